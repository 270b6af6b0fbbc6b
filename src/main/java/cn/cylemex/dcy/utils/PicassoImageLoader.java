/*
 * Banner image loader that loads the path through Picasso's shared instance with RGB_565 decoding,
 * which takes two bytes per pixel and has no alpha; the path must be a String or the cast throws.
 */
package cn.cylemex.dcy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.get()
                .load((String)path)
                .config(Bitmap.Config.RGB_565)
                .into(imageView);

    }

}
