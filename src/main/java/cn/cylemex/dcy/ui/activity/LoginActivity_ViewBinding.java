/*
 * Connects the login layout's views to LoginActivity. The constructor looks each view up by id in
 * the source view and casts it into the matching field. For the five clickable ids it installs a
 * debouncing listener that forwards to target.onClick. References to the clickable views are kept
 * so unbind can detach their listeners, and unbind also nulls every field the constructor set. The
 * one-argument constructor uses the window's decor view as the source, so the content view must
 * already be set.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  private View goPwLoginView;

  private View privacyTextView;

  private View goWechatLoginView;

  private View serviceTextView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception that includes the description text if the id is
    // missing from the layout.
    target.mNumInput = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mNumInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnVc' and method 'onClick'");
    target.btnVc = Utils.castView(view, R.id.btn_login, "field 'btnVc'", TextView.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ba_liu = Utils.findRequiredViewAsType(source, R.id.ba_liu, "field 'ba_liu'", TextView.class);
    target.mClearBtn = Utils.findRequiredViewAsType(source, R.id.clear_input, "field 'mClearBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.go_pw_login, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.go_pw_login, "field 'mSwitchBtn'", TextView.class);
    goPwLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_text, "field 'mPrivacyText' and method 'onClick'");
    target.mPrivacyText = Utils.castView(view, R.id.privacy_text, "field 'mPrivacyText'", TextView.class);
    privacyTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_wechat_login, "field 'mGoWechatLogin' and method 'onClick'");
    target.mGoWechatLogin = Utils.castView(view, R.id.go_wechat_login, "field 'mGoWechatLogin'", ImageView.class);
    goWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivacyCheck = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mPrivacyCheck'", AppCompatCheckBox.class);
    target.login_logo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'login_logo'", ImageView.class);
    // service_text gets only a listener, because LoginActivity has no field for it.
    view = Utils.findRequiredView(source, R.id.service_text, "method 'onClick'");
    serviceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as released before the fields are nulled.
    this.target = null;

    target.mNumInput = null;
    target.btnVc = null;
    target.ba_liu = null;
    target.mClearBtn = null;
    target.mSwitchBtn = null;
    target.mPrivacyText = null;
    target.mGoWechatLogin = null;
    target.mPrivacyCheck = null;
    target.login_logo = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    goPwLoginView.setOnClickListener(null);
    goPwLoginView = null;
    privacyTextView.setOnClickListener(null);
    privacyTextView = null;
    goWechatLoginView.setOnClickListener(null);
    goWechatLoginView = null;
    serviceTextView.setOnClickListener(null);
    serviceTextView = null;
  }
}
