/*
 * Wires the views of a VideoDetailListActivity layout into that activity's fields and routes
 * clicks on eight of them to the activity's single onClick method, then undoes all of it in
 * unbind. The constructor looks up each view by id under a root view and casts it to the field's
 * type. Views that also take clicks are kept in this object's own fields so that unbind can later
 * detach their listeners. unbind may succeed only once: afterwards the activity's bound fields are
 * null, the eight views no longer hold listeners that reference the activity, and a second call
 * throws.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoDetailListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, and that is how a second
   * unbind is detected.
   */
  private VideoDetailListActivity target;

  /**
   * Kept only so that unbind can clear this view's click listener. The same holds for each of the
   * other seven view fields below.
   */
  private View view7f0800fb;

  private View view7f0800fc;

  private View view7f080096;

  private View view7f0800e3;

  private View view7f0800e7;

  private View view7f0801d4;

  private View view7f0800db;

  private View view7f0802c6;

  /**
   * Searches from the window's decor view, so any view in the activity's layout can be found. The
   * content view must already be set, or the required lookups throw.
   */
  public VideoDetailListActivity_ViewBinding(VideoDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a view of the wrong type throws at bind time instead
   * of leaving a null field. The target's fields are assigned directly from this class, so they
   * cannot be private in the activity.
   */
  public VideoDetailListActivity_ViewBinding(final VideoDetailListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView fetches the view, castView checks its type
    // against the field, and the same reference is then stored for unbind.
    View view;
    target.colorViewList = Utils.findRequiredViewAsType(source, R.id.color_view_list, "field 'colorViewList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.cai_fresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recommend = Utils.findRequiredViewAsType(source, R.id.recommend, "field 'recommend'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dch_logo, "field 'dchLogo' and method 'onClick'");
    target.dchLogo = Utils.castView(view, R.id.dch_logo, "field 'dchLogo'", RoundedImageView.class);
    view7f0800fb = view;
    // This listener and the seven like it all forward to target.onClick with the clicked view, so
    // onClick must tell the views apart, for example by id. The debouncing base class drops clicks
    // that come in quick succession. The anonymous class captures target, which is why unbind has
    // to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dch_name, "field 'dchName' and method 'onClick'");
    target.dchName = Utils.castView(view, R.id.dch_name, "field 'dchName'", TextView.class);
    view7f0800fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onClick'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    view7f080096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomTop = Utils.findRequiredViewAsType(source, R.id.bottom_top, "field 'bottomTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", TextView.class);
    view7f0800e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.content_s, "field 'contentS' and method 'onClick'");
    target.contentS = Utils.castView(view, R.id.content_s, "field 'contentS'", TextView.class);
    view7f0800e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks, such as this ScrollView, are found and type-checked in one step
    // and are not stored here, because unbind only needs to null the activity's field for them.
    target.contentSc = Utils.findRequiredViewAsType(source, R.id.content_sc, "field 'contentSc'", ScrollView.class);
    target.bottomNewsShow = Utils.findRequiredViewAsType(source, R.id.bottom_news_show, "field 'bottomNewsShow'", LinearLayout.class);
    target.caishiLike = Utils.findRequiredViewAsType(source, R.id.caishi_like, "field 'caishiLike'", ImageView.class);
    target.likeTv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'likeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.like_l, "field 'likeL' and method 'onClick'");
    target.likeL = Utils.castView(view, R.id.like_l, "field 'likeL'", LinearLayout.class);
    view7f0801d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_l, "field 'commentL' and method 'onClick'");
    target.commentL = Utils.castView(view, R.id.comment_l, "field 'commentL'", LinearLayout.class);
    view7f0800db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_l, "field 'shareL' and method 'onClick'");
    target.shareL = Utils.castView(view, R.id.share_l, "field 'shareL'", LinearLayout.class);
    view7f0802c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    VideoDetailListActivity target = this.target;
    // target doubles as the bound flag. Null means the bindings were already cleared, so a second
    // call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nineteen view fields on the activity so that it no longer refers to the views of
    // its layout.
    target.colorViewList = null;
    target.refreshLayout = null;
    target.recommend = null;
    target.topLayout = null;
    target.dchLogo = null;
    target.dchName = null;
    target.btnFollow = null;
    target.bottomTop = null;
    target.content = null;
    target.contentS = null;
    target.contentSc = null;
    target.bottomNewsShow = null;
    target.caishiLike = null;
    target.likeTv = null;
    target.likeL = null;
    target.commentTv = null;
    target.commentL = null;
    target.shareL = null;
    target.mToolbar = null;

    // Each listener holds the activity captured in the constructor. A view left with its listener
    // would keep the activity reachable for as long as the view lives.
    view7f0800fb.setOnClickListener(null);
    view7f0800fb = null;
    view7f0800fc.setOnClickListener(null);
    view7f0800fc = null;
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f0800e7.setOnClickListener(null);
    view7f0800e7 = null;
    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
    view7f0800db.setOnClickListener(null);
    view7f0800db = null;
    view7f0802c6.setOnClickListener(null);
    view7f0802c6 = null;
  }
}
