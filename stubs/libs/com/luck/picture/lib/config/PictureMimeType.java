// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType), written from this
// app's callers: the media kind to open, and MIME type tests.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static boolean eqImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean eqVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
