/*
 * ButterKnife view binding for DealedFragment. The constructor looks up the search view, list and
 * refresh layout by id in the given root and stores them in the fragment's fields, and unbind sets
 * those fields back to null.
 */
package cn.cylemex.dcy.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.ui.widgets.SimpleSearchView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DealedFragment_ViewBinding implements Unbinder {
  private DealedFragment target;

  public DealedFragment_ViewBinding(DealedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searcher, "field 'mSearchView'", SimpleSearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DealedFragment target = this.target;
    // A second unbind throws, which is why the fragment sets its Unbinder to null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
