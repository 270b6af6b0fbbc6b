// Stand-in for PictureSelector 2.x (com.luck.picture.lib.engine.ImageEngine), written from this app's
// callers: how the picker would load an image into a view. The stand-in picker is the platform's,
// which draws its own thumbnails.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
