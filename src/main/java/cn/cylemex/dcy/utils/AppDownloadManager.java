/*
 * Downloads an APK into the app's external downloads folder through the system DownloadManager and
 * installs it when the download finishes. downloadApk deletes any earlier file, enqueues the
 * request and calls resume(), which registers a content observer on the downloads provider and a
 * completion broadcast receiver. Each change notification queries the request's progress and
 * reports it to the OnUpdateListener and as an ApkDownloadProcessEvent percentage. On completion
 * the receiver unregisters both, checks the status and installs. On Android O and later, if the
 * install permission is missing, it first sends the user to the unknown-sources settings. resume()
 * and onPause() follow the host lifecycle and are guarded by the registered flag.
 */
package cn.cylemex.dcy.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import cn.cylemex.xifeng.ui.activity.MainDemoActivity;

import common.event.ApkDownloadProcessEvent;
import common.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 用系统 DownloadManager 下载安装包：监听下载进度（OnUpdateListener 与 ApkDownloadProcessEvent），
 * 下载完成后安装；Android O 以上先申请安装未知来源应用的权限（结果由 MainDemoActivity.sListener 回传）
 */
public class AppDownloadManager {
    private static final String APK_NAME = "update.apk";
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * Weak so a pending download does not keep a finished activity alive; each entry point returns
     * early once it has been cleared.
     */
    private final WeakReference<Activity> weakReference;
    private final DownloadManager mDownloadManager;
    private final DownloadChangeObserver mDownLoadChangeObserver;
    private final DownloadReceiver mDownloadReceiver;
    private OnUpdateListener mUpdateListener;
    /**
     * -1 until the first enqueue; updateView skips querying while it is negative, and the receiver
     * ignores broadcasts carrying other ids.
     */
    private long mReqId = -1;
    /**
     * Prevents registering twice and unregistering twice; unregistering a receiver that is not
     * registered would throw.
     */
    private boolean registered = false;

    public interface OnUpdateListener {
        void update(int curByte, int totalByte);

        void downOk();
    }

    public interface AndroidOInstallPermissionListener {
        void permissionSuccess();

        void permissionFail();
    }

    public AppDownloadManager(Activity activity) {
        weakReference = new WeakReference<>(activity);
        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        mDownLoadChangeObserver = new DownloadChangeObserver(new Handler(Looper.getMainLooper()));
        mDownloadReceiver = new DownloadReceiver();
    }

    public void setUpdateListener(OnUpdateListener mUpdateListener) {
        this.mUpdateListener = mUpdateListener;
    }

    public void downloadApk(String apkUrl, String title, String desc) {
        Activity activity = weakReference.get();
        if (activity == null) {
            return;
        }
        // 删除上次下载的安装包
        File apkFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APK_NAME);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        request.setMimeType(APK_MIME);
        // The returned id is used by every later query and to match the completion broadcast.
        mReqId = mDownloadManager.enqueue(request);
        resume();
    }

    /**
     * 注册下载进度监听和下载完成广播
     */
    public void resume() {
        Activity activity = weakReference.get();
        if (registered || activity == null) {
            return;
        }
        // Watches the provider's download table with descendants included, so a change to any row
        // triggers updateView.
        activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownLoadChangeObserver);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Android 13 and later require an exported flag for receivers registered at runtime;
        // exported is used because this broadcast is sent by the system download service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(mDownloadReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(mDownloadReceiver, filter);
        }
        registered = true;
    }

    public void onPause() {
        Activity activity = weakReference.get();
        if (!registered || activity == null) {
            return;
        }
        activity.getContentResolver().unregisterContentObserver(mDownLoadChangeObserver);
        activity.unregisterReceiver(mDownloadReceiver);
        registered = false;
    }

    /**
     * 查询已下载字节数、总字节数和状态
     */
    private long[] query() {
        // The order is downloaded bytes, total bytes, status; all three stay 0 when no row is
        // found, and status 0 never equals STATUS_SUCCESSFUL.
        long[] result = {0, 0, 0};
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mReqId));
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws if a column is absent instead of returning -1.
                    result[0] = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    result[1] = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    result[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    private void updateView() {
        if (mReqId < 0) {
            return;
        }
        long[] bytes = query();
        if (mUpdateListener != null) {
            // Reported on every change notification, including before the total size is known.
            mUpdateListener.update((int) bytes[0], (int) bytes[1]);
        }
        // The percentage is posted only once the total is known, which also avoids dividing by
        // zero; for example, 3,000,000 of 12,000,000 bytes gives 25.
        if (bytes[1] > 0) {
            EventBus.getDefault().post(new ApkDownloadProcessEvent((int) (bytes[0] * 100 / bytes[1])));
        }
    }

    private class DownloadChangeObserver extends ContentObserver {
        DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateView();
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The receiver gets the completion of every download of this app, so other ids are
            // ignored.
            if (id != mReqId) {
                return;
            }
            // Both listeners are unregistered before anything else, so no progress updates follow
            // completion, whether it succeeded or failed.
            onPause();
            // Any status other than successful, including a missing row, shows a toast and stops.
            if (query()[2] != DownloadManager.STATUS_SUCCESSFUL) {
                ToastUtils.showShort("下载失败");
                return;
            }
            EventBus.getDefault().post(new ApkDownloadProcessEvent(100));
            if (mUpdateListener != null) {
                mUpdateListener.downOk();
            }
            // The content URI from the manager is handed to the installer; a null URI ends the
            // flow without a message.
            installApk(context, mDownloadManager.getUriForDownloadedFile(id));
        }
    }

    private void installApk(final Context context, final Uri apkUri) {
        if (apkUri == null) {
            return;
        }
        Activity activity = weakReference.get();
        // From Android O, installing needs the user's per-app permission; when it is missing,
        // settings opens and installation waits for the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            if (activity == null) {
                return;
            }
            // 去设置页打开“安装未知应用”，返回结果由 MainDemoActivity.onActivityResult 交给 sListener
            MainDemoActivity.sListener = new AndroidOInstallPermissionListener() {
                @Override
                public void permissionSuccess() {
                    startInstall(context, apkUri);
                }

                @Override
                public void permissionFail() {
                    ToastUtils.showShort("授权失败，无法安装应用");
                }
            };
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
            activity.startActivityForResult(intent, 1);
            return;
        }
        startInstall(context, apkUri);
    }

    private void startInstall(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, APK_MIME);
        // NEW_TASK lets a context that is not an activity start the installer, and the read grant
        // lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
