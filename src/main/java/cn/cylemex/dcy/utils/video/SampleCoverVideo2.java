/*
 * The same player with the cover scaled CENTER_CROP. The scale type is set after super.init, so it
 * replaces FIT_CENTER. Its loadCoverImage overload takes a plain URL.
 */
package cn.cylemex.dcy.utils.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表里的播放器，封面铺满裁剪
 */
public class SampleCoverVideo2 extends SampleCoverVideo {

    public SampleCoverVideo2(Context context) {
        super(context);
    }

    public SampleCoverVideo2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void loadCoverImage(String url) {
        loadCover(url);
    }
}
