// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig), written from this
// app's callers.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** Request code of a PictureSelector pick. */
    public static final int CHOOSE_REQUEST = 188;
}
