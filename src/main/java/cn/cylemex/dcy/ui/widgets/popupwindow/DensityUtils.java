/*
 * Converts dp to px using the system display density.
 */
package cn.cylemex.dcy.ui.widgets.popupwindow;

import android.content.res.Resources;

/**
 * dp 与 px 换算（按系统屏幕密度）
 */
public class DensityUtils {

    public static int dp2px(int dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 5 dp at density 1.5 gives 7.5 +
        // 0.5, which becomes 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
