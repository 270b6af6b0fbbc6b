/*
 * Shows a vertical feed, one item per screen, that starts with the News passed in the launching
 * Intent and appends fetched pages of video entries below it. The presenter fetches list pages,
 * like state and comment counts and calls back into the view methods, which refill the shared data
 * list and update the bottom panel. The snap helper's chosen position becomes currentIndex, which
 * drives video playback, the panel contents and the like, share, comment and follow actions. RxBus
 * notices can stop the current video, toggle the panel, set the comment count or restart playback
 * when the network returns. setListener needs bindViews to have run first, because it uses the
 * adapter that bindViews creates.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.Comment;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.presenter.VideoDetailListPresent;
import cn.cylemex.dcy.ui.adapter.ColorFullViewNewsAdapter;
import cn.cylemex.dcy.utils.video.SampleCoverVideo;
import cn.cylemex.dcy.view.IVideoDetailListView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import common.model.Notice;
import common.utils.DisplayUtil;
import common.utils.NoticeOberver;
import common.utils.PicassoLoader;
import common.utils.RxBus;
import common.utils.StatusBarCompat;
import common.vo.Page;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the presenter's results through the IVideoDetailListView callbacks and keeps all paging
 * and playback state in the fields below.
 */
public class VideoDetailListActivity extends BaseMvpActivity<VideoDetailListPresent> implements IVideoDetailListView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.color_view_list)
    RecyclerView colorViewList;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.bottom_top)
    LinearLayout bottomTop;

    private ColorFullViewNewsAdapter mAdapter;
    /**
     * Adapter position of the item last snapped to. It indexes data for like, share, comments and
     * follow, and refreshData resets it to 0.
     */
    int currentIndex = 0;
    /**
     * Page number of the latest list request. 1 means the list is rebuilt from the starting item,
     * and larger values append.
     */
    private int pageIndex = 1;
    /**
     * Entries asked for per request. Fewer may be kept, because setCaishiListData filters each
     * page.
     */
    private final int pageSize = 10;
    /**
     * Set while a next page is asked for, until that request completes.
     */
    private boolean isLoadingMore = false;
    /**
     * Items handed to the adapter. Changes here are announced with notifyDataSetChanged.
     */
    private List<News> data = new ArrayList<>();
    /**
     * Intent extra key under which the starting News is passed in.
     */
    private static final String ROUTER_PARAMS_NEWS = "news";
    private News news;
    /**
     * Subscription to RxBus notices, saved in onSubscribe and disposed in onDestroy.
     */
    private Disposable noticeDisposable;
    @BindView(R.id.caishi_like)
    ImageView caishiLike;
    @BindView(R.id.like_tv)
    TextView likeTv;
    @BindView(R.id.like_l)
    LinearLayout likeL;
    @BindView(R.id.share_l)
    LinearLayout shareL;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.comment_l)
    LinearLayout commentL;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.content_sc)
    ScrollView contentSc;
    @BindView(R.id.content_s)
    TextView contentS;
    @BindView(R.id.dch_logo)
    RoundedImageView dchLogo;
    @BindView(R.id.bottom_news_show)
    LinearLayout bottomNewsShow;
    @BindView(R.id.dch_name)
    TextView dchName;
    @BindView(R.id.btn_follow)
    TextView btnFollow;
    @BindView(R.id.recommend)
    TextView recommend;
    @BindView(R.id.cai_fresh)
    SmartRefreshLayout refreshLayout;

    @Override
    protected VideoDetailListPresent createPresenter() {
        // Built once and then reused, so every presenter call in this class goes to the same
        // instance.
        if (mvpPresenter == null) {
            mvpPresenter = new VideoDetailListPresent(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_video_details_list);
        // Binding must follow setContentView, or the @BindView fields would find no views.
        ButterKnife.bind(this);
        //加载完成后延迟100毫秒
        shareL.postDelayed(new Runnable() {
            @Override
            public void run() {
                //初始化沉浸式
                ImmersionBar.with(VideoDetailListActivity.this)
                        .keyboardEnable(true)
                        .statusBarDarkFont(false)
                        .navigationBarDarkIcon(true, 0.2f)
                        .navigationBarColor(R.color.navibar_bg)
                        .init();
            }
        }, 100);
        mToolbar.setTitle("");
        // Registering the toolbar as the action bar lets setListener call getSupportActionBar and
        // enable the up arrow.
        setSupportActionBar(mToolbar);
    }

    @Override
    protected void refreshData() {
        // Back to the first item and first page. setCaishiListData then clears data and puts the
        // starting news back at index 0.
        currentIndex = 0;
        pageIndex = 1;
        createPresenter().getCaishiVideoList(pageIndex, pageSize);
    }

    @Override
    protected void bindViews() {
        showLoadingDialog();
        // The starting news becomes item 0, shown before any page arrives.
        news = (News) getIntent().getSerializableExtra(ROUTER_PARAMS_NEWS);
        StatusBarCompat.translucentStatusBar(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        colorViewList.setLayoutManager(new LinearLayoutManager(this));
        colorViewList.setHasFixedSize(true);
        data.add(news);
        mAdapter = new ColorFullViewNewsAdapter(this, data);
        // findTargetSnapPosition is consulted when a fling settles. Only a change of position
        // updates currentIndex, switches playback and refills the panel. For example, a fling from
        // item 0 that targets 1 sets currentIndex to 1 and calls playVideo(1) and showNews(1,
        // velocityY). findSnapView only delegates, so a snap through that path leaves currentIndex
        // unchanged.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (targetPos != currentIndex) {
                    currentIndex = targetPos;
                    playVideo(currentIndex);
                    showNews(currentIndex, velocityY);
                }
                return targetPos;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                return super.findSnapView(layoutManager);
            }
        };
        pagerSnapHelper.attachToRecyclerView(colorViewList);
        colorViewList.setAdapter(mAdapter);
        refreshLayout.setEnabled(true);
        // Pull-to-refresh reloads from page 1. onCompleted ends the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        if (pageIndex == 1) {
            mAdapter.notifyDataSetChanged();
            // The 200 ms delay lets the list lay out its first item before showNews(0, 0) fills
            // the panel and reads the adapter's current holder.
            refreshLayout.postDelayed(() -> {
                showNews(0, 0);
            }, 200);
        }
    }

    //竖向RecyclerView相应的播放操作
    private void playVideo(int currentIndex) {
        if (mAdapter.getBaseViewHolders() != null) {
            for (int i = 0; i < mAdapter.getBaseViewHolders().size(); i++) {
                BaseViewHolder holder = mAdapter.getBaseViewHolders().get(i);
                // Only holders the adapter currently keeps are visited. The one at the snap
                // position starts, and every other media type 3 holder is stopped and released.
                // A holder has no position between a data reload and the next layout.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    continue;
                }
                if (holder.getAdapterPosition() == currentIndex) {
                    //当前位置需要播放
                    if (data.get(holder.getAdapterPosition()).getMediaType() == 3) {
                        SampleCoverVideo videoView = holder.getView(R.id.video_player);
                        if (null != videoView) {
                            videoView.startPlayLogic();
                        }
                    }
                } else {
                    //其他位置需要暂停播放
                    if (data.get(holder.getAdapterPosition()).getMediaType() == 3) {
                        SampleCoverVideo videoView = holder.getView(R.id.video_player);
                        if (null != videoView) {
                            // The player is stopped and released only while playing. The finally
                            // block releases again in every case, including when isPlaying is
                            // false or throws.
                            try {
                                if (videoView.getGSYVideoManager().isPlaying()) {
                                    videoView.getGSYVideoManager().stop();
                                    videoView.getGSYVideoManager().releaseMediaPlayer();
                                }
                            } catch (Exception e) {
                            } finally {
                                videoView.getGSYVideoManager().releaseMediaPlayer();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Running sum of vertical scroll offsets, increased in onScrolled.
     */
    int scrollHeight = 0;

    /**
     * Fills the panel for the item at currentIndex. The loading dialog opened in bindViews is
     * hidden even when the index is out of range and the method returns early. velocityY is not
     * read here.
     */
    private void showNews(int currentIndex, int velocityY) {
        hideLoadingDialog();
        if (currentIndex >= data.size()) {
            return;
        }
        if (currentIndex < 0) {
            return;
        }
        News currentNews = data.get(currentIndex);
        // Type 2 is set in setCaishiListData for entries with media type 2. For those, the current
        // holder's player is stopped and released, and for any other type it is started.
        if (currentNews.getType() == 2) {
            if (mAdapter.getCurrentHolder() != null) {
                SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
                if (null != videoView) {
                    try {
                        if (videoView.getGSYVideoManager().isPlaying()) {
                            videoView.getGSYVideoManager().stop();
                            videoView.getGSYVideoManager().releaseMediaPlayer();
                        }
                    } catch (Exception e) {
                    } finally {
                        videoView.getGSYVideoManager().releaseMediaPlayer();
                    }
                }
            }
        } else {
            SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
            if (null != videoView) {
                videoView.startPlayLogic();
            }
        }
        likeTv.setText(String.valueOf(currentNews.getLikeCount()));
        commentTv.setText(String.valueOf(currentNews.getCommentCount()));
        content.setText(currentNews.getBrief());
        contentS.setText(currentNews.getBrief());
        // Each new item starts with the collapsed three-line brief, and the scrolling full text is
        // hidden.
        contentSc.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        content.setMaxLines(3);
        dchName.setText(currentNews.getSiteName());
        PicassoLoader.displayImage(mContext, currentNews.getSiteIcon(), dchLogo, R.mipmap.me_user_logo);
        // Both requests answer asynchronously: like state comes back through getArticleOK and the
        // comment count through commentGetListSuccess.
        createPresenter().getArticle(currentNews.getId(), currentNews.getSiteId());
        createPresenter().commentGetList(currentNews.getId(), 1);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // First page request. Its result arrives in setCaishiListData and its end in onCompleted.
        createPresenter().getCaishiVideoList(pageIndex, pageSize);
        // Notices are delivered on the main thread, so the handlers below can touch views
        // directly.
        RxBus.getDefault().toObservable(Notice.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new NoticeOberver<Notice>() {
            @Override
            public void onSubscribe(Disposable d) {
                noticeDisposable = d;
            }

            @Override
            public void onNext(Notice message) {
                super.onNext(message);
                // Notice 137 with content 1 stops and releases the current video. onClick posts
                // this same notice for follow, logo and name taps, so those taps also stop
                // playback here.
                if (message.type == 137) {
                    int type = (int) message.content;
                    if (type == 1) {
                        if (mAdapter.getCurrentHolder() != null) {
                            SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
                            if (null != videoView) {
                                try {
                                    if (videoView.getGSYVideoManager().isPlaying()) {
                                        videoView.getGSYVideoManager().stop();
                                        videoView.getGSYVideoManager().releaseMediaPlayer();
                                    }
                                } catch (Exception e) {
                                } finally {
                                    videoView.getGSYVideoManager().releaseMediaPlayer();
                                }
                            }
                        }
                    }
                } else if (message.type == 139) {
                    // Notice 139 toggles the panel, the same way the adapter listener does.
                    if (bottomNewsShow.getVisibility() == View.INVISIBLE) {
                        bottomNewsShow.setVisibility(View.VISIBLE);
                    } else {
                        bottomNewsShow.setVisibility(View.INVISIBLE);
                    }
                } else if (message.type == 141) {
                    // Notice 141 carries a new comment count as an int.
                    int count = (int) message.content;
                    runOnUiThread(() -> commentTv.setText(String.valueOf(count)));
                } else if (message.type == 142) {
                    // Notice 142 carries network status. When it is true, an empty list is
                    // reloaded from page 1; otherwise the current video restarts only while
                    // GogApplication.currentItem is 1.
                    Boolean netStatus = (Boolean) message.content;
                    if (netStatus) {
                        if (data == null || data.size() <= 0) {
                            refreshData();
                        } else {
                            if (GogApplication.currentItem == 1) {
                                if (mAdapter.getCurrentHolder() != null) {
                                    SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
                                    if (null != videoView) {
                                        videoView.startPlayLogic();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Tapping an item in the adapter shows or hides the bottom panel.
        mAdapter.setListner(() -> {
            if (bottomNewsShow.getVisibility() == View.INVISIBLE) {
                bottomNewsShow.setVisibility(View.VISIBLE);
            } else {
                bottomNewsShow.setVisibility(View.INVISIBLE);
            }
        });
        colorViewList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollHeight += dy;
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int currentPosition = manager.findFirstVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                // More data is requested when the first visible position is two less than the
                // item count. For example, with 12 items this happens at position 10. The check
                // runs on every scroll callback while that holds, so one page is asked at a time.
                if (currentPosition + 2 == totalItemCount && !isLoadingMore) {
                    addMoreData();
                }
                View firstVisiableChildView = manager.findViewByPosition(currentPosition);
                if (firstVisiableChildView != null) {
                    // The panel fades as the first visible item scrolls up. With a screen height
                    // of 1080 and the child's top at -270, alpha is 540 / 1080 = 0.5, so the panel
                    // is drawn at 0.5. It reaches 0 at a top of -540.
                    float alpha = (float) (-firstVisiableChildView.getTop() * 2) / DisplayUtil.screenHeight(VideoDetailListActivity.this);
                    bottomNewsShow.setAlpha(1 - alpha);
                }
            }
        });
        // getSupportActionBar is non-null here because loadViewLayout set the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_follow, R.id.dch_name, R.id.share_l, R.id.like_l, R.id.content, R.id.content_s, R.id.comment_l, R.id.dch_logo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_follow:
            case R.id.dch_logo:
            case R.id.dch_name:
                // Follow, logo and name taps post a notice only while currentIndex points inside
                // data.
                if (currentIndex >= data.size()) {
                    return;
                }
                Notice notice = new Notice();
                notice.type = 137;
                notice.content = 1;
                RxBus.getDefault().post(notice);
                break;
            case R.id.like_l:
                like();
                break;
            case R.id.share_l:
                share();
                break;
            case R.id.content:
                // Swaps the three-line brief for the scrollable full text. Tapping that text calls
                // startHide, which swaps back.
                contentSc.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                break;
            case R.id.content_s:
                startHide();
                break;
            case R.id.comment_l:
                showConmentList();
                break;
            default:
                break;
        }
    }

    private void like() {
        // The presenter sends the like, and the new count returns through likeSuccess.
        News currentNews = data.get(currentIndex);
        createPresenter().like(currentNews.getId());
    }

    private void share() {
        ShareEntity shareEntity = new ShareEntity();
        News currentNews = data.get(currentIndex);
        shareEntity.setBrief(currentNews.getBrief());
        shareEntity.setUrl(currentNews.getUrl());
        shareEntity.setTitle(currentNews.getTitle());
        shareEntity.setHeaderImage(currentNews.getShareImage());
        // The current item's brief, url, title and share image go to ShareAppActivity under the
        // "shareItem" key.
        Intent mIntent = new Intent(this, ShareAppActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareItem", shareEntity);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    private void startHide() {
        contentSc.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        bottomNewsShow.setVisibility(View.VISIBLE);
    }

    private void showConmentList() {
        // The comment list screen receives the current item's id under "id".
        Intent mIntent = new Intent(mContext, CaiShiCommentListActivity.class);
        News currentNews = data.get(currentIndex);
        mIntent.putExtra("id", currentNews.getId());
        startActivity(mIntent);
    }

    @Override
    protected String gogTitle() {
        return null;
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        // Clearing the flag lets the scroll listener request the next page. It also ends a
        // pull-to-refresh that may be running.
        isLoadingMore = false;
        refreshLayout.finishRefresh();
    }

    @Override
    public void setCaishiListData(Page<News> page) {
        if (page == null) {
            return;
        }
        // A first-page result replaces the list, keeping the starting news at index 0 so a refresh
        // does not duplicate it.
        if (pageIndex == 1) {
            data.clear();
            data.add(0, news);
        }
        for (int i = 0; i < page.getData().size(); i++) {
            News news = page.getData().get(i);
            // Only media type 3 entries are added, and only when their id differs from the
            // starting news and they carry video file info. Media type 2 entries get type 2 but
            // are not added. For example, a page of 10 with 3 media type 2 entries and one repeat
            // of the starting id adds at most 6 items.
            if (news.getMediaType() == 3 || news.getMediaType() == 2) {
                if (news.getMediaType() == 2) {
                    news.setType(2);
                }
                if (news.getMediaType() == 3 && news.getId() != this.news.getId()) {
                    if (news.getVideoFileInfo() != null) {
                        data.add(news);
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    private void addMoreData() {
        // The flag is set before the request so repeated scroll callbacks do not ask again;
        // onCompleted clears it.
        isLoadingMore = true;
        pageIndex++;
        createPresenter().getCaishiVideoList(pageIndex, pageSize);
    }

    @Override
    public void commentSuccess() {

    }

    @Override
    public void likeSuccess(String likeCount) {
        // Shows the count the server returned. The icon follows the current item's cached
        // userLikeType: 0 gives the liked icon, any other value the plain one. A failed lookup of
        // the current item is caught and logged.
        likeTv.setText(String.valueOf(likeCount));
        try {
            News currentNews = data.get(currentIndex);
            if (currentNews.getUserLikeType() == 0) {
                caishiLike.setBackgroundResource(R.mipmap.caishi_liked);
            } else {
                caishiLike.setBackgroundResource(R.mipmap.caishi_like);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getArticleOK(News data) {
        // Here userLikeType 1 gives the liked icon and any other value the plain one.
        if (data.getUserLikeType() == 1) {
            caishiLike.setBackgroundResource(R.mipmap.caishi_liked);
        } else {
            caishiLike.setBackgroundResource(R.mipmap.caishi_like);
        }
    }

    @Override
    public void commentGetListSuccess(Page<Comment> data) {
        // The comment count comes from the page's total count, not from the number of comments it
        // carries.
        commentTv.setText(String.valueOf(data.getCount()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes or pauses the shared GSY player together with this activity's lifecycle.
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the bus subscription disposed before the base teardown, so
        // later results or notices do not reach this screen.
        mvpPresenter.detachView();
        if (noticeDisposable != null) {
            noticeDisposable.dispose();
        }
        super.onDestroy();
    }
}
