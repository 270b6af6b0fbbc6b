/*
 * Shows a horizontally scrolling banner carousel of roll-picture entries that behaves as an
 * endless loop while holding at most three image views at a time. setBanners builds the first
 * window, and nextPage and prevPage slide it by dropping a view on one side and inflating one on
 * the other. Each item is picked from the list by PageNo modulo the list size. Touch handling
 * decides between next, previous and snap-back from finger speed or distance. An optional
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
import cn.cylemex.dcy.model.DiscoveryEntity;

import com.bumptech.glide.Glide;

import common.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerHorizontalScrollView extends HorizontalScrollView {
    private static String tag = "KamHorizontalScrollView";
    /**
     * The application context is used for view creation, inflation and Glide loads, not the
     * context passed to the constructor.
     */
    private Context context = GogApplication.getInstance();

    /**
     * Unbounded page counter that moves by one per nextPage or prevPage and can go negative;
     * createExampleView maps it into the list by modulo.
     */
    private int PageNo = 0;
    private LinearLayout.LayoutParams imgLayoutParams = null;
    /**
     * Horizontal strip holding the window of banner views; stays null until init runs from
     * onFinishInflate.
     */
    private LinearLayout childGroup = null;


    List<DiscoveryEntity.RollPicBean> banners;
    private LayoutInflater inflater;

    public BannerHorizontalScrollView(Context context) {
        super(context);

    }

    public BannerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BannerHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public List<DiscoveryEntity.RollPicBean> getBanners() {
        return banners;
    }

    /**
     * Takes ownership of the list and may grow it in place. Views are built only if init() has
     * already run, so this must be called after inflation. A later call replaces the pages and
     * starts again at the first banner.
     */
    public void setBanners(List<DiscoveryEntity.RollPicBean> banners) {
        this.banners = banners;
        PageNo = 0;
        if (childGroup != null)
            childGroup.removeAllViews();


        // A two-item list is doubled in place to four, so the three views of the window come from
        // three different list positions.
        if (banners.size() == 2) {
            banners.addAll(banners);
        }

        // A single item gets one view and no side views; nextPage and prevPage then return early,
        // so it never scrolls to another page.
        if (banners.size() == 1) {
            addRight(createExampleView(1));
        } else {
            addRight(createExampleView(-1));
            addRight(createExampleView(0));
            addRight(createExampleView(1));
        }
    }

    /**
     * X position at ACTION_DOWN, used by the distance fallback on release.
     */
    private int startpos;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Any touch on the carousel makes the next auto-play tick skip its page change.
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
                // releaseSpeedChange compares the release x with a position from about three moves
                // earlier, so positive means a quick leftward fling and leads to the next page.
                int direction = releaseSpeedChange((int) ev.getX());
                if (direction > 0) {
                    nextPage();
                    return true;
                } else if (direction < 0) {
                    prevPage();
                    return true;
                } else {
                    // With no fling, a drag longer than a quarter of the width turns the page; for
                    // a width of 1000 px that is more than 250 px.
                    if (Math.abs(ev.getX() - startpos) > (getWidth() / 4)) {
                        if (ev.getX() - startpos > 0) {
                            prevPage();
                        } else {
                            nextPage();
                        }
                    } else {
                        // A short, slow drag snaps back to the middle view, the current page.
                        scrollToPage(1);
                    }
                    return true;
                }

            default:
                return super.onTouchEvent(ev);
        }
        // ACTION_DOWN breaks out of the switch to here, so the superclass still receives it and
        // can start its own scroll.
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


        // The strip is the screen width minus 28 dp wide and 213 dp high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windowWidth - DisplayUtil.dip2px(context, 28), DisplayUtil.dip2px(context, 213));
        childGroup.setLayoutParams(layoutParams);
        childGroup.setOrientation(LinearLayout.HORIZONTAL);
        // Each change to the strip's layout, as after adding or removing a view, smooth-scrolls
        // back to the middle view.
        childGroup.addOnLayoutChangeListener(listener);
        this.addView(childGroup);

        inflater = LayoutInflater.from(context);

        imgLayoutParams = new LinearLayout.LayoutParams(windowWidth - DisplayUtil.dip2px(context, 28), DisplayUtil.dip2px(context, 188));
        // Each banner has a 12.5 dp top margin and a 7 dp right margin, with the same width as the
        // strip.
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
     * Inflates the view for PageNo - 1 on the left, then drops the rightmost view, keeping three
     * views with the current page at index 1.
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
     * Drops the leftmost view before appending the view for PageNo + 1 on the right, so the window
     * stays at three views.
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
        // An index outside the strip yields 0, which scrolls to the start.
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
        // The new view has not been measured yet, so its width comes from its layout params, with
        // 332 dp as a fallback when that width is 0.
        int tmpwidth = child.getLayoutParams().width;
        if (tmpwidth == 0)
            tmpwidth = getWinWidth();
        Log.i(tag, "the new view's width = " + child.getLayoutParams().width);
        // Scrolling right by the inserted width keeps the same content on screen; the layout
        // listener then animates to the new middle view.
        scrollTo(getScrollX() + tmpwidth, 0);
        return true;
    }

    public boolean removeLeft() {
        if (childGroup==null||childGroup.getChildCount()<=0)
            return false;
        // The measured width is read before removal; scrolling left by it keeps the remaining
        // views where they were on screen.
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
            // Adding size * 10000 keeps the sum non-negative for negative PageNo values; with
            // three items, indexes -1, 0 and 1 map to 0, 1 and 2.
            realIndex = (banners.size() * 10000 + index + 1) % banners.size();

            Glide.with(context).load(banners.get(realIndex).getPicUrl()).into(img);
        }


        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list leaves placeholder views with no item behind them.
                if (banners.isEmpty())
                    return;
                // The click resolves the item with the same formula as the image, so it reports
                // the entry that is shown.
                DiscoveryEntity.RollPicBean news = banners.get((index + banners.size() * 10000 + 1) % banners.size());
                if (bannerClickListener != null)
                    bannerClickListener.onNewsItemClick(news);
            }
        });
        TextView banner_news_title = v.findViewById(R.id.banner_news_title);
        banner_news_title.setVisibility(GONE);

        return v;
    }

    // Ring buffer of recent touch x positions; slot 0 holds the current write index.
    private int[] poscache = new int[4];

    /**
     * On touch down every slot is filled with the start x, so a release without moves compares
     * against the down position.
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
        // The write index cycles 1, 2, 3, 1, leaving slot 0 for the index itself.
        poscache[0] %= poscache.length - 1;
        poscache[0]++;
        poscache[poscache[0]] = dataX;
    }

    private int releaseSpeedChange(int upX) {
        return releaseSpeedChange(upX, 10);
    }

    private int releaseSpeedChange(int upX, int changeRag) {
        // Advancing the index once more lands on the oldest stored position, the value to compare
        // with the release x.
        poscache[0] %= poscache.length - 1;
        poscache[0]++;
        // Example: down at 300, no moves, up at 280; the oldest slot holds 300, and 300 - 280 = 20
        // > 10 returns 1.
        if (poscache[poscache[0]] - upX > changeRag)
            return 1;
        else if (upX - poscache[poscache[0]] > changeRag)
            return -1;
        return 0;
    }


    AutoPlayRunable mAutoPlayRunnable;
    private boolean stopLopo = false;

    /**
     * Starts the auto-play loop; because each run posts itself again, every call begins its own
     * four-second chain.
     */
    public void goLopo() {
        postDelayed(mAutoPlayRunnable, 4000);
    }

    /**
     * The runnable holds the view only weakly and stops reposting once that reference is cleared.
     */
    public class AutoPlayRunable implements Runnable {

        private WeakReference<BannerHorizontalScrollView> reference = null;

        public AutoPlayRunable(BannerHorizontalScrollView adPager) {
            this.reference = new WeakReference<BannerHorizontalScrollView>(adPager);
        }

        @Override
        public void run() {
            BannerHorizontalScrollView adPager = reference.get();
            if (adPager != null) {
                if (!stopLopo)
                    adPager.nextPage();
                // The flag is cleared on every tick, so a touch skips just one advance.
                stopLopo = false;

                goLopo();

            }
        }

    }

    /**
     * May be null, in which case clicks on banners report nothing.
     */
    BannerListener bannerClickListener;

    public BannerListener getBannerClickListener() {
        return bannerClickListener;
    }

    public void setBannerClickListener(BannerListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public interface BannerListener {
        void onNewsItemClick(DiscoveryEntity.RollPicBean news);
    }

}
