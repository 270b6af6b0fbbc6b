/*
 * Thin wrapper over android.util.Log; each call takes a show flag and logs nothing when the flag
 * is false.
 */
package common.utils;

import android.util.Log;

/**
 * 日志工具，show 为 false 时不输出
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String tag, String msg, boolean show) {
        if (show) {
            // String.valueOf prints a null message as the text null.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg, boolean show) {
        e(TAG, msg, show);
    }

    public static void d(String msg, boolean show) {
        if (show) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
