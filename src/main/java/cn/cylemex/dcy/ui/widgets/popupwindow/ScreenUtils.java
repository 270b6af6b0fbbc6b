/*
 * Returns the current display width in pixels from the given context's resources.
 */
package cn.cylemex.dcy.ui.widgets.popupwindow;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
