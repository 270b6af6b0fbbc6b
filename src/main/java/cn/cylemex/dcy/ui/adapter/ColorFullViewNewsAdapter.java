/*
 * Feeds a RecyclerView of News with two row kinds: type 2 is a swipeable image gallery and type 11
 * is a lazily set-up video player. Each bind wires a page counter and touch listeners that turn a
 * tap into a callback on the registered OnRootTouchListner. The attach and detach overrides keep
 * baseViewHolders as the holders currently on screen and currentHolder as the last one attached,
 * and outside code reads both through the getters. The video helpers either stop and release a
 * holder's player, or start it after a short delay when GogApplication.currentItem is 1.
 */
package cn.cylemex.dcy.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.utils.video.SampleCoverVideo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import java.util.ArrayList;
import java.util.List;

public class ColorFullViewNewsAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {

    public void setListner(OnRootTouchListner listner) {
        this.listner = listner;
    }

    /**
     * Receives tap callbacks from both row kinds. It may stay null, and each call site checks for
     * that before calling it.
     */
    OnRootTouchListner listner;

    public BaseViewHolder getCurrentHolder() {
        return currentHolder;
    }

    /**
     * Holder most recently attached to the window. Detach does not clear it, so it can refer to a
     * holder that has since scrolled off.
     */
    BaseViewHolder currentHolder;

    public List<BaseViewHolder> getBaseViewHolders() {
        return baseViewHolders;
    }

    /**
     * Holders currently attached, in attach order. Only the attach and detach overrides add to or
     * remove from this list.
     */
    List<BaseViewHolder> baseViewHolders;

    protected Activity context;

    public ColorFullViewNewsAdapter(Activity context, List<News> data) {
        super(data);
        this.context = context;

        baseViewHolders = new ArrayList<>();
        // Only types 2 and 11 are registered, matching the two cases handled in convert.
        addItemType(2, R.layout.item_colorful_img_news);
        addItemType(11, R.layout.item_colorful_video_news);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, News news) {
        switch (news.getItemType()) {
            case 2:
                ViewPager img_pager = baseViewHolder.getView(R.id.img_pager);

                // The counter starts at 1 of the list size, e.g. "1/4" for four images. The page
                // listener below replaces it with position plus one, evaluated as an int before
                // the concatenation, so page index 2 shows "3/4".
                baseViewHolder.setText(R.id.img_indicator, "1/" + news.getImageFileList().size());
                img_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        baseViewHolder.setText(R.id.img_indicator, position + 1 + "/" + news.getImageFileList().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                MyPagerAdapter pagerAdapter = new MyPagerAdapter(context, news.getImageFileList());
                img_pager.setAdapter(pagerAdapter);

                // Tells a tap from a drag. The down point is recorded, and a move of more than 50
                // pixels horizontally or vertically marks a drag; only an up without a drag fires
                // onRootTouched. A finger that goes down at x 100 and lifts at x 140 counts as a
                // tap, but reaching x 160 does not. Returning false leaves the event to the pager,
                // so swiping still works.
                baseViewHolder.setOnTouchListener(R.id.img_pager, new View.OnTouchListener() {
                    private boolean isMove = false;
                    private float x1 = 0, x2 = 0, y1 = 0, y2 = 0;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                isMove = false;
                                x1 = event.getX();
                                y1 = event.getY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                x2 = event.getX();
                                y2 = event.getY();
                                if (Math.abs(x2 - x1) > 50 || Math.abs(y1 - y2) > 50) {
                                    isMove = true;
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if (!isMove) {
                                    if(listner!=null)
                                    listner.onRootTouched();
                                }
                                isMove = false;
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                break;
            case 11:

                // The item is looked up again by holder position, and the branch is abandoned
                // unless that item is itself type 11. This way the player is set up only when the
                // position and the data agree.
                int position = baseViewHolder.getPosition();
                if (getData().get(position).getItemType() != 11) {
                    break;
                }

                SampleCoverVideo video_player = baseViewHolder.getView(R.id.video_player);
                video_player.setPlayTag(TAG);
                video_player.setPlayPosition(position);

                // The source is the URL from the item's video file info, set lazily. The cover
                // image is loaded just below, so the row shows a still picture before playback.
                video_player.setUpLazy(getData().get(position).getVideoFileInfo().getUrl(), false, null, null, "这是title");

                video_player.setRotateViewAuto(false);
                video_player.setLockLand(true);
                video_player.setReleaseWhenLossAudio(false);
                video_player.setShowFullAnimation(false);
                video_player.setIsTouchWiget(false);
                video_player.setNeedLockFull(true);
                video_player.loadCoverImage(getData().get(position).getVideoFileInfo());
                video_player.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);

                    }
                });
                // Any finger lift on the player fires onRootTouched, with no drag check. Returning
                // false lets the player handle the touch as well.
                baseViewHolder.setOnTouchListener(R.id.video_player, new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (listner != null) listner.onRootTouched();
                        }
                        return false;
                    }
                });


                break;
        }
        // Runs for every row kind, so the root always reports child clicks.
        baseViewHolder.addOnClickListener(R.id.root);

    }

    /**
     * Each attach appends the holder and makes it the current one. Detach removes it from the list
     * but leaves currentHolder as it is.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        baseViewHolders.add(holder);
        currentHolder = holder;
    }

    /**
     * Stops the player only when it is playing, but the finally block releases the media player
     * whenever a video_player view is found, including after an exception from stop. A null
     * holder, or a row without video_player, does nothing.
     */
    private void puaseVideo(BaseViewHolder pCurrentHolder) {

        Log.e("jin","暂停");
        if (pCurrentHolder == null)
            return;

        final SampleCoverVideo videoView = pCurrentHolder.getView(R.id.video_player);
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

    /**
     * The start is posted to the player view 100 ms later and happens only if
     * GogApplication.currentItem is 1 at that moment, so a page change within the delay suppresses
     * it. The holder must not be null.
     */
    private void playVideo(BaseViewHolder pCurrentHolder) {
        Log.e("jin","播放");
        final SampleCoverVideo videoView = pCurrentHolder.getView(R.id.video_player);
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("jin","播放");
                if (videoView != null&&GogApplication.currentItem==1) {
                    Log.e("jin","播放");
                    videoView.startPlayLogic();
                }
            }
        }, 100);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        baseViewHolders.remove(holder);
    }


    /**
     * Callback for a tap on a gallery or video row.
     */
    public interface OnRootTouchListner {
        void onRootTouched();
    }
}
