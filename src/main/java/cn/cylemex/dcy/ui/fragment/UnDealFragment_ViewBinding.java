/*
 * Binds UnDealFragment's search view, task list and refresh layout to the views with matching ids
 * inside a given root view, and nulls them again on unbind. Each binding can be unbound only once;
 * a second unbind throws IllegalStateException.
 */
package cn.cylemex.dcy.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.ui.widgets.SimpleSearchView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnDealFragment_ViewBinding implements Unbinder {
    private UnDealFragment target;

    public UnDealFragment_ViewBinding(UnDealFragment target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if it has another type, naming the field in the
        // message.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searcher, "field 'mSearchView'", SimpleSearchView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UnDealFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields is what makes any later unbind fail at the check above.
        this.target = null;

        target.mSearchView = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
    }
}
