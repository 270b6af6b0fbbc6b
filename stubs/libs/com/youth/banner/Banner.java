// Stand-in for com.youth.banner 1.4 (com.youth.banner.Banner), written from this app's callers:
// only BannerWraperUtil touches it, setting the title style fields below by reflection.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    private int titleTextColor;
    private int titleBackground;
    private int titleTextSize;
    private int titleHeight;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
