/*
 * Makes the status bar transparent and lays the activity's content out beneath it.
 */
package common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The status bar colour set below only takes effect with this flag, which requires API 21
        // or later.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
