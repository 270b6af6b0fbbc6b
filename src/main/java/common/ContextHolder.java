/*
 * Static holder for the application context; getContext returns null until initialize runs, and
 * initialize stores the application context rather than the one passed in.
 */
package common;

import android.content.Context;

/**
 * 保存全局 Application Context，由 GogApplication 初始化
 */
public class ContextHolder {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
