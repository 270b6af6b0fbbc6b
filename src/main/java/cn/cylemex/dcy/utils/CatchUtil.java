/*
 * Measures and clears the app's cache. getCacheSize walks the internal and external cache
 * directories recursively, adds up the file lengths and formats the total. cleanCatchDisk deletes
 * the contents of those same two directories but keeps the directories themselves.
 * clearCacheMemory drops the in-memory image caches of Fresco and Glide. Both disk methods get
 * their directories from cacheDirs, so they always work on the same pair.
 */
package cn.cylemex.dcy.utils;

import android.content.Context;

import cn.cylemex.dcy.GogApplication;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小计算与清除（内部、外部缓存目录，Fresco/Glide 内存缓存）
 */
public class CatchUtil {
    private static CatchUtil instance;

    /**
     * Created lazily on first call with an unsynchronized null check; the class keeps no other
     * state.
     */
    public static CatchUtil getInstance() {
        if (instance == null) {
            instance = new CatchUtil();
        }
        return instance;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, so the second entry
     * may be null; sizeOf and cleanCatchDisk both check for that.
     */
    private File[] cacheDirs() {
        Context context = GogApplication.getAppContext();
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    /**
     * 缓存大小，如 "1.2MB"
     */
    public String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    /**
     * 清除磁盘缓存
     */
    public boolean cleanCatchDisk() {
        // Deletion goes on after a failure, and the result is false if any top-level entry could
        // not be removed.
        boolean ok = true;
        for (File dir : cacheDirs()) {
            if (dir != null && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        ok &= delete(f);
                    }
                }
            }
        }
        return ok;
    }

    /**
     * 清除图片内存缓存（须在主线程调用）
     */
    public boolean clearCacheMemory(Context context) {
        try {
            if (Fresco.hasBeenInitialized()) {
                Fresco.getImagePipeline().clearMemoryCaches();
            }
            Glide.get(context).clearMemory();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null or missing file counts as 0. A directory is summed recursively, and a listFiles
     * result of null (an unreadable directory) adds nothing.
     */
    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    private boolean delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // The results of the inner deletes are not collected; a failure only surfaces
                    // when the parent's own delete fails because the directory is not empty.
                    delete(f);
                }
            }
        }
        return file.delete();
    }

    /**
     * Values use 1024 steps and one decimal place. For example, 1023 gives "1023B", 1536 gives
     * "1.5KB" and 5242880 gives "5.0MB".
     */
    private String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.0");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        }
        return format.format(size / 1024f / 1024f / 1024f) + "GB";
    }
}
