/*
 * Shows a list of image URLs as a horizontal strip of full-screen pages and turns one page per
 * swipe. setImgs fills an inner horizontal LinearLayout with one inflated item per URL, each sized
 * to the screen's width and height, and every layout pass of that strip scrolls back to PageNo.
 * onTouchEvent lets the base class drag the strip while the finger moves, then on release picks
 * nextPage, prevPage or a snap back from the recent finger positions kept in poscache. Page turns
 * report a one-based "current/total" string through OnPageChangeListener.
 */
package cn.cylemex.dcy.ui.widgets.imagecontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;

import common.utils.DisplayUtil;
import common.utils.PicassoLoader;

import java.util.List;

/**
 * 按页横向滑动的图片容器，每页占满屏幕宽度
 */
public class HorizontalImgScrollView extends HorizontalScrollView {
    /**
     * Replaced by the constructor's argument before init runs, so the inflater, image loading and
     * screen-size lookups use the view's own context.
     */
    private Context context=GogApplication.getInstance();
    private static String tag="KamHorizontalScrollView";
    /**
     * OnPageChange gets "n/total" with isRefresh true after a page turn, and an empty string with
     * false when a touch ends without turning; OnTouched is called only in that second case.
     */
    public interface OnPageChangeListener{
        void OnPageChange(String pageInfo, boolean isRefresh);
        void OnTouched();
    }

    /**
     * Zero-based index of the shown page; nextPage and prevPage clamp it to 0..imgs.size()-1, and
     * the layout listener scrolls to it.
     */
    private int PageNo=0;//PagerNo
    /**
     * Screen width by screen height, given to every page added through addRight, so page n starts
     * at n times the screen width.
     */
    private LinearLayout.LayoutParams imgLayoutParams = null;

    private LayoutInflater inflater;
    private LinearLayout childGroup=null;
    OnPageChangeListener onPageChangeListener;

    public OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public View.OnLayoutChangeListener getListener() {
        return listener;
    }

    public void setListener(View.OnLayoutChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Every layout pass of the strip scrolls back to the current page, PageNo.
     */
    View.OnLayoutChangeListener listener=new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            scrollToPage(PageNo);
        }
    };

    public HorizontalImgScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init();
    }

    public HorizontalImgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    public HorizontalImgScrollView(Context context) {
        super(context);
        this.context=context;
        init();
    }
    List<String> imgs;
    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> banners) {
        this.imgs=banners;
        // Clearing first keeps the child count equal to the list size, which scrollToPage uses as
        // its bound; PageNo is not reset here.
        childGroup.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            addRight(createExampleView(i));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    private int startpos;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Kept for the quarter-width distance test on release; DOWN and MOVE also reach
                // the base class below, so the strip follows the finger.
                startpos= (int) event.getX();
                initSpeedChange((int) event.getX());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                movingSpeedChange((int) event.getX());
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {

                // 1 when the finger moved left more than 10 px since the oldest of the last three
                // samples, -1 when it moved right that far, 0 otherwise.
                int ortStatus = releaseSpeedChange((int)event.getX());

                if (ortStatus > 0) {
                    nextPage();
                    return true;

                } else if(ortStatus <0) {
                    prevPage();
                    return true;
                }
                else //处理左划右划
                {

                    // A slow drag still turns the page when the total travel since ACTION_DOWN
                    // exceeds a quarter of the view width, e.g. more than 270 px on a 1080 px wide
                    // view; travel to the right goes back a page.
                    if(Math.abs(event.getX()-startpos)>getWidth()/4)
                    {
                        if(event.getX()-startpos>0){
                            //Slide right
                            prevPage();
                        }
                        else {
                            //Slide left
                            nextPage();
                        }
                    }
                    else {
                        // Neither test passed, so the gesture counts as a tap: listeners get an
                        // empty page string and the strip snaps back to the current page.
                        if(onPageChangeListener!=null){
                            onPageChangeListener.OnPageChange("",false);
                        }
                        if(onPageChangeListener!=null){
                            onPageChangeListener.OnTouched();
                        }
                        scrollToPage(PageNo);
                    }
                    return true;
                }
            }
        }
        // UP and CANCEL always return above, so the base class sees only DOWN, MOVE and other
        // actions and never runs its own release handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private int[] poscache = new int[4];
    private VelocityTracker mVelocityTracker;

    private void init() {
        // The strip is the single direct child a HorizontalScrollView allows; its layout listener
        // brings the scroll back to PageNo after children are added or resized.
        childGroup=new LinearLayout(context);
        int screen_width = DisplayUtil.screenWidth(context);
        int screen_height=DisplayUtil.screenHeight(context);
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                ,LinearLayout.LayoutParams.WRAP_CONTENT);

        childGroup.setLayoutParams(layoutParams);
        childGroup.setOrientation( LinearLayout.HORIZONTAL );
        childGroup.addOnLayoutChangeListener(listener);
        addView(childGroup);

        inflater = LayoutInflater.from( context );
        this.imgLayoutParams = new LinearLayout.LayoutParams(screen_width
                ,screen_height);


    }

    /**
     * Goes back one page with a smooth scroll; with no list or fewer than two images it does
     * nothing, and on page 0 it neither scrolls nor calls the listener.
     */
    public void prevPage() {
        if(imgs==null){
            return;
        }

        if(imgs.size()==1||imgs.size()==0){
            return;
        }

        PageNo--;
        if(PageNo>=0){
            int nPageDis=getChildLeft(PageNo);
            smoothScrollTo(nPageDis,0);
            if(onPageChangeListener!=null){
                // PageNo+1 makes the reported page one-based, e.g. index 0 of 5 images gives
                // "1/5".
                onPageChangeListener.OnPageChange((PageNo+1)+"/"+imgs.size(),true);
            }
        }
        else{
            PageNo=0;
        }

    }

    /**
     * Mirrors prevPage: stepping past the last image puts PageNo back to imgs.size()-1 without
     * scrolling or notifying.
     */
    public void nextPage() {
        if(imgs==null){
            return;
        }

        if(imgs.size()==1||imgs.size()==0){
            return;
        }
        PageNo++;
        if(PageNo<imgs.size())
        {
            int nPageDis=getChildLeft(PageNo);
            smoothScrollTo(nPageDis,0);
            if(onPageChangeListener!=null){
                onPageChangeListener.OnPageChange((PageNo+1)+"/"+imgs.size(),true);
            }

        }else{
            PageNo=imgs.size()-1;
        }

    }

    /**
     * Offsets use the screen width because each page is sized to it: with 1080 px, page 2 starts
     * at 2160.
     */
    private int getChildLeft(int index)
    {
        return getWinWidth() * index;
    }

    public boolean addRight(View child) {
        if( child == null || childGroup == null ) {
            return false;
        }
        childGroup.addView( child,this.imgLayoutParams);

        return true;
    }

    public boolean scrollToPage(int index) {
        if( childGroup == null ) {
            return false;
        }
        int count = childGroup.getChildCount();
        // Rejects indexes outside the current children, so a layout pass before setImgs, or with
        // PageNo beyond a shorter list, does not scroll.
        if( index < 0 || index >= count ) {
            return false;
        }
        this.smoothScrollTo(getChildLeft(index), 0);
        return true;
    }

    private int getWinWidth() {
        return  DisplayUtil.screenWidth(context);
    }

    private View createExampleView(int index) {
        // Inflated without a parent; addRight attaches it with imgLayoutParams, so the item
        // layout's own root size is not used.
        View layout = inflater.inflate(R.layout.item_image_container, null);
        ImageView img=layout.findViewById(R.id.image);
        if(index<imgs.size()){
            PicassoLoader.displayImageWidthMatchParent(context,imgs.get(index),img);
        }

        return layout;


    }


    private void initSpeedChange(int curpos) {
        // Resets the write index and fills slots 1..3 with the down position, so a tap or a short
        // drag is compared with where it started.
        if (poscache.length <= 1) return;
        poscache[0] = 1;
        for (int i = 1; i < poscache.length; i++) {
            poscache[i] = curpos;
        }
    }

    private void movingSpeedChange(int curpos) {
        // Advances the write index through 1, 2, 3, 1, ... and overwrites that slot, so slots 1..3
        // hold the latest positions and the next slot to write holds the oldest.
        poscache[0] = poscache[0] % (poscache.length - 1) + 1;
        poscache[poscache[0]] = curpos;
    }

    private int releaseSpeedChange(int curpos) {
        return releaseSpeedChange(curpos,10);
    }

    /**
     * Advances the index without writing, so it reads the oldest kept sample. Trace: down at 300
     * fills slots with 300, moves to 290 and 270 fill slots 2 and 3, release at 260 reads slot 1 =
     * 300, and 300 - 260 = 40 > 10 returns 1.
     */
    private int releaseSpeedChange(int curpos, int pixel) {
        poscache[0] = poscache[0] % (poscache.length - 1) + 1;
        if (poscache[poscache[0]] - curpos > pixel)
            return 1; // 满足翻屏
        if (curpos - poscache[poscache[0]] > pixel)
            return -1;
        return 0; // 不满足翻屏
    }

}
