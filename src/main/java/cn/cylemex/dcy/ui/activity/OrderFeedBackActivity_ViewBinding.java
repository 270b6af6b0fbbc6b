/*
 * Binds the nine view fields of OrderFeedBackActivity to the views with matching ids and clears
 * them again. Each lookup uses findRequiredViewAsType, which fails with an error naming the field
 * when a view is missing or of another type, so the layout must hold all nine ids. unbind may run
 * only once per binding: it drops the target first and throws if called again.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

public class OrderFeedBackActivity_ViewBinding implements Unbinder {
    private OrderFeedBackActivity target;

    /**
     * Searches under the activity window's decor view, so the content view must already be set
     * when this runs.
     */
    public OrderFeedBackActivity_ViewBinding(OrderFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderFeedBackActivity_ViewBinding(OrderFeedBackActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.to_channel = Utils.findRequiredViewAsType(source, R.id.to_channel, "field 'to_channel'", EditText.class);
        target.to_column = Utils.findRequiredViewAsType(source, R.id.to_column, "field 'to_column'", EditText.class);
        target.address_url = Utils.findRequiredViewAsType(source, R.id.address_url, "field 'address_url'", EditText.class);
        target.fujian_list = Utils.findRequiredViewAsType(source, R.id.fujian_list, "field 'fujian_list'", RecyclerView.class);
        target.pick_time = Utils.findRequiredViewAsType(source, R.id.pick_time, "field 'pick_time'", TextView.class);
        target.execute_btn = Utils.findRequiredViewAsType(source, R.id.execute_btn, "field 'execute_btn'", TextView.class);
        target.xc_l = Utils.findRequiredViewAsType(source, R.id.xc_l, "field 'xc_l'", LinearLayout.class);
        target.implement_explain_et = Utils.findRequiredViewAsType(source, R.id.implement_explain_et, "field 'implement_explain_et'", EditText.class);
    }

    @Override
    public void unbind() {
        OrderFeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are nulled, so a second call fails the check
        // above.
        this.target = null;

        target.mToolbar = null;
        target.to_channel = null;
        target.to_column = null;
        target.address_url = null;
        target.fujian_list = null;
        target.pick_time = null;
        target.execute_btn = null;
        target.xc_l = null;
        target.implement_explain_et = null;
    }
}
