// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia), written from this app's
// callers: one picked file (a path on disk, its MIME type and size).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private long id;
    private String path;
    private String fileName;
    private String mimeType;
    private long size;

    public LocalMedia(long id, String path, String fileName, String mimeType, long size) {
        this.id = id;
        this.path = path;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /** The picked file's path on disk; the same as getPath() here. */
    public String getRealPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }
}
