/*
 * Fills OrderListFragment's refreshLayout and mListView from the inflated layout and clears them
 * again in unbind. findRequiredViewAsType fails, naming the field, when an id is missing or has
 * another view type. unbind works once: the first call nulls target, so a second call throws
 * IllegalStateException.
 */
package cn.cylemex.dcy.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
    private OrderListFragment target;

    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);
       }

    @Override
    public void unbind() {
        OrderListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.mListView = null;

    }
}
