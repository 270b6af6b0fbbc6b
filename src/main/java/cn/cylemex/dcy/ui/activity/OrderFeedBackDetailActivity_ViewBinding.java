/*
 * Finds each required view of an OrderFeedBackDetailActivity in a source view tree and stores it
 * in the matching activity field, and unbind later sets those fields back to null. The
 * one-argument constructor uses the window's decor view as the source, so the activity's content
 * view must already be set. Unbinding works once: a second call throws.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

public class OrderFeedBackDetailActivity_ViewBinding implements Unbinder {
  private OrderFeedBackDetailActivity target;

  @UiThread
  public OrderFeedBackDetailActivity_ViewBinding(OrderFeedBackDetailActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFeedBackDetailActivity_ViewBinding(OrderFeedBackDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different class; the
    // quoted field name appears in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.order_top = Utils.findRequiredViewAsType(source, R.id.order_top, "field 'order_top'", TextView.class);
    target.fujian_list = Utils.findRequiredViewAsType(source, R.id.fujian_list, "field 'fujian_list'", RecyclerView.class);
    target.qudao = Utils.findRequiredViewAsType(source, R.id.qudao, "field 'qudao'", TextView.class);
    target.uri_tv = Utils.findRequiredViewAsType(source, R.id.uri_tv, "field 'uri_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.feedback_content_tv = Utils.findRequiredViewAsType(source, R.id.feedback_content_tv, "field 'feedback_content_tv'", TextView.class);
    target.submit_org = Utils.findRequiredViewAsType(source, R.id.submit_org, "field 'submit_org'", TextView.class);
    target.submit_time = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'submit_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFeedBackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the null check above and
    // throws instead of running twice.
    this.target = null;

    // After these assignments the activity holds no references to the bound views.
    target.mToolbar = null;
    target.order_top = null;
    target.fujian_list = null;
    target.qudao = null;
    target.uri_tv = null;
    target.time_tv = null;
    target.feedback_content_tv = null;
    target.submit_org = null;
    target.submit_time = null;
  }
}
