/*
 * Shows a vertically paged feed of news items, one per screen, with a bottom panel for the current
 * item's likes, comments, brief and site. The presenter loads pages of 10 into data through
 * onGetNewsListSuccess, which keeps only video items (mediaType 3) that have video file info and
 * image items (mediaType 2) that have images; the first page replaces the list and then shows item
 * 0. As the user flings, the snap helper updates currentIndex, plays the new item's video, stops
 * the others, and asks the presenter for that item's article and comments. Scrolling near the end
 * asks for the next page, while RxBus Notice messages, lifecycle callbacks and back presses start,
 * stop or pause video and toggle the panel.
 */
package cn.cylemex.dcy.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.fragment.BaseMvpFragment;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.presenter.CaShiFragmentPresenter;
import cn.cylemex.dcy.ui.activity.CaiShiCommentListActivity;
import cn.cylemex.dcy.ui.activity.ShareAppActivity;
import cn.cylemex.dcy.ui.adapter.ColorFullViewNewsAdapter;
import cn.cylemex.dcy.utils.video.SampleCoverVideo;
import cn.cylemex.dcy.view.ICaiShiView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 采视界面
 */


public class CaiShiFragment extends BaseMvpFragment<CaShiFragmentPresenter> implements ICaiShiView {


    @BindView(R.id.top_layout)
    LinearLayout mRootView;
    @BindView(R.id.color_view_list)
    public RecyclerView color_view_list;
    @BindView(R.id.recommend)
    TextView recommend;

    @BindView(R.id.cai_fresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.bottom_news_show)
    LinearLayout bottom_news_show;
    @BindView(R.id.dch_name)
    TextView dch_name;
    @BindView(R.id.dch_logo)
    RoundedImageView dch_logo;
    @BindView(R.id.like_tv)
    TextView like_tv;
    @BindView(R.id.comment_tv)
    TextView comment_tv;
    @BindView(R.id.content_s)
    TextView content_s;
    @BindView(R.id.content_sc)
    ScrollView content_sc;
    @BindView(R.id.caishi_like)
    ImageView caishi_like;

    /**
     * Filtered items from every loaded page, in display order; currentIndex indexes into it, and
     * bindViews passes it to the adapter.
     */
    private List<News> data = new ArrayList<>();
    /**
     * Page last requested; while it is 1, the next result replaces data instead of being appended
     * to it.
     */
    private int pageIndex = 1;
    /**
     * The Notice subscription made in processLogic, disposed in onDestroy.
     */
    private Disposable noticeDisposable;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // The @BindView fields stay null until ButterKnife.bind runs on the inflated view, so
        // every method that touches them must run after this one.
        View v = inflater.inflate(R.layout.fragment_caishi, null);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    protected void refreshData() {
        // The counters go back to the start together: pageIndex 1 makes onGetNewsListSuccess
        // clear the list, currentIndex 0 matches the showNews(0, 0) run after that load, and
        // loadMoreAt 0 lets the reloaded list ask its next page again.
        currentIndex = 0;
        pageIndex = 1;
        loadMoreAt = 0;
        // Asks for page 1 with 10 items; the result arrives in onGetNewsListSuccess and
        // onCompleted.
        createPresenter().getCaiShiNewsList(pageIndex, 10);
    }

    @Override
    protected CaShiFragmentPresenter createPresenter() {
        // Creates the presenter on first use only, so every caller shares one instance whatever
        // order the lifecycle methods run in.
        if (mvpPresenter == null) {
            mvpPresenter = new CaShiFragmentPresenter(this);
        }
        return mvpPresenter;
    }


    ColorFullViewNewsAdapter mAdapter;

    @Override
    protected void bindViews(final View view) {
        StatusBarCompat.translucentStatusBar(getActivity());
        // From API 19, the window flag is also set so the list can draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        color_view_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        color_view_list.setHasFixedSize(true);
        // Each fling stops on exactly one full-screen item, so the snapped position is the item on
        // screen.
        PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // This fires only on a change, so a fling that lands back on the same item does
                // not restart its video or request the article again; a fling with no item to
                // land on (RecyclerView.NO_POSITION, e.g. before the list loads) changes nothing.
                if (targetPos != RecyclerView.NO_POSITION && targetPos != currentIndex) {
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
        mPagerSnapHelper.attachToRecyclerView(color_view_list);

        // The adapter is created here, so setListener and onInVisible depend on bindViews having
        // run first.
        mAdapter = new ColorFullViewNewsAdapter(getActivity(), data);

        color_view_list.setAdapter(mAdapter);

        refreshLayout.setEnabled(true);
        // Pull-to-refresh restarts from page 1, and onCompleted stops the spinner when the
        // presenter finishes.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    /**
     * Walks the holders that the adapter keeps. The holder at currentIndex starts its video only
     * for a mediaType 3 item and only while GogApplication.currentItem is 1. Every other video
     * holder is stopped if it is playing, and its player is released. Items that have no holder in
     * that list are not touched.
     */
    private void playVideo(int currentIndex) {
        if (mAdapter.getBaseViewHolders() != null) {
            for (int i = 0; i < mAdapter.getBaseViewHolders().size(); i++) {
                BaseViewHolder holder = mAdapter.getBaseViewHolders().get(i);
                // A holder that is not bound, or whose list changed since the last layout, has
                // position -1 (RecyclerView.NO_POSITION) and is skipped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) continue;
                if (holder.getAdapterPosition() == currentIndex) {
                    if (data.get(holder.getAdapterPosition()).getMediaType() == 3) {
                        SampleCoverVideo videoView = holder.getView(R.id.video_player);
                        if (videoView != null && GogApplication.currentItem == 1) {
                            videoView.startPlayLogic();
                        }
                    }
                } else {
                    if (data.get(holder.getAdapterPosition()).getMediaType() == 3) {
                        SampleCoverVideo videoView = holder.getView(R.id.video_player);
                        if (videoView != null) {
                            // The finally block releases the player even when isPlaying or stop
                            // throws, and also when the video was not playing.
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
     * Fills the bottom panel from data[currentIndex], then asks the presenter for the article (its
     * like state arrives in getArticleOK) and for comment page 1 (its count arrives in
     * commentGetListSuccess). A negative index, or one at or past data.size() (including any index
     * while data is empty), does nothing.
     */
    private void showNews(int currentIndex, int velocityY) {
        if (currentIndex >= data.size()) return;
        if (currentIndex < 0) return;
        News currentNews = data.get(currentIndex);
        // Type 2 is copied from mediaType 2 in onGetNewsListSuccess; for such an item, any video
        // in the adapter's current holder is stopped and released, using the same steps as
        // playVideo.
        if (currentNews.getType() == 2) {
            if (mAdapter.getCurrentHolder() != null) {
                SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
                if (videoView != null) {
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

        like_tv.setText(currentNews.getLikeCount() + "");
        comment_tv.setText(currentNews.getCommentCount() + "");
        content.setText(currentNews.getBrief());
        content_s.setText(currentNews.getBrief());
        // Each item starts on the short view: the scrolling full brief is hidden and the brief is
        // cut to 3 lines until a tap on content expands it in onClick.
        content_sc.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        content.setMaxLines(3);
        dch_name.setText(currentNews.getSiteName());
        PicassoLoader.displayImage(mContext, currentNews.getSiteIcon(), dch_logo, R.mipmap.me_user_logo);

        createPresenter().getArticle(currentNews.getId(), currentNews.getSiteId());
        createPresenter().commentGetList(currentNews.getId(), 1);

    }

    @Override
    protected void processLogic() {
        // The first load uses pageIndex 1, so its result clears data and shows item 0.
        createPresenter().getCaiShiNewsList(pageIndex, 10);
        // Handles Notice types 137, 139, 141 and 142 and ignores the rest; the subscription is
        // kept in noticeDisposable through onSubscribe.
        RxBus.getDefault().toObservable(Notice.class).observeOn(AndroidSchedulers.mainThread()) //订阅在主线程执行
                .subscribe(new NoticeOberver<Notice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        noticeDisposable = d;
                    }

                    @Override
                    public void onNext(final Notice message) {
                        super.onNext(message);
                        // Type 137 carries an Integer, and any other content type makes the cast
                        // throw. A value of 1 stops and releases the current holder's video, and
                        // any other value starts it. The follow, logo and name clicks in onClick
                        // post 137 with 1.
                        if (message.type == 137) {
                            int type = (int) message.content;
                            if (type == 1) {
                                if (mAdapter.getCurrentHolder() != null) {
                                    SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
                                    if (videoView != null) {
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
                                if (mAdapter.getCurrentHolder() != null) {
                                    SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
                                    if (videoView != null) {
                                        videoView.startPlayLogic();
                                    }
                                }
                            }
                        } else if (message.type == 139) {
                            Log.e("jin", "显示，影藏");
                            // Type 139 toggles the bottom panel in the same way as a touch on the
                            // list root in setListener.
                            if (bottom_news_show.getVisibility() == View.INVISIBLE) {
                                bottom_news_show.setVisibility(View.VISIBLE);
                            } else {
                                bottom_news_show.setVisibility(View.INVISIBLE);
                            }
                        } else if (message.type == 141) {
                            // Type 141 carries the new comment count as an Integer.
                            final int count = (int) message.content;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    comment_tv.setText(count + "");
                                }
                            });

                        } else if (message.type == 142) {
                            // Type 142 carries a Boolean. When it is true and items are loaded,
                            // the current video resumes while GogApplication.currentItem is 1;
                            // when it is true and data is empty, the list reloads from page 1.
                            // When it is false, nothing happens.
                            Boolean netStatus = (Boolean) message.content;
                            if (netStatus) {
                                if (data != null && data.size() > 0) {
                                    if (GogApplication.currentItem == 1) {
                                        if (mAdapter.getCurrentHolder() != null) {
                                            SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
                                            if (videoView != null) {
                                                videoView.startPlayLogic();
                                            }
                                        }
                                    }
                                } else {
                                    refreshData();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Reverses the expand from onClick, returning to the 3-line brief, and makes sure the panel is
     * visible.
     */
    private void startHide() {
        content_sc.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        bottom_news_show.setVisibility(View.VISIBLE);
    }

    /**
     * Position of the item on screen; the snap helper sets it and refreshData resets it. Every
     * action first checks that it is below data.size() before calling data.get.
     */
    int currentIndex = 0;
    /**
     * Running total of vertical scroll in pixels, summed from dy in onScrolled.
     */
    int scrollHeight = 0;
    /**
     * List size at which the next page was last asked for.
     */
    int loadMoreAt = 0;

    @OnClick({R.id.btn_follow, R.id.comment_l, R.id.content, R.id.like_l, R.id.share_l, R.id.dch_logo, R.id.dch_name, R.id.content_s})
    public void onClick(View v) {
        // Dispatches the clicks wired in CaiShiFragment_ViewBinding; each view id reaches this
        // method through its own listener.
        switch (v.getId()) {
            case R.id.content:
                content_sc.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                break;
            case R.id.like_l:
                like();
                break;
            case R.id.comment_l:
                showConmentList();
                break;
            case R.id.share_l:
                share();
                break;
            case R.id.btn_follow:
            case R.id.dch_logo:
            case R.id.dch_name:
                if (currentIndex >= data.size()) return;
                // Follow, logo and name all post Notice 137 with content 1, which this fragment's
                // own subscriber treats as "stop the current video".
                Notice notice = new Notice();
                notice.type = 137;
                notice.content = 1;
                RxBus.getDefault().post(notice);
                break;
            case R.id.content_s:
                startHide();
                break;
        }
    }

    private void showConmentList() {
        // Nothing to act on before the list has items; the same holds for like and share.
        if (currentIndex >= data.size()) return;
        Intent mIntent = new Intent(getActivity(), CaiShiCommentListActivity.class);
        News currentNews = data.get(currentIndex);
        mIntent.putExtra("id", currentNews.getId());
        getActivity().startActivity(mIntent);
    }

    private void like() {
        if (currentIndex >= data.size()) return;
        News currentNews = data.get(currentIndex);
        // The new count comes back in likeSuccess.
        createPresenter().like(currentNews.getId());
    }

    /**
     * Copies the current item's brief, URL, title and share image into a ShareEntity, which is
     * passed as the Serializable extra "shareItem".
     */
    private void share() {
        if (currentIndex >= data.size()) return;
        ShareEntity shareEntity = new ShareEntity();
        News currentNews = data.get(currentIndex);
        shareEntity.setBrief(currentNews.getBrief());
        shareEntity.setUrl(currentNews.getUrl());
        shareEntity.setTitle(currentNews.getTitle());
        shareEntity.setHeaderImage(currentNews.getShareImage());
        Intent mIntent = new Intent(getActivity(), ShareAppActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("shareItem", shareEntity);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    @Override
    protected void setListener() {

        // A touch on an item's root toggles the panel between visible and invisible.
        mAdapter.setListner(new ColorFullViewNewsAdapter.OnRootTouchListner() {
            @Override
            public void onRootTouched() {
                if (bottom_news_show.getVisibility() == View.INVISIBLE) {
                    bottom_news_show.setVisibility(View.VISIBLE);
                } else {
                    bottom_news_show.setVisibility(View.INVISIBLE);
                }
            }
        });
        color_view_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollHeight += dy;
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int currentPosition = manager.findFirstVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                // Loads the next page when the first visible item is two from the end, once for
                // each list size: onScrolled fires many times at that position. For example, with
                // 10 items this happens at position 8.
                if (currentPosition + 2 == totalItemCount && totalItemCount != loadMoreAt) {
                    loadMoreAt = totalItemCount;
                    addMoreData();
                }
                // Worked example: with a screen height of 2000 and a first child top of -500,
                // alpha is (-500*2)/-2000 = 0.5, so the panel is drawn at 0.5. At top 0 it is
                // fully opaque, and at -1000 it is fully transparent.
                View firstVisiableChildView = manager.findViewByPosition(currentPosition);
                if (firstVisiableChildView != null) {
                    // fade the bottom panel as the first item scrolls off screen
                    float alpha = (float) (firstVisiableChildView.getTop() * 2) / -DisplayUtil.screenHeight(getActivity());
                    bottom_news_show.setAlpha(1.0f - alpha);
                }
            }
        });
    }

    private void addMoreData() {
        // Raising pageIndex past 1 makes onGetNewsListSuccess append the result instead of
        // clearing data.
        pageIndex++;
        createPresenter().getCaiShiNewsList(pageIndex, 10);
    }

    @Override
    public void onDestroy() {
        // Disposing the subscription stops Notice messages from reaching views that are being torn
        // down, and every player is released afterwards.
        super.onDestroy();
        if (noticeDisposable != null) {
            noticeDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDataSuccess(Object data) {
    }

    @Override
    public void onCompleted() {
        // Ends the pull-to-refresh animation for any completed request, including the first load.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onGetNewsListSuccess(Page<News> page) {
        // A null page leaves data and pageIndex unchanged, and the panel is not refreshed.
        if (page == null) {
            return;
        }
        if (pageIndex == 1) {
            data.clear();
        }
        Log.e("jin", new Gson().toJson(page));
        // Example: a page with mediaTypes [3 with video info, 3 without, 2 with images, 2 with an
        // empty list, 1] adds only the first and third items; any other mediaType is dropped.
        for (int i = 0; i < page.getData().size(); i++) {
            if (page.getData().get(i).getMediaType() == 3) {
                if (page.getData().get(i).getVideoFileInfo() != null)
                    data.add(page.getData().get(i));
            } else {
                if (page.getData().get(i).getMediaType() == 2) {
                    // The type is set before the image check, so a skipped item still has it set,
                    // although only added items are ever read.
                    page.getData().get(i).setType(page.getData().get(i).getMediaType());
                    if (page.getData().get(i).getImageFileList() == null || page.getData().get(i).getImageFileList().size() <= 0)
                        continue;
                    data.add(page.getData().get(i));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // Only the first page moves the panel to item 0, after a 200 ms delay; later pages leave
        // the current item as it is.
        if (pageIndex == 1)
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNews(0, 0);
                }
            }, 200);

    }

    @Override
    public void commentSuccess() {
    }

    @Override
    public void likeSuccess(String likeCount) {
        // The count from the server is shown as is. The icon is chosen from the userLikeType held
        // in data: 0 shows the liked icon, and anything else shows the unliked one.
        like_tv.setText("" + likeCount);
        // The catch covers data.get when currentIndex is past the end of the list, in which case
        // only the count changes.
        try {
            News currentNews = data.get(currentIndex);
            if (currentNews.getUserLikeType() == 0) {
                caishi_like.setBackgroundResource(R.mipmap.caishi_liked);
            } else {
                caishi_like.setBackgroundResource(R.mipmap.caishi_like);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void getArticleOK(News data) {
        // The parameter hides the data list field, so only the fetched article is read; a
        // userLikeType of 1 shows the liked icon.
        if (data.getUserLikeType() == 1) {
            caishi_like.setBackgroundResource(R.mipmap.caishi_liked);
        } else {
            caishi_like.setBackgroundResource(R.mipmap.caishi_like);
        }
    }


    @Override
    public void commentGetListSuccess(Page<CommentEntity> data) {
        // The comment count is taken from the page's count, not from the number of comments it
        // holds.
        comment_tv.setText("" + data.getCount());
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        // mAdapter is null until bindViews runs, and this callback can come before that.
        if (mAdapter == null) return;
        if (mAdapter.getCurrentHolder() != null) {
            SampleCoverVideo videoView = mAdapter.getCurrentHolder().getView(R.id.video_player);
            if (videoView != null) {
                // Pausing instead of releasing lets the same player continue when the fragment is
                // shown again.
                videoView.getGSYVideoManager().pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // A video in full-screen window mode takes the back press; it leaves full screen and the
        // press goes no further.
        if (GSYVideoManager.backFromWindowFull(getContext())) {
            return true;
        }
        return super.onBackPressed();
    }


}
