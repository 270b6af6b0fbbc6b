/*
 * ImageView that derives its height from the width-to-height ratio passed to setInitSize, so space
 * is reserved before any image loads; without a positive ratio it measures like a plain ImageView.
 */
package cn.cylemex.dcy.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 按 setInitSize 给出的宽高比测量高度的 ImageView（瀑布流图片在加载前就占好位置）
 */
public class ScaleImageView extends ImageView {
    private int initWidth;
    private int initHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitSize(int initWidth, int initHeight) {
        this.initWidth = initWidth;
        this.initHeight = initHeight;
        // Forces a new measure pass so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (initWidth > 0 && initHeight > 0) {
            // Width comes from the parent unless the parent leaves it unspecified, in which case
            // the given width is used.
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? initWidth : MeasureSpec.getSize(widthMeasureSpec);
            // Long math keeps the product from overflowing int; for example, width 540 with a size
            // of 1080x720 gives 540*720/1080 = 360.
            setMeasuredDimension(width, (int) ((long) width * initHeight / initWidth));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
