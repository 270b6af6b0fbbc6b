/*
 * Looks up the fragment's list and refresh views in an inflated layout and stores them in its
 * fields, then nulls them on unbind. The constructor does every lookup at once. Unbind works once
 * per binding: a second call finds the target already cleared and throws.
 */
package cn.cylemex.dcy.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binds NewsListFragment's @BindView fields and @OnClick handlers (ButterKnife form). */
public class NewsListFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks this binding as released.
     */
    private NewsListFragment target;

    public NewsListFragment_ViewBinding(final NewsListFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NewsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
