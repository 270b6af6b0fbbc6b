/*
 * Saves a bitmap as a JPEG on a new background thread and reports the outcome through
 * SaveResultCallback. The file goes into news_photo under the app's external Pictures directory,
 * is named after the current time in milliseconds, and is passed to the media scanner once
 * written.
 */
package cn.cylemex.dcy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    public interface SaveResultCallback {
        void onSavedSuccess(File file);

        void onSavedFailed();
    }

    /**
     * 在子线程把图片存为 jpg，放到应用图片目录的 news_photo 文件夹
     */
    public static void savePhoto(final Context context, final Bitmap bitmap, final SaveResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "news_photo");
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try {
                    // A directory that cannot be created ends in onSavedFailed through the catch
                    // block.
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new Exception("mkdirs failed");
                    }
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        // Quality 100 is the highest JPEG quality setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    // 通知媒体库
                    MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                    callback.onSavedSuccess(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onSavedFailed();
                }
            }
        }).start();
    }
}
