/*
 * Loads one news category, chosen by the categoryId argument, into a two-column staggered grid
 * with pull-to-refresh and load-more. Every request goes through getNewsList to NewsListPresenter
 * with the current pageIndex and a page size of 20. Replies come back to onGetNewsListSuccess,
 * which merges them into mDatas; to onError, which gives back a failed page; and to onCompleted,
 * which ends the animations. An RxBus Notice subscription, disposed in onDestroyView, scrolls the
 * grid to the top. A one-second click guard keeps repeated taps from opening a detail twice.
 */
package cn.cylemex.dcy.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.fragment.BaseMvpFragment;
import cn.cylemex.dcy.db.NewsManager;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.presenter.NewsListPresenter;
import cn.cylemex.dcy.ui.adapter.YunShangNewsAdapter;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.view.INewsListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nhaarman.supertooltips.ToolTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import common.model.Notice;
import common.utils.NoticeOberver;
import common.utils.RxBus;
import common.utils.ToastUtils;
import common.vo.Page;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YunNewsListFragment extends BaseMvpFragment<NewsListPresenter> implements INewsListView<News>, ToolTipView.OnToolTipViewClickedListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Replaced with the categoryId argument in processLogic; every list request sends it.
     */
    private String categoryId = "";
    public List<News> mDatas = new ArrayList<>();
    protected YunShangNewsAdapter mAdapter;
    /**
     * pageIndex is 1-based; pageSize is the number of items asked for in each request.
     */
    private int pageIndex = 1, pageSize = 20;
    /**
     * The Notice subscription made in processLogic, disposed in onDestroyView.
     */
    private Disposable noticeDisposable;
    private boolean isItemDeleted = false;
    private int appInt;
    /**
     * The last non-null page the presenter returned.
     */
    Page<News> page;

    @Override
    protected NewsListPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new NewsListPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_recyclerview, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void refreshData() {
        getNewsList();
    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    protected void processLogic() {
        // getArguments() must be set before this runs; if the "app" key is missing, it reads as 0.
        appInt = getArguments().getInt("app");
        refreshLayout.setEnableAutoLoadMore(true);
        mAdapter = new YunShangNewsAdapter(getActivity(), mDatas);
        // The adapter shows this view in place of items while mDatas is empty.
        mAdapter.setEmptyView(loadView());
        mAdapter.isUseEmpty(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, items stay in the span they were laid out in and are not moved
        // to close gaps between the two columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isItemDeleted) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    int[] firstVisibleItem = null;
                    // Passing null lets the layout manager allocate one entry per span, here two;
                    // index 0 is the first column.
                    firstVisibleItem = layoutManager.findFirstVisibleItemPositions(firstVisibleItem);
                    if (firstVisibleItem != null && firstVisibleItem[0] == 0 && mAdapter != null ) {
                        isItemDeleted = false;
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        categoryId = getArguments().getString("categoryId");
        RxBus.getDefault().toObservable(Notice.class)
                .observeOn(Schedulers.newThread())
                .subscribe(new NoticeOberver<Notice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        noticeDisposable = d;
                    }

                    @Override
                    public void onNext(Notice message) {
                        // 127: scroll the list back to the top
                        if (message.type == 127 && getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a fragment that is currently shown scrolls; one that is
                                    // hidden keeps its position.
                                    if (YunNewsListFragment.this.isVisible()){
                                        recyclerView.smoothScrollToPosition(0);
                                    }
                                }
                            });

                        }
                    }
                });
        // The initial load always starts at page 1.
        resetData();
        getNewsList();
    }

    private void bindLocalData() {
        List<News> list = NewsManager.getInstance().getByCategory(categoryId + "key");
        refreshData(list);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reply to page 1 is marked first, which makes onGetNewsListSuccess replace
                // the list.
                resetData();
                getNewsList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; onError gives a failed page back, so it is asked
                // again on the next load-more.
                pageIndex++;
                getNewsList();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position outside mDatas before it is indexed.
                if (mDatas != null && mDatas.size() > position) {
                    News news = mDatas.get(position);
                    // Only the first tap within a second opens a detail: goDetail turns the flag
                    // off and turns it back on after 1000 ms.
                    if (isFirstClick) {
                        goDetail(news);
                    }
                }

            }
        });
    }

    boolean isFirstClick = true;

    private void goDetail(News news) {
        isFirstClick = false;
        // Posted on the grid view, so the reset runs on the UI thread, where the click handler
        // also reads the flag.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstClick = true;
            }
        }, 1000);
        NewsUtil.goDetail(news, getActivity());
    }

    private void resetData() {
        pageIndex = 1;
    }

    private void getNewsList() {
        // Always sends the current categoryId and pageIndex, so callers set pageIndex first.
        createPresenter().getTagNewsList(categoryId, pageIndex, pageSize);
    }

    @Override
    public void onGetNewsListSuccess(Page<News> pPage) {
        if (pPage == null) {
            return;
        }
        this.page=pPage;
        // A first page replaces the list; later pages append to it.
        if (pPage.isFirst()) {
            mDatas.clear();
        }
        // pPage.getData() must not be null here, and each item in mDatas needs a non-null header
        // image list for the filter below.
        if (pPage.getData().size() > 0) {
            List<News> list = pPage.getData();
            mDatas.addAll(list);
            // The whole list is filtered, not only the new page: items with no header image are
            // dropped, so a page of 20 where 3 have no image adds 17. Positions in mDatas
            // therefore do not match offsets within server pages.
            Iterator<News> it = mDatas.iterator();
            while (it.hasNext()) {
                News bean = it.next();
                if (bean.getHeaderImageFileList().size() < 1)
                    it.remove();
            }
        }
        // Also after an empty first page, whose clear must reach the adapter.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        // Gives back the page that load-more advanced; pageIndex never goes below 1.
        if (pageIndex > 1) pageIndex -= 1;
    }

    private void refreshData(List<News> list) {
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
        if (mDatas.isEmpty()) {
            showEmptyDataView();
        }
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until the RxBus subscription in processLogic has passed its Disposable to
        // onSubscribe.
        if (noticeDisposable != null) {
            noticeDisposable.dispose();
        }
    }

    @Override
    public void onCompleted() {
        if (refreshLayout == null) {
            return;
        }
        // Both animations are finished because either a refresh or a load-more may have just
        // ended; after that, the empty-data view is shown if nothing is loaded.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (mDatas.isEmpty()) {
            showEmptyDataView();
        }
    }

    @Override
    public void onToolTipViewClicked(ToolTipView toolTipView) {
        ToastUtils.showShort(getActivity(), "onToolTipViewClicked");
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
