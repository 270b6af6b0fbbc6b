/*
 * Connects ModifyCountActivity's view fields and click handling to a view tree. The constructor
 * finds each required view by id and stores it in the activity's matching field. It also gives the
 * three buttons a DebouncingOnClickListener that forwards to the activity's onClick, and keeps
 * those three views here. unbind reverses this once by nulling the fields and removing the
 * listeners.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

public class ModifyCountActivity_ViewBinding implements Unbinder {
  private ModifyCountActivity target;

  private View btnBindTelView;

  private View btnBindWechatView;

  private View btnLogoutView;

  public ModifyCountActivity_ViewBinding(ModifyCountActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyCountActivity_ViewBinding(final ModifyCountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // tree or the view has another type; the text argument is used only in that message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBackBtn'", ImageView.class);
    target.mTelNum = Utils.findRequiredViewAsType(source, R.id.tel_num, "field 'mTelNum'", TextView.class);
    target.mWechatNick = Utils.findRequiredViewAsType(source, R.id.wechat_num, "field 'mWechatNick'", TextView.class);
    target.mTelStatus = Utils.findRequiredViewAsType(source, R.id.tel_status, "field 'mTelStatus'", TextView.class);
    target.mWechatStatus = Utils.findRequiredViewAsType(source, R.id.wechat_status, "field 'mWechatStatus'", TextView.class);
    // Views that also take a click handler are looked up with findRequiredView and cast
    // separately, so the same view can get a listener and be remembered for unbind.
    view = Utils.findRequiredView(source, R.id.btn_bind_tel, "field 'mBindTelBtn' and method 'onClick'");
    target.mBindTelBtn = Utils.castView(view, R.id.btn_bind_tel, "field 'mBindTelBtn'", TextView.class);
    btnBindTelView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap does not send two auth requests or open two logout dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_wechat, "field 'mBindWechatBtn' and method 'onClick'");
    target.mBindWechatBtn = Utils.castView(view, R.id.btn_bind_wechat, "field 'mBindWechatBtn'", TextView.class);
    btnBindWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mLogoutBtn' and method 'onClick'");
    target.mLogoutBtn = Utils.castView(view, R.id.btn_logout, "field 'mLogoutBtn'", TextView.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyCountActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBackBtn = null;
    target.mTelNum = null;
    target.mWechatNick = null;
    target.mTelStatus = null;
    target.mWechatStatus = null;
    target.mBindTelBtn = null;
    target.mBindWechatBtn = null;
    target.mLogoutBtn = null;

    // Removing the listeners drops the references to the activity that they hold through target.
    btnBindTelView.setOnClickListener(null);
    btnBindTelView = null;
    btnBindWechatView.setOnClickListener(null);
    btnBindWechatView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
