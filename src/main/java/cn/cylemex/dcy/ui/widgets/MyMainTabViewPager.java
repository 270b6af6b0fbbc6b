/*
 * Lets this pager's swipe gestures be switched off at runtime, while page changes made from code
 * keep working.
 */
package cn.cylemex.dcy.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager，setScrollable(false) 后只能通过 setCurrentItem 切换
 */
public class MyMainTabViewPager extends ViewPager {
    private boolean scrollable = true;

    public MyMainTabViewPager(Context context) {
        super(context);
    }

    public MyMainTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false without calling super lets touches pass to the children
        // and the pager never starts a drag; both overrides have to agree.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
