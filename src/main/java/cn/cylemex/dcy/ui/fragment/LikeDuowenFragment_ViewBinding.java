/*
 * ButterKnife binding for LikeDuowenFragment. The constructor finds the list and refresh layout by
 * id in the given root and assigns them to the fragment, and unbind clears them again.
 */
package cn.cylemex.dcy.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LikeDuowenFragment_ViewBinding implements Unbinder {
  private LikeDuowenFragment target;

  public LikeDuowenFragment_ViewBinding(LikeDuowenFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LikeDuowenFragment target = this.target;
    // Throws on a second unbind, so LikeDuowenFragment sets its Unbinder to null after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
