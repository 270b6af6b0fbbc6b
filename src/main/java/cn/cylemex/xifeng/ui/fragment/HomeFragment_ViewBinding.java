/*
 * ButterKnife binding for HomeFragment: the constructor finds each required view in the inflated
 * layout by id and assigns it to the matching fragment field, and unbind nulls those fields again
 * so views are not held after the layout is gone.
 */
package cn.cylemex.xifeng.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.utils.smarttab.SmartTabLayout;
import cn.cylemex.xifeng.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, with the field name in the
    // message.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.stl_main = Utils.findRequiredViewAsType(source, R.id.stl_main, "field 'stl_main'", SmartTabLayout.class);
    target.go_chanel = Utils.findRequiredViewAsType(source, R.id.go_chanel, "field 'go_chanel'", FrameLayout.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", FrameLayout.class);
    target.dw_top_img = Utils.findRequiredViewAsType(source, R.id.dw_top_img, "field 'dw_top_img'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mu = Utils.findRequiredView(source, R.id.mu, "field 'mu'");
    target.dcy_img_logo = Utils.findRequiredViewAsType(source, R.id.dcy_img_logo, "field 'dcy_img_logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.stl_main = null;
    target.go_chanel = null;
    target.search_btn = null;
    target.dw_top_img = null;
    target.toolbar = null;
    target.mu = null;
    target.dcy_img_logo = null;
  }
}
