/*
 * Assigns HistoryActivity's toolbar, list, title and pull-to-refresh layout from a root view, the
 * window's decor view by default, and nulls them in unbind. Each lookup throws when its id is
 * missing or the view is of another type.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Binds HistoryActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    public HistoryActivity_ViewBinding(HistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The smartLayout view must be a SmartRefreshLayout to fill the refreshLayout field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind throws, since target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mListView = null;
        target.title = null;
        target.refreshLayout = null;
    }
}
