/*
 * Finds the tab bar, the custom pager and the back button by id in a given root (the decor view by
 * default) and assigns them to the activity's fields, failing on a missing or mistyped view;
 * unbind() nulls them and rejects a second call.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.ui.widgets.MyMainTabViewPager;

import com.google.android.material.tabs.TabLayout;

public class ComingDealActivity_ViewBinding implements Unbinder {
  private ComingDealActivity target;

  public ComingDealActivity_ViewBinding(ComingDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComingDealActivity_ViewBinding(ComingDealActivity target, View source) {
    this.target = target;

    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.table_layout, "field 'mTableLayout'", TabLayout.class);
    // The pager field is bound to the view whose id is container, and that view must be a
    // MyMainTabViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", MyMainTabViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ComingDealActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTableLayout = null;
    target.mViewPager = null;
    target.mBack = null;
  }
}
