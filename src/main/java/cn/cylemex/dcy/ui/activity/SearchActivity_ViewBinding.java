/*
 * Assigns each bound view field of SearchActivity by looking its id up under a root view, and sets
 * them all back to null in unbind. Each lookup uses findRequiredViewAsType, which fails with the
 * quoted field name when a view is missing or has the wrong type.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // The one-argument form searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.et_searchtext_search = Utils.findRequiredViewAsType(source, R.id.et_searchtext_search, "field 'et_searchtext_search'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.ib_searchtext_delete = Utils.findRequiredViewAsType(source, R.id.ib_searchtext_delete, "field 'ib_searchtext_delete'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LinearLayout.class);
    target.clearHistory = Utils.findRequiredViewAsType(source, R.id.clear_history, "field 'clearHistory'", ImageView.class);
    target.historyGrid = Utils.findRequiredViewAsType(source, R.id.history_grid, "field 'historyGrid'", RecyclerView.class);
    target.history_tv = Utils.findRequiredViewAsType(source, R.id.history_tv, "field 'history_tv'", TextView.class);
    target.resultList = Utils.findRequiredViewAsType(source, R.id.resultList, "field 'resultList'", RecyclerView.class);
    target.cancel_tv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes checks such as the one in onCompleted see cleared views.
    target.et_searchtext_search = null;
    target.refreshLayout = null;
    target.ib_searchtext_delete = null;
    target.scrollView = null;
    target.clearHistory = null;
    target.historyGrid = null;
    target.history_tv = null;
    target.resultList = null;
    target.cancel_tv = null;
  }
}
