/*
 * Static entry point that forwards an update check to UpdateChecker's no-loading variant, passing
 * the latest-version tip flag through unchanged.
 */
package cn.cylemex.dcy.db;

import android.content.Context;

import cn.cylemex.dcy.utils.UpdateChecker;

public class CheckUpdateManager {

  public static void checkUpdate(Context context, boolean needTipHasBeenLatestVersion) {
    UpdateChecker.checkForNoLoading(context, needTipHasBeenLatestVersion);
  }
}
