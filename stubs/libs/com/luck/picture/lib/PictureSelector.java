// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), written from this app's
// callers: create(activity).openGallery(type)...forResult(code) opens the platform picker (several
// files may be picked); obtainMultipleResult(data) in onActivityResult turns the picked Uris into
// LocalMedia backed by files on disk.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    // Kept for obtainMultipleResult, which gets no context.
    private static Context appContext;
    // The last result, as callers ask for the same Intent twice.
    private static Intent lastData;
    private static List<LocalMedia> lastResult;

    private final Activity activity;
    private String mimeType = "*/*";

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int type) {
        // Any other type opens all files here; the library's ofVideo() shows only videos.
        if (type == PictureMimeType.ofImage()) mimeType = "image/*";
        return this;
    }

    /** The platform picker offers its own camera naming; kept for the call. */
    public PictureSelector cameraFileName(String name) {
        return this;
    }

    /** The platform picker cannot show an earlier selection; the result replaces it. */
    public PictureSelector selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    /** The platform picker draws its own thumbnails. */
    public PictureSelector loadImageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // null data gives null here; the library gives an empty list.
        if (data == null) return null;
        if (data == lastData) return lastResult;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            String path = PictureFileUtils.getPath(appContext, uri);
            if (path == null) continue;
            String type = appContext.getContentResolver().getType(uri);
            if (type == null) type = URLConnection.guessContentTypeFromName(path);
            long id;
            try {
                id = ContentUris.parseId(uri);
            } catch (RuntimeException e) {
                id = result.size() + 1;
            }
            File file = new File(path);
            result.add(new LocalMedia(id, path, file.getName(), type, file.length()));
        }
        lastData = data;
        lastResult = result;
        return result;
    }
}
