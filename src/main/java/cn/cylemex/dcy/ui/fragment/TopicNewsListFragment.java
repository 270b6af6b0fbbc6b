/*
 * Shows a paged news list for one tag, first from NewsManager's local store and then from
 * TopicNewsListPresenter, with a carousel header when the "banner" argument is 1. processLogic
 * reads the arguments, builds the NewsAdapter over mDatas, fills it from the local store,
 * subscribes to RxBus Notices and asks for page one. Refresh resets to page one, load-more steps
 * pageIndex up, and onError steps it back. onGetNewsListSuccess replaces rows on the first page,
 * rebuilds or drops the header, appends the page and places mDchNews once per list, after which
 * onCompleted stops the spinners. isFirstClick ignores taps in the 500 ms after a detail screen is
 * opened.
 */
package cn.cylemex.dcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.fragment.BaseMvpFragment;
import cn.cylemex.dcy.db.NewsManager;
import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.presenter.TopicNewsListPresenter;
import cn.cylemex.dcy.ui.activity.TopicActivity;
import cn.cylemex.dcy.ui.adapter.NewsAdapter;
import cn.cylemex.dcy.ui.widgets.banner.KamHorizontalScrollView;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.view.ITopicNewsListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nhaarman.supertooltips.ToolTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import common.model.Notice;
import common.utils.LogUtil;
import common.utils.NoticeOberver;
import common.utils.RxBus;
import common.utils.ToastUtils;
import common.vo.Page;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TopicNewsListFragment extends BaseMvpFragment<TopicNewsListPresenter>
        implements ITopicNewsListView<News>, ToolTipView.OnToolTipViewClickedListener {
    /**
     * Position where the recommended item goes when the list is long enough.
     */
    private static final int RECOMMEND_POSITION = 2;
    /**
     * Read from the "app" argument and handed to the adapter through setAppInt.
     */
    private int appInt;
    /**
     * From the "banner" argument; when 1 a first page rebuilds the carousel header, and any other
     * value removes headers on every reply.
     */
    private int bannerInt;
    KamHorizontalScrollView banner_my;
    protected BaseQuickAdapter gridAdapter;
    View headView;
    protected NewsAdapter mAdapter;
    Page<News> page;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<Category> subCateList;
    private String tagId = "";
    private String category = "";
    private String title = "";
    public List<News> mDatas = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * The Notice subscription made in processLogic, disposed in onDestroyView.
     */
    private Disposable noticeDisposable;
    private int pageSize = 10;
    private int index = 0;
    /**
     * Carousel items, refilled only from a first page's getCategoryCarousel.
     */
    List<News> banners = new ArrayList<>();
    private boolean bannersInit = false;
    private String c_categoryId = "";
    private String c_category = "";
    private int currentPos = 0;
    private boolean isRecommend = false;
    /**
     * Set once mDchNews is placed and reset on each first page, so the item goes in once per list.
     */
    boolean hasRecommend = false;
    /**
     * When not null, it is inserted into the rows on the first non-empty reply of a list.
     */
    News mDchNews = null;
    /**
     * Cleared by goDetail and set again 500 ms later; detail taps are ignored while it is false.
     */
    boolean isFirstClick = true;

    @Override
    protected TopicNewsListPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new TopicNewsListPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.layout_normal_recyclerview, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void bindViews(View view) {
    }

    @Override
    protected void processLogic() {
        // Arguments must be set when the fragment is made; a missing string key reads as null, a
        // missing int as 0.
        title = getArguments().getString("title");
        index = getArguments().getInt("index");
        bannerInt = getArguments().getInt("banner");
        appInt = getArguments().getInt("app");
        refreshLayout.setEnableAutoLoadMore(true);  //是否开启自动加载更多

        mAdapter = new NewsAdapter(getActivity(), mDatas);
        // loadView is the empty view, shown until rows arrive.
        mAdapter.setEmptyView(loadView());
        mAdapter.setAppInt(appInt);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        subCateList = new ArrayList<>();
        tagId = getArguments().getString("tagId");
        category = getArguments().getString("tagName");
        isRecommend = getArguments().getBoolean("isRecommend", false);
        LogUtil.e("DLY", "是否要推荐融媒体 " + isRecommend + "-----" + tagId, true);
        c_categoryId = tagId;
        c_category = category;
        // Stored rows for the tag show at once; the page-one reply clears them because it is a
        // first page.
        bindLocalData();
        // Notices are delivered on a new thread, so onNext hops to the UI thread before touching
        // the list.
        RxBus.getDefault().toObservable(Notice.class)
                .observeOn(Schedulers.newThread())
                .subscribe(new NoticeOberver<Notice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        noticeDisposable = d;
                    }

                    @Override
                    public void onNext(Notice message) {
                        // scroll back to the top when this notice arrives
                        if (message.type == 127 && getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a visible fragment scrolls, so tabs in the background
                                    // keep their position.
                                    if (isVisible()) recyclerView.smoothScrollToPosition(0);
                                }
                            });
                        }
                    }
                });
        // First network load is always page one.
        resetData();
        getNewsList();
    }

    private void bindLocalData() {
        List<News> list = NewsManager.getInstance().getByCategory(tagId);
        refreshData(list);
    }


    private void addHeader() {
        // A new header view is inflated each time, so initBanner removes the old header first.
        headView = getLayoutInflater().inflate(R.layout.all_head_of_news_list, null);
        banner_my = headView.findViewById(R.id.banner_my);
        banner_my.setBannerClickListener(new KamHorizontalScrollView.BannerListener() {
            @Override
            public void onNewsItemClick(News item) {
                if (isFirstClick) goDetail(item);
            }
        });
        mAdapter.addHeaderView(headView);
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
        // Refresh resets to page one and fetches; load-more steps the page up and fetches.
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                resetData();
                getNewsList();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // onError gives the page back when the load fails, so it is asked again.
                pageIndex = pageIndex + 1;
                getNewsList();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops a position past the end of mDatas instead of reading it.
                if (mDatas == null || mDatas.size() <= position) return;
                News news = mDatas.get(position);
                // The row's root opens the detail screen; the two topic views open TopicActivity
                // with the News serialized under "news".
                switch (view.getId()) {
                    case R.id.root: {
                        if (isFirstClick) goDetail(news);
                        break;
                    }
                    case R.id.more_topic:
                    case R.id.title_topic: {
                        Intent mIntent = new Intent(getActivity(), TopicActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("news", news);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                        break;
                    }
                }
            }
        });
    }


    private void goDetail(News news) {
        LogUtil.e("DLY", "是否要推荐融媒体 -----" + news.getMediaType(), true);
        // The flag is turned back on by a runnable posted on recyclerView, so any tap within 500
        // ms, from a row or the banner, is ignored.
        isFirstClick = false;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstClick = true;
            }
        }, 500);
        NewsUtil.goDetail(news, getActivity());
    }

    private void resetData() {
        // Only the page number is reset; rows are cleared when the first-page reply arrives.
        pageIndex = 1;
    }

    private void getNewsList() {
        // Every request sends the tag, the current page and pageSize of 10.
        createPresenter().getNewsList(tagId, pageIndex, pageSize);
    }

    @Override
    public void onGetNewsListSuccess(Page<News> page) {
        // A null reply changes nothing; onCompleted still stops the spinners.
        if (page == null) return;
        this.page = page;
        if (page.isFirst()) {
            mDatas.clear();
            hasRecommend = false;
        }
        // The carousel is rebuilt only on a first page; later pages leave the header as it is.
        if (bannerInt == 1) {
            if (page.isFirst()) {
                banners.clear();
                if (page.getCategoryCarousel() != null)
                    banners.addAll(page.getCategoryCarousel());
                Log.e("jin1", new Gson().toJson(banners));
                initBanner();
            }
        } else {
            mAdapter.removeAllHeaderView();
        }
        // An empty page leaves the rows and the recommend state unchanged.
        if (page.getData().size() > 0) {
            List<News> list = page.getData();
            mDatas.addAll(list);
            if (!hasRecommend && mDchNews != null) {
                hasRecommend = true;
                // With 1 row, inserting at index 2 would be out of range, so the item is appended
                // at index 1; with 10 rows it goes in at index 2 and the old third row moves to
                // index 3.
                if (mDatas.size() < RECOMMEND_POSITION) {
                    mDatas.add(mDchNews);
                } else mDatas.add(RECOMMEND_POSITION, mDchNews);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    private void initBanner() {
        // Old headers are removed before a fresh one is added, so at most one carousel header is
        // shown; with no items the header is only removed.
        if (banners.size() > 0) {
            mAdapter.removeAllHeaderView();
            addHeader();
            banner_my.setBanners(banners);
            banner_my.goLopo();
        } else {
            mAdapter.removeAllHeaderView();
        }
    }

    @Override
    public void onError(String msg) {
        // A load-more that moved 2 to 3 and failed goes back to 2, so the next load-more asks for
        // 3 again; page one stays 1.
        if (pageIndex > 1) pageIndex -= 1;
    }

    private void refreshData(List<News> data) {
        // Appends without clearing, so it is only used before the first network page.
        mDatas.addAll(data);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDataSuccess(Object data) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The disposable is null if the subscription never reached onSubscribe.
        if (noticeDisposable != null) {
            noticeDisposable.dispose();
        }
    }

    @Override
    public void onCompleted() {
        // The empty view is shown when no rows are held after a reply, whether it succeeded or
        // failed.
        if (null == mDatas || mDatas.isEmpty()) {
            showEmptyDataView();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onToolTipViewClicked(ToolTipView toolTipView) {
        // A tooltip click only shows a short toast.
        ToastUtils.showShort(getActivity(), "onToolTipViewClicked");
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
