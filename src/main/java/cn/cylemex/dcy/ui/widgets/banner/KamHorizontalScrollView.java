/*
 * Shows a horizontally scrolling banner carousel of news items that behaves as an endless loop
 * while holding at most three image views, each showing an item's share image and title.
 * setBanners fills the first window, and nextPage and prevPage shift it by inflating a view on one
 * side and removing one on the other. Items are chosen by PageNo modulo the list size. Touch
 * handling picks next, previous or snap-back from finger speed or distance. An optional
 * self-reposting runnable advances the carousel every four seconds unless a touch happened since
 * its last tick.
 */
package cn.cylemex.dcy.ui.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.News;

import com.bumptech.glide.Glide;

import common.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class KamHorizontalScrollView extends HorizontalScrollView {
    private static String tag = "KamHorizontalScrollView";
    private Context context = GogApplication.getInstance();

    /**
     * Unbounded page counter that moves by one per page turn and can go negative;
     * createExampleView maps it into the list by modulo.
     */
    private int PageNo = 0;
    private LinearLayout.LayoutParams imgLayoutParams = null;
    /**
     * Strip holding the visible window of views; null until init, which makes addRight ignore
     * views created earlier.
     */
    private LinearLayout childGroup = null;


    List<News> banners;
    private LayoutInflater inflater;

    public KamHorizontalScrollView(Context context) {
        super(context);

    }

    public KamHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KamHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public List<News> getBanners() {
        return banners;
    }

    /**
     * Keeps PageNo and any views already in the strip, appending the new ones after them; the list
     * may be grown in place.
     */
    public void setBanners(List<News> banners) {
        this.banners = banners;


        // Two items become four, so the three-view window draws on three different list positions.
        if (banners.size() == 2) {
            banners.addAll(banners);
        }

        // One item gets a single view; page turns return early for it, so it stays put.
        if (banners.size() == 1) {
            addRight(createExampleView(1));
        } else {
            addRight(createExampleView(-1));
            addRight(createExampleView(0));
            addRight(createExampleView(1));
        }
    }

    private int startpos;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Any touch marks the next auto-play tick to skip its advance.
        if (action == MotionEvent.ACTION_DOWN) {
            stopLopo = true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private VelocityTracker mVelocityTracker;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startpos = (int) ev.getX();
                initSpeedChange((int) ev.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                movingSpeedChange((int) ev.getX());
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A positive result means the finger moved left by more than 10 px over the last
                // few moves, so the next page comes in.
                int direction = releaseSpeedChange((int) ev.getX());
                if (direction > 0) {
                    nextPage();
                    return true;
                } else if (direction < 0) {
                    prevPage();
                    return true;
                } else {
                    // Without a fling, a drag beyond a quarter of the width turns the page, more
                    // than 250 px for a 1000 px width.
                    if (Math.abs(ev.getX() - startpos) > (getWidth() / 4)) {
                        if (ev.getX() - startpos > 0) {
                            prevPage();
                        } else {
                            nextPage();
                        }
                    } else {
                        // Shorter drags snap back to the middle view.
                        scrollToPage(1);
                    }
                    return true;
                }

            default:
                return super.onTouchEvent(ev);
        }
        // ACTION_DOWN reaches here so the superclass can begin tracking the scroll.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.i(tag, "onFinishInflate Called!");
        init();
    }

    private void init() {
        mAutoPlayRunnable = new AutoPlayRunable(this);
        childGroup = new LinearLayout(context);
        int windowWidth = DisplayUtil.screenWidth(context);


        // The strip measures the screen width minus 28 dp by 213 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth - DisplayUtil.dip2px(context, 28), DisplayUtil.dip2px(context, 213));
        childGroup.setLayoutParams(layoutParams);
        childGroup.setOrientation(LinearLayout.HORIZONTAL);
        // Every layout change of the strip recentres on the middle view, the current page.
        childGroup.addOnLayoutChangeListener(listener);
        this.addView(childGroup);

        inflater = LayoutInflater.from(context);

        imgLayoutParams = new LinearLayout.LayoutParams(windowWidth - DisplayUtil.dip2px(context, 28), DisplayUtil.dip2px(context, 188));
        // Banner views are 188 dp high with a 12.5 dp top margin and a 7 dp right margin.
        imgLayoutParams.setMargins(0, DisplayUtil.dip2px(context, 12.5f), DisplayUtil.dip2px(context, 7), 0);

    }

    View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            scrollToPage(1);
        }
    };

    /**
     * Adds the view for PageNo - 1 on the left before removing the rightmost, keeping the current
     * page at index 1.
     */
    public void prevPage() {
        if (banners != null) {
            if (banners.size() == 1 || banners.size() == 0)
                return;
            PageNo--;
            addLeft(createExampleView(PageNo - 1));
            removeRight();
        }
    }

    /**
     * Removes the leftmost view before appending the view for PageNo + 1.
     */
    public void nextPage() {
        if (banners != null) {
            if (banners.size() == 1 || banners.size() == 0)
                return;
            PageNo++;
            removeLeft();
            addRight(createExampleView(PageNo + 1));
        }
    }

    private int getChildLeft(int pageNo) {
        if (pageNo < 0||childGroup==null||pageNo>=childGroup.getChildCount())
            return 0;
        return childGroup.getChildAt(pageNo).getLeft();
    }

    public boolean addRight(View child) {
        if (child == null||childGroup==null)
            return false;
        childGroup.addView(child, imgLayoutParams);
        return true;
    }

    public boolean removeRight() {
        if (childGroup==null||childGroup.getChildCount()<=0)
            return false;
        childGroup.removeViewAt(childGroup.getChildCount() - 1);
        return true;
    }

    public boolean addLeft(View child) {
        if (child == null||childGroup==null)
            return false;
        childGroup.addView(child, 0, imgLayoutParams);
        // The view is not measured yet, so the width comes from its layout params, with a 332 dp
        // fallback for 0.
        int tmpwidth = child.getLayoutParams().width;
        if (tmpwidth == 0)
            tmpwidth = getWinWidth();
        Log.i(tag, "the new view's width = " + child.getLayoutParams().width);
        // Shifting the scroll by the inserted width keeps the visible content still until the
        // listener animates.
        scrollTo(getScrollX() + tmpwidth, 0);
        return true;
    }

    public boolean removeLeft() {
        if (childGroup==null||childGroup.getChildCount()<=0)
            return false;
        // The width is read before removal, and the scroll moves back by it so the remaining views
        // stay in place.
        int tmpwidth = childGroup.getChildAt(0).getWidth();
        childGroup.removeViewAt(0);
        scrollTo(getScrollX() - tmpwidth, 0);
        return true;
    }

    public boolean scrollToPage(int page) {
        if (childGroup==null)
            return false;
        if (page < 0 || page >= childGroup.getChildCount())
            return false;
        smoothScrollTo(getChildLeft(page), 0);
        return true;
    }

    private int getWinWidth() {
        return  DisplayUtil.dip2px(context, 332);
    }

    private View createExampleView(final int index) {
        View v = inflater.inflate(R.layout.item_image_banner, null);
        ImageView img = v.findViewById(R.id.image);
        int realIndex = -1;
        if (banners.size() > 0) {
            // The size * 10000 offset keeps the sum non-negative for negative PageNo; with three
            // items, -1, 0 and 1 map to 0, 1 and 2.
            realIndex = (banners.size() * 10000 + index + 1) % banners.size();

            Glide.with(context).load(banners.get(realIndex).getShareImage()).into(img);
        }


        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list leaves placeholder views with no item behind them.
                if (banners.isEmpty())
                    return;
                // Same formula as the image, so the click reports the item shown.
                News news = banners.get((index + banners.size() * 10000 + 1) % banners.size());
                if (bannerClickListener != null)
                    bannerClickListener.onNewsItemClick(news);
            }
        });
        TextView banner_news_title = v.findViewById(R.id.banner_news_title);
        if(banners.size()>0)
            banner_news_title.setText(banners.get((banners.size() * 10000 + index + 1) % banners.size()).getTitle());

        return v;
    }

    // Ring buffer of recent touch x positions; slot 0 holds the current write index.
    private int[] poscache = new int[4];

    /**
     * All slots start at the down position, so a release without moves compares against it.
     */
    private void initSpeedChange(int initX) {
        if (poscache.length <= 1)
            return;
        poscache[0] = 1;
        for (int i = 1; i < poscache.length; i++) {
            poscache[i] = initX;
        }
    }

    private void movingSpeedChange(int dataX) {
        // The index cycles 1, 2, 3, 1; slot 0 holds only the index.
        poscache[0] %= poscache.length - 1;
        poscache[0]++;
        poscache[poscache[0]] = dataX;
    }

    private int releaseSpeedChange(int upX) {
        return releaseSpeedChange(upX, 10);
    }

    private int releaseSpeedChange(int upX, int changeRag) {
        // One more step reaches the oldest position, which is compared with the release x; for
        // example, down at 300 and up at 280 gives 20 > 10 and returns 1.
        poscache[0] %= poscache.length - 1;
        poscache[0]++;
        if (poscache[poscache[0]] - upX > changeRag)
            return 1;
        else if (upX - poscache[poscache[0]] > changeRag)
            return -1;
        return 0;
    }


    AutoPlayRunable mAutoPlayRunnable;
    private boolean stopLopo = false;

    /**
     * Each call starts a separate four-second chain, since every run posts itself again.
     */
    public void goLopo() {
        postDelayed(mAutoPlayRunnable, 4000);
    }

    public class AutoPlayRunable implements Runnable {

        private WeakReference<KamHorizontalScrollView> reference = null;

        public AutoPlayRunable(KamHorizontalScrollView adPager) {
            this.reference = new WeakReference<KamHorizontalScrollView>(adPager);
        }

        @Override
        public void run() {
            KamHorizontalScrollView adPager = reference.get();
            if (adPager != null) {
                if (!stopLopo)
                    adPager.nextPage();
                // The skip lasts a single tick because the flag is reset here.
                stopLopo = false;

                goLopo();

            }
        }

    }

    BannerListener bannerClickListener;

    public BannerListener getBannerClickListener() {
        return bannerClickListener;
    }

    public void setBannerClickListener(BannerListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public interface BannerListener {
        void onNewsItemClick(News news);
    }

}
