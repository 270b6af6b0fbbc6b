/*
 * Shows a paged list of News items from a LikePresenter through the ILikeView callbacks, with
 * pull-to-refresh for page 1 and load-more for later pages, 20 items per request.
 * onGetNewsListSuccess replaces the list on page 1 and appends on later pages. When a later page
 * comes back empty it steps curPage back, so that page is requested again. Tapping a row opens the
 * news detail behind a one-second guard, while the topic views open TopicActivity. On resume with
 * rows already shown, page 1 is reloaded, and an empty list shows a cached no-data view.
 */
package cn.cylemex.dcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.fragment.BaseMvpFragment;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.presenter.LikePresenter;
import cn.cylemex.dcy.ui.activity.TopicActivity;
import cn.cylemex.dcy.ui.adapter.NewsAdapter;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.view.ILikeView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import common.vo.Page;

import java.util.ArrayList;
import java.util.List;

public class LikeDuowenFragment extends BaseMvpFragment<LikePresenter> implements ILikeView {
    private final static String TAG = LikeDuowenFragment.class.getSimpleName();

    Unbinder unbinder;
    @BindView(R.id.all_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Page of the last request. It is incremented before a load-more, overwritten by the reply's
     * page index, and stepped back when that page yields nothing.
     */
    private int curPage = 1;
    protected BaseQuickAdapter mAdapter;
    /**
     * Given to NewsAdapter in setRecyclerView. Updates change it in place and then notify the
     * adapter, and the click handler indexes into it.
     */
    public List<News> mDatas = new ArrayList<>();

    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set to false while a detail screen is being opened and set back after one second, so taps in
     * between are dropped.
     */
    boolean isFirstClick = true;
    /**
     * Inflated once by noDataView and reused as the adapter's empty view.
     */
    private View mNoDataView = null;

    public static LikeDuowenFragment newInstance() {
        Bundle args = new Bundle();
        LikeDuowenFragment fragment = new LikeDuowenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LikeDuowenFragment findFragment(FragmentManager fragmentManager) {
        return (LikeDuowenFragment) fragmentManager.findFragmentByTag(TAG);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_like_dw, null);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when rows are already present; an empty list is left to the autoRefresh
        // started in processLogic.
        if (mDatas != null && mDatas.size() > 0) {
            curPage = 1;
            createPresenter().getNewsList(curPage, 20);
        }
    }

    @Override
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, rootView);
        setRecyclerView();
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void processLogic() {
        // Shows the refresh header and fires the OnRefreshListener, which requests page 1.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void setListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                getData(1);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances before the request. If page 3 comes back empty, onGetNewsListSuccess
                // sets curPage back to 2, so the next load-more asks for page 3 again.
                curPage++;
                getData(curPage);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                // Ignores a tap whose position is past the end of mDatas.
                if (mDatas == null || mDatas.size() <= pos) {
                    return;
                }
                News news = mDatas.get(pos);
                // The id of the clicked child picks the action; any other id is ignored.
                switch (view.getId()) {
                    case R.id.root:
                        // While the flag is false, a detail screen was opened less than a second
                        // ago and the tap is dropped.
                        if (isFirstClick) {
                            goDetail(news);
                        }
                        break;
                    case R.id.title_topic:
                    case R.id.more_topic:
                        Intent mIntent = new Intent(getActivity(), TopicActivity.class);
                        Bundle mBundle = new Bundle();
                        // The whole News item is passed to TopicActivity as a Serializable extra
                        // under the key news.
                        mBundle.putSerializable("news", news);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void goDetail(News news) {
        // Clears the flag before scheduling its reset, so a second tap right after this one is
        // already blocked.
        isFirstClick = false;
        // debounce: allow the next detail click only after one second
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstClick = true;
            }
        }, 1000);
        NewsUtil.goDetail(news, getActivity());
    }

    private void getData(int page) {
        // Each request asks for 20 items of the given page through the cached presenter.
        createPresenter().getNewsList(page, 20);
    }

    @Override
    protected LikePresenter createPresenter() {
        // Built on the first call and reused afterwards.
        if (mvpPresenter == null) {
            mvpPresenter = new LikePresenter(this);
        }
        return mvpPresenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, so the handle is set to null after use.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void setRecyclerView() {
        // The adapter is created here, before setListener attaches its click listener, so
        // bindViews must run first.
        mAdapter = new NewsAdapter(getActivity(), mDatas);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // As the adapter's empty view, the no-data layout shows while mDatas has no rows.
        mAdapter.setEmptyView(noDataView());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDataSuccess(Object data) {
    }

    @Override
    public void onCompleted() {
        // Returns early once unbind has set the refresh layout to null, so a late reply after the
        // view is destroyed does nothing.
        if (mSmartRefreshLayout == null) {
            return;
        }
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetNewsListSuccess(Page<News> data) {
        // Rejects a null page, a page with no data list, or an empty page beyond the first. An
        // empty first page passes through, clears the rows and leaves the no-data view showing.
        if (data == null || data.getData() == null || (curPage > 1 && data.getData().size() < 1)) {
            if (curPage > 1) {
                // Undoes the increment made by load-more; the guard keeps curPage from going below
                // 1 here.
                curPage -= 1;
            }
            return;
        }
        // Takes the reply's page index. Page 1 clears the rows before appending, so a refresh
        // replaces them instead of duplicating them.
        curPage = data.getPageIndex();
        if (curPage == 1) mDatas.clear();
        mDatas.addAll(data.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String s) {

    }

    @Override
    protected View noDataView() {
        // Inflated only on the first call and cached, so repeated calls return the same view;
        // MATCH_PARENT lets it fill its parent.
        if (mNoDataView == null) {
            mNoDataView = View.inflate(getActivity(), R.layout.no_data_view, null);

            mNoDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mNoDataView;
    }
}
