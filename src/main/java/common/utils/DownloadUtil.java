/*
 * Downloads one URL to a named file, asynchronously, through a single shared OkHttp client.
 * download enqueues the call and returns at once. The listener then receives progress percentages
 * while bytes are written, and finally a single failure call or a success call with the saved
 * path.
 */
package common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（okhttp 异步），回调在下载线程
 */
public class DownloadUtil {
    private static DownloadUtil instance;
    /**
     * One client serves every download, so all downloads reuse its connection pool and dispatcher.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * @param saveDir  保存目录
     * @param fileName 保存的文件名
     */
    public void download(String url, final String saveDir, final OnDownloadListener listener, final String fileName) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // An HTTP error or a missing body closes the response and reports failure without
                // touching the disk.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                // The mkdirs result is ignored; if the directory cannot be made, opening the file
                // throws and the failure path runs.
                dir.mkdirs();
                File file = new File(dir, fileName);
                byte[] buf = new byte[4096];
                // contentLength is -1 when the server sends no length, and in that case progress
                // is never reported.
                long total = body.contentLength();
                long sum = 0;
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Example: 1,000,000 bytes in total with 250,000 written gives 25; the
                            // multiplication is done in long before the int cast.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    // The partial file is removed so that a later isFileExist check does not take
                    // it for a finished download.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess(file.getPath());
            }
        });
    }

    public boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
