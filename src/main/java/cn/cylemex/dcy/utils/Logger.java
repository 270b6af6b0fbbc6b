package cn.cylemex.dcy.utils;

import android.util.Log;

/**
 * Tagged log lines over android.util.Log (used by the push receiver).
 */
public class Logger {

    /**
     * Plain pass-throughs with no level filtering, so debug lines are written in every build.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
