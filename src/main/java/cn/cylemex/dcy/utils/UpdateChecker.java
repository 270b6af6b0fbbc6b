/*
 * Starts an update check by running a new CheckUpdateTask, with the mode chosen by the integer and
 * boolean arguments each method passes. A null context skips the check, and only
 * checkForNotification logs that.
 */
package cn.cylemex.dcy.utils;

import android.content.Context;
import android.util.Log;

public class UpdateChecker {
    public static void checkForNoLoading(Context context,boolean skipLice) {
        if(context != null) {
            new CheckUpdateTask(context, 1, false,skipLice).execute();
        }
    }

    public static void checkForDialog(Context context,boolean skipLice) {
        if(context != null) {
            new CheckUpdateTask(context, 1, true,skipLice).execute();
        }
    }

    public static void checkForNotification(Context context) {
        if(context != null) {
            new CheckUpdateTask(context, 2, false, false).execute();
        } else {
            Log.e("UpdateChecker", "The arg context is null");
        }

    }
}
