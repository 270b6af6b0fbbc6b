/*
 * Shows one news category as a paged list with pull-to-refresh and load-more, plus a carousel
 * header when the banner argument is 1. processLogic reads the category and options from the
 * arguments, builds the adapter, shows items stored locally by NewsManager, subscribes to RxBus
 * Notice events and asks the presenter for page 1. Replies arrive in onGetNewsListSuccess, which
 * replaces mDatas on a first page and appends otherwise; onCompleted then ends the refresh or
 * load-more animation. pageIndex is the shared paging cursor: reset and refresh set it to 1,
 * load-more raises it and onError lowers it. Videos playing in the list are released when scrolled
 * out of view or when the fragment is hidden.
 */
package cn.cylemex.dcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import cn.cylemex.dcy.presenter.NewsListPresenter;
import cn.cylemex.dcy.ui.activity.TopicActivity;
import cn.cylemex.dcy.ui.adapter.NewsAdapter;
import cn.cylemex.dcy.ui.widgets.banner.KamHorizontalScrollView;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.view.INewsListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nhaarman.supertooltips.ToolTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import common.model.Notice;
import common.utils.NoticeOberver;
import common.utils.RxBus;
import common.utils.ToastUtils;
import common.vo.Page;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsListFragment extends BaseMvpFragment<NewsListPresenter> implements INewsListView<News>, ToolTipView.OnToolTipViewClickedListener{
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String categoryId = "";      //频道ID
    private String category = "";      //频道名称
    private String title = "";

    protected BaseQuickAdapter gridAdapter;
    /**
     * The backing list of mAdapter. Each change to it is followed by notifyDataSetChanged, and
     * item-child clicks bounds-check their position against it.
     */
    public List<News> mDatas = new ArrayList<>();

    protected NewsAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The page number sent with the next request, alongside pageSize. It starts at 1 and never
     * drops below 1.
     */
    private int pageIndex = 1;
    /**
     * The Notice subscription made in processLogic, disposed in onDestroyView.
     */
    private Disposable noticeDisposable;
    private int pageSize = 10;
    View headView;
    KamHorizontalScrollView banner_my;
    private int index = 0;
    Page<News> page;
    private List<Category> subCateList;
    /**
     * A value of 1 turns on the carousel header, built from each first page's category carousel.
     * Any other value strips all header views on every reply.
     */
    private int bannerInt;
    private int appInt;
    List<News> banners = new ArrayList<>();
    private boolean bannersInit = false;
    private String c_categoryId = "";    //父ID
    private String c_category = "";      //父频道名称

    private int currentPos = 0;


    @Override
    protected NewsListPresenter createPresenter() {
        // Builds the presenter once and reuses it afterwards. Every getNewsList call goes through
        // here, so the first request also creates it.
        if (mvpPresenter == null) {
            mvpPresenter = new NewsListPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container without attaching it, then bound at once. The @BindView
        // fields are therefore set as soon as the view exists.
        View v = inflater.inflate(R.layout.layout_normal_recyclerview, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void refreshData() {
        getNewsList();
    }

    @Override
    protected void bindViews(View view) {
        // Kept off until setListener turns it back on and attaches its listeners.
        refreshLayout.setEnabled(false);
    }

    @Override
    protected void processLogic() {
        // getArguments must not be null here. Missing int arguments read as 0, and missing string
        // arguments read as null; a null categoryId is passed to NewsManager and the presenter as
        // it is.
        title = getArguments().getString("title");
        index = getArguments().getInt("index");
        bannerInt = getArguments().getInt("banner");
        appInt = getArguments().getInt("app");
        refreshLayout.setEnableAutoLoadMore(true);
        mAdapter = new NewsAdapter(getActivity(), mDatas);
        mAdapter.setEmptyView(loadView());
        mAdapter.setAppInt(appInt);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        subCateList = new ArrayList<>();
        categoryId = getArguments().getString("categoryId");
        category = getArguments().getString("category");
        c_categoryId = categoryId;
        c_category = category;
        // Locally stored items appear immediately. The page-1 reply later clears them, because
        // that reply counts as a first page.
        bindLocalData();
        //开启异步线程接收事件
        RxBus.getDefault().toObservable(Notice.class)
                .observeOn(Schedulers.newThread())
                .subscribe(new NoticeOberver<Notice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        noticeDisposable = d;
                    }


                    @Override
                    public void onNext(Notice message) {
                        // Events arrive on a new background thread, so view work is posted with
                        // runOnUiThread and skipped when the activity is gone. Type 127 scrolls to
                        // the top only while the fragment is visible.
                        if (message.type == 127) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (isVisible())               //fragment如果不显示滑动报红
                                            recyclerView.smoothScrollToPosition(0);
                                    }
                                });
                            }
                        } else if (message.type == 142) {
                            // For type 142 the content is expected to be a Boolean; true (network
                            // back) reloads from page 1, whose reply replaces the list.
                            Boolean netStatus = (Boolean) message.content;
                            // Content equal to false is ignored, as is any type other than 127 and
                            // 142.
                            if (netStatus) {
                                pageIndex = 1;
                                refreshData();
                            }
                        }
                    }
                });
        // Must run after the adapter is created, because resetData calls setEnableLoadMore on it.
        resetData();
        getNewsList();
    }

    //绑定现有的新闻列表信息
    private void bindLocalData() {
        List<News> list = NewsManager.getInstance().getByCategory(categoryId);
        refreshData(list);
    }

    private void addHeader() {
        // A new header is inflated on each call. initBanner removes all headers before calling
        // this, so at most one carousel header is attached.
        headView = getLayoutInflater().inflate(R.layout.all_head_of_news_list, null);
        banner_my = headView.findViewById(R.id.banner_my);
        banner_my.setBannerClickListener(new KamHorizontalScrollView.BannerListener() {
            @Override
            public void onNewsItemClick(News item) {
                // Carousel taps share the 500 ms tap guard used by list rows.
                if (isFirstClick) {
                    goDetail(item);
                }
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
        refreshLayout.setEnabled(true);//设置支持刷新或加载,可以关闭此开关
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
                // Page index rises before the request; onError gives it back when the load fails,
                // so the next load-more asks for the same page.
                pageIndex += 1;
                getNewsList();
            }
        });
        // mAdapter is created in processLogic, so setListener has to run after it or this call
        // fails on null.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A position at or beyond the size of mDatas is ignored, so a click on a row the
                // list no longer holds does nothing.
                if (mDatas == null || mDatas.size() <= position) {
                    return;
                }
                final News news = mDatas.get(position);
                switch (view.getId()) {
                    case R.id.more_topic:
                    // Both topic views open TopicActivity, passing the whole News item as a
                    // Serializable extra under the key news.
                    case R.id.title_topic: {
                        Intent mIntent = new Intent(getActivity(), TopicActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("news", news);
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                    }
                    break;
                    case R.id.root: {
                        if (isFirstClick) {
                            goDetail(news);
                        }
                    }
                    break;
                }
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //大于0说明有播放,//对应的播放列表TAG
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // getPlayPosition is negative when nothing is playing, and only players tagged
                // NewsAdapter are checked. For example, with rows 4 to 9 visible and a video
                // playing at 2, 2 < 4, so every player is released unless it is fullscreen.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int position = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals("NewsAdapter")) {
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            if (!GSYVideoManager.isFullState(getActivity())) {
                                //播放项滑出可见范围且非全屏时释放视频
                                GSYVideoManager.releaseAllVideos();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The tap guard. goDetail sets it to false for 500 ms, and row or carousel taps made during
     * that window are dropped.
     */
    boolean isFirstClick = true;

    private void goDetail(final News news) {
        isFirstClick = false;
        // The reset is posted on the list view with a 500 ms delay. For example, taps at 0 ms and
        // 300 ms open one detail screen, while a further tap at 600 ms opens another.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isFirstClick = true;
            }
        }, 500);
        NewsUtil.goDetail(news, getActivity());
    }


    private void resetData() {
        pageIndex = 1;
        // Load-more is switched back on in case the adapter had turned it off.
        mAdapter.setEnableLoadMore(true);
    }

    private void getNewsList() {
        createPresenter().getNewsList(categoryId, pageIndex, pageSize);
    }

    @Override
    public void onGetNewsListSuccess(Page<News> data) {
        // A null page changes no state at all.
        if (data == null)
            return;
        this.page = data;
        // A first page replaces all items, including the locally bound ones. A later page tells
        // the adapter that load-more has finished and is then appended.
        if (data.isFirst()) {
            mDatas.clear();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Banners are rebuilt only on first pages. With the banner option off, every reply removes
        // all header views.
        if (bannerInt == 1) {
            if (data.isFirst()) {
                banners.clear();
                if (data.getCategoryCarousel() != null) {
                    banners.addAll(data.getCategoryCarousel());
                }
                initBanner();

            }
        } else {
            mAdapter.removeAllHeaderView();
        }
        // An empty page adds nothing, but it still triggers the redraw below.
        if (data.getData().size() > 0) {
            List<News> list = data.getData();
            mDatas.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
    }

    //初始化轮播图头部
    private void initBanner() {
        // With no carousel items, the header is removed rather than shown empty.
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
        // Undoes the load-more increment, and page 1 is never lowered. For example, a failed
        // request for page 3 leaves pageIndex at 2.
        if (pageIndex > 1) pageIndex -= 1;
    }

    /**
     * Appends to whatever mDatas already holds without clearing it, then shows the empty view if
     * the list is still empty.
     */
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
        // The field stays null if processLogic never subscribed, so nothing is disposed in that
        // case.
        if (noticeDisposable != null) {
            noticeDisposable.dispose();
        }
    }

    @Override
    public void onCompleted() {
        // refreshLayout is null once the views are gone, and then nothing is finished or shown.
        if (refreshLayout == null) return;
        // Both animations are ended, whichever of refresh or load-more started the request.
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes hidden, all players are released so video does not keep
        // playing out of sight.
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        }
    }
}
