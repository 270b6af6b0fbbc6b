/*
 * A horizontally scrolling tab bar bound to a ViewPager. setViewPager builds one TextView per page
 * title inside an inner LinearLayout, makes each tab's click call setCurrentItem and listens for
 * page changes. select marks the chosen tab as selected and bold, redraws the strip and scrolls
 * that tab toward the centre. The strip's dispatchDraw paints the underline beneath the tab at
 * selectedPosition, so that field is the state shared by selection and drawing. Text and underline
 * colours come from the same ColorStateList.
 */
package cn.cylemex.dcy.utils.smarttab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.cylemex.dcy.R;

/**
 * 可横向滚动的标题栏：每页一个标题，点击切换页面，选中项跟随 ViewPager 并显示下划线。
 * 文字颜色取布局里的 android:textColor（选中态用 state_selected），没有则用 R.color.smart_tab_text
 */
public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint();
    /**
     * Two dp in pixels; at a density of 3.0 this is 6 px.
     */
    private final int indicatorHeight;
    private final ColorStateList textColors;
    private ViewPager viewPager;
    private int selectedPosition;

    /**
     * Kept in a field so setViewPager can remove this exact instance from a previously bound
     * pager.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport makes the strip at least as wide as this view even when the tabs are
        // narrower.
        setFillViewport(true);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        // The array holds only android:textColor, so index 0 reads that attribute; the value is
        // null when the layout does not set it, which triggers the fallback below.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        ColorStateList colors = a.getColorStateList(0);
        a.recycle();
        textColors = colors != null ? colors : ContextCompat.getColorStateList(context, R.color.smart_tab_text);
        // The underline uses the selected-state text colour, or the default colour when no
        // state_selected entry exists.
        indicatorPaint.setColor(textColors.getColorForState(new int[]{android.R.attr.state_selected}, textColors.getDefaultColor()));
        tabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View tab = getChildAt(selectedPosition);
                if (tab != null) {
                    // The underline covers the middle half of the tab at the strip's bottom edge.
                    // For example, a tab spanning 0 to 200 gets a bar from 50 to 150,
                    // indicatorHeight pixels tall.
                    canvas.drawRect(tab.getLeft() + tab.getWidth() / 4f, getHeight() - indicatorHeight,
                            tab.getRight() - tab.getWidth() / 4f, getHeight(), indicatorPaint);
                }
            }
        };
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 按 ViewPager 当前适配器的页面标题重建标签
     */
    public void setViewPager(ViewPager viewPager) {
        // Stops the old pager from driving this view after a rebind.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // viewPager must not be null. A null adapter yields zero tabs.
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            // The root of smart_tab_item must be a TextView or the cast fails. attachToRoot is
            // false because the tab is added explicitly below.
            TextView tab = (TextView) inflater.inflate(R.layout.smart_tab_item, tabStrip, false);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(textColors);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current field rather than the pager this tab was built for; a
                    // rebind removes the old tabs in any case.
                    SmartTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // The adapter is read only here, so a change in its pages needs another setViewPager call
        // to rebuild the tabs.
        select(viewPager.getCurrentItem());
    }

    /**
     * A position with no tab leaves every tab unselected, and no underline is drawn because
     * getChildAt returns null.
     */
    private void select(int position) {
        selectedPosition = position;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        tabStrip.invalidate();
        // 选中项滚动到中间
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabStrip.getChildAt(selectedPosition);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }
}
