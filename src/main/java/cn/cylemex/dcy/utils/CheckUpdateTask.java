/*
 * Asks the server for the newest app version on a worker thread and reacts to the answer on the
 * main thread. onPreExecute can show a progress dialog. doInBackground posts siteId and platform
 * as JSON and blocks until the first response arrives. onPostExecute dismisses the dialog, saves
 * the returned version info and compares its versionCode with the installed one. A newer version
 * raises a system notification when type is 2 and UpdateDialog for any other type; an up-to-date
 * result shows a toast only when mSkipLice is set. A failed request or unsuccessful response ends
 * without a prompt or toast.
 */
package cn.cylemex.dcy.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.model.AppVersion;

import common.http.JsonRequestBody;
import common.utils.AppUtils;
import common.utils.LogUtil;
import common.utils.ToastUtils;
import common.vo.ResultResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 检查更新：请求 /start/lastVersion，保存版本信息；有新版本时 type 1 弹出 UpdateDialog，type 2 发通知
 */
public class CheckUpdateTask extends AsyncTask<Void, Void, AppVersion> {
    private final Context mContext;
    /**
     * Only the value 2 selects the notification; every other value selects UpdateDialog.
     */
    private final int mType;
    private final boolean mShowProgressDialog;
    /**
     * 已是最新版本时是否提示
     */
    private final boolean mSkipLice;
    /**
     * Created only when mShowProgressDialog is set, so it stays null otherwise; onPostExecute
     * checks for null before dismissing it.
     */
    private ProgressDialog dialog;

    /**
     * When showProgressDialog is true, context must be one that can show a ProgressDialog, such as
     * an Activity.
     */
    CheckUpdateTask(Context context, int type, boolean showProgressDialog, boolean skipLice) {
        this.mContext = context;
        this.mType = type;
        this.mShowProgressDialog = showProgressDialog;
        this.mSkipLice = skipLice;
    }

    @Override
    protected void onPreExecute() {
        if (mShowProgressDialog) {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage("正在检查更新...");
            dialog.show();
        }
    }

    @Override
    protected AppVersion doInBackground(Void... voids) {
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("platform", "android");
        try {
            // blockingFirst turns the reactive call into a synchronous wait on this worker thread;
            // anything it throws is caught below and becomes null.
            ResultResponse<AppVersion> response = new ClientFactoryYunDuan().getNewsService(System.currentTimeMillis() + "")
                    .getUpgradeVersion(JsonRequestBody.createJsonBody(param)).blockingFirst();
            // An unsuccessful response is treated the same as a network failure.
            return response.isSuccess() ? response.getData() : null;
        } catch (Exception e) {
            LogUtil.e("CheckUpdateTask", "" + e.getMessage(), true);
            return null;
        }
    }

    @Override
    protected void onPostExecute(AppVersion appVersion) {
        // The dialog is dismissed before the null check, so it closes on failure as well as on
        // success.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (appVersion == null) {
            return;
        }
        // The info is saved even when it is not newer, so the stored values reflect the latest
        // reply from the server.
        SharedPreferencesUtils.saveAppInfo(appVersion);
        // For example, a server versionCode of 12 against an installed 11 prompts the user; 11 or
        // lower falls through to the toast branch.
        if (appVersion.getVersionCode() > AppUtils.getVersionCode(mContext)) {
            if (mType == 2) {
                showNotification(appVersion);
            } else {
                new UpdateDialog().show(mContext, appVersion.getVersionNo(), appVersion.getDescription(),
                        appVersion.getDownloadUrl(), appVersion.isForcible());
            }
        } else if (mSkipLice) {
            ToastUtils.showShort("已是最新版本");
        }
    }

    /**
     * 点击通知用浏览器打开下载地址
     */
    private void showNotification(AppVersion appVersion) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8.0 and later need a channel. Creating one with an id that already exists does
        // not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("update", "版本更新", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, "update");
        } else {
            builder = new Notification.Builder(mContext);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.getDownloadUrl()));
        // setAutoCancel removes the notification once it is tapped, and the tap opens the download
        // URL through ACTION_VIEW.
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("发现新版本v" + appVersion.getVersionNo())
                .setContentText("点击下载" + mContext.getString(R.string.app_name))
                .setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        // Because the id is fixed, a later update notification replaces an earlier one instead of
        // stacking beside it.
        manager.notify(0x1c, builder.build());
    }
}
