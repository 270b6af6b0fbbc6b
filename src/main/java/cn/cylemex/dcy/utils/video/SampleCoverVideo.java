/*
 * A GSY video player that uses its own layout and shows the whole cover image with FIT_CENTER.
 * loadCoverImage takes a VideoInfoBean and loads its cover URL into that image through Glide.
 */
package cn.cylemex.dcy.utils.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.model.VideoInfoBean;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面的播放器，封面完整显示（竖屏视频流）
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {
    // init() 在父类构造里调用，这里不能写初始值
    protected ImageView mCoverImage;

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain R.id.thumbImage; otherwise findViewById in init returns null
        // and setScaleType throws.
        return R.layout.video_layout_cover;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = findViewById(R.id.thumbImage);
        mCoverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void loadCoverImage(VideoInfoBean videoInfo) {
        loadCover(videoInfo.getCoverUrl());
    }

    protected void loadCover(String url) {
        // The application context keeps this load from being tied to an activity's lifecycle.
        Glide.with(getContext().getApplicationContext()).load(url).into(mCoverImage);
    }
}
