/*
 * Finds the views that OrderListActivity needs in a source view tree, casts them to their field
 * types and assigns them, and unbind nulls them again. The single-argument constructor searches
 * the window's decor view. Unbind succeeds once and throws on a second call.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // The content view must already be inflated, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager2.class);
    target.order_standby = Utils.findRequiredViewAsType(source, R.id.order_standby, "field 'order_standby'", TextView.class);
    target.order_dealed = Utils.findRequiredViewAsType(source, R.id.order_dealed, "field 'order_dealed'", TextView.class);
    // These two fields are plain View, so the untyped lookup is used with no cast check; a missing
    // id still throws.
    target.order_standby_b = Utils.findRequiredView(source, R.id.order_standby_b, "field 'order_standby_b'");
    target.order_dealed_b = Utils.findRequiredView(source, R.id.order_dealed_b, "field 'order_dealed_b'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // The null check stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.title = null;
    target.mViewPager = null;
    target.order_standby = null;
    target.order_dealed = null;
    target.order_standby_b = null;
    target.order_dealed_b = null;
  }
}
