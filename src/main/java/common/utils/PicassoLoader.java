/*
 * Static helpers that start Picasso image loads into an ImageView, each through the shared
 * Picasso.get() instance and each decoding to RGB_565. The URI overloads return early when
 * StringUtils.isEmpty reports the URI empty, so no request is made and the view keeps whatever it
 * showed before. Most variants attach a Transformation that rescales the decoded bitmap to a width
 * or height taken from a parameter, the screen or the view. Each transformation recycles the
 * decoded source only when scaling produced a different bitmap, and returns a key that keeps its
 * cached result apart from plain loads. No state is kept between calls.
 */
package common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.cylemex.dcy.R;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class PicassoLoader {
    /**
     * 网络图片加载
     */
    public static void displayImage(Context context, String uri, ImageView imageView) {
        // Returns when StringUtils.isEmpty(uri) holds and uri is not the literal text "null"; no
        // request is made, so the view is not reset.
        if (StringUtils.isEmpty(uri) && !"null".equals(uri)) {
            return;
        }
        // RGB_565 uses two bytes per pixel and has no alpha channel; the white placeholder fills
        // the view while loading, and noFade sets the image without a crossfade.
        Picasso.get()
                .load(uri)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.color.white)
                .noFade()
                .into(imageView);
    }

    /**
     * 按指定高度等比缩放图片
     */
    public static void displayImageWidthWithHeight(final Context context, String uri, final ImageView imageView, final int desiredHeight, final int placeHolder) {
        // An empty URI skips the load entirely, so the caller's placeholder is not shown either.
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get()
                .load(uri)
                .config(Bitmap.Config.RGB_565)
                .placeholder(placeHolder)
                .noFade()
                .transform(new Transformation() {
                    // Runs after decoding and before the image is cached and set, so the view
                    // receives the scaled bitmap.
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // Height divided by width; for an 800x400 source it is 0.5.
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        // Width keeps the source proportions at the requested height: 800x400 with
                        // desiredHeight 200 gives 200 / 0.5 = 400.
                        int targetWidth = (int) (desiredHeight / aspectRatio);
                        // createScaledBitmap needs positive sizes; a desiredHeight of 0 also makes
                        // targetWidth 0, and a very wide source can truncate it to 0, so the
                        // unscaled source is used instead.
                        if (targetWidth == 0 || desiredHeight == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, desiredHeight, false);
                        // createScaledBitmap can hand back the source itself when the size already
                        // matches; recycling it then would free the bitmap being returned.
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        // Including desiredHeight gives each height its own key, so a bitmap
                        // scaled for one height is not reused for another.
                        return "transformation desiredHeight " + desiredHeight;
                    }
                })
                .into(imageView);
    }

    /**
     * Same height-based scaling as the URI overload, but loads a local resource id and shows no
     * placeholder.
     */
    public static void displayImageWidthWithHeight(final Context context, final ImageView imageView, final int desiredHeight, int local) {
        Picasso.get()
                .load(local)
                .config(Bitmap.Config.RGB_565)
                .noFade()
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        int targetWidth = (int) (desiredHeight / aspectRatio);
                        if (targetWidth == 0 || desiredHeight == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, desiredHeight, false);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "transformation desiredHeight " + desiredHeight;
                    }
                })
                .into(imageView);

    }


    /**
     * 本地资源图片加载
     */
    public static void displayImage(Context context, int drawable, ImageView imageView) {
        // The resource id is passed straight to Picasso with no emptiness check.
        Picasso.get()
                .load(drawable)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.color.white)
                .noFade()
                .into(imageView);
    }

    /**
     * Same as the plain URI load, with the caller choosing the placeholder resource.
     */
    public static void displayImage(Context context, String uri, ImageView imageView, int resID) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get()
                .load(uri)
                .config(Bitmap.Config.RGB_565)
                .placeholder(resID)
                .noFade()
                .into(imageView);
    }

    public static void displayImage(Context context, String uri, ImageView imageView, int resID, Callback callback) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        // Both into and fetch run on this one builder: into displays the image, while fetch starts
        // a separate request with no target and reports its outcome to the callback.
        RequestCreator requestCreator = Picasso.get()
                .load(uri)
                .noFade()
                .config(Bitmap.Config.RGB_565)
                .placeholder(resID);
        requestCreator.into(imageView);
        requestCreator.fetch(callback);

    }

    /**
     * Same display and fetch pair as the overload above, without a placeholder.
     */
    public static void displayImage(Context context, String uri, ImageView imageView, Callback callback) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        RequestCreator requestCreator = Picasso.get()
                .load(uri)
                .noFade()
                .config(Bitmap.Config.RGB_565);
        requestCreator.into(imageView);
        requestCreator.fetch(callback);

    }


    /**
     * 网络图片加载
     */
    public static void displayImageWidthMatchParent(final Context context, String uri, final ImageView imageView) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get().load(uri)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.color.white)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // Target width is the screen width less dip2px(context, 32f); with a 1080
                        // screen and dip2px giving 96, it is 984.
                        int desiredWidth = DisplayUtil.screenWidth(context) - DisplayUtil.dip2px(context, 32f);
                        // A zero width would divide by zero in the ratio, and a source already at
                        // the target width needs no scaling; such an image is returned even if
                        // tall, so it is not cropped below.
                        if (source.getWidth() == 0 || source.getWidth() == desiredWidth) {
                            return source;
                        }
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        // Height follows the source proportions: 1000x1500 at width 984 gives
                        // ratio 1.5 and height 1476.
                        int desiredHeight = (int) (desiredWidth * aspectRatio);
                        if (desiredHeight == 0 || desiredWidth == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                        // Images taller than wide are cut to a square from the top-left; in the
                        // 984x1476 case only the top 984x984 remains.
                        if (aspectRatio > 1) {
                            Bitmap result2 = Bitmap.createBitmap(result, 0, 0, desiredWidth, desiredWidth);
                            // The source is recycled only when scaling made a new bitmap; the
                            // scaled intermediate is then recycled unless the crop returned it.
                            if (result != source) {
                                source.recycle();
                                // A crop covering the whole scaled bitmap is that bitmap itself.
                                if (result2 != result) {
                                    result.recycle();
                                }
                            }
                            return result2;
                        } else {
                            if (result != source) {
                                source.recycle();
                            }
                            return result;
                        }
                    }

                    @Override
                    public String key() {
                        return "transformation matchParent";
                    }
                })
                .into(imageView);
    }

    /**
     * Same scale-and-crop as the variant above, but the target width is the full screen width with
     * no margin.
     */
    public static void displayImageMatchWidthAndAdapteHeight(final Context context, String uri, final ImageView imageView) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get()
                .load(uri)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.color.white)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        int desiredWidth = DisplayUtil.screenWidth(context);
                        if (source.getWidth() == 0 || source.getWidth() == desiredWidth) {
                            return source;
                        }
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        int desiredHeight = (int) (desiredWidth * aspectRatio);
                        if (desiredHeight == 0 || desiredWidth == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                        if (aspectRatio > 1) {
                            Bitmap result2 = Bitmap.createBitmap(result, 0, 0, desiredWidth, desiredWidth);
                            if (result != source) {
                                source.recycle();
                                // A crop covering the whole scaled bitmap is that bitmap itself.
                                if (result2 != result) {
                                    result.recycle();
                                }
                            }
                            return result2;
                        } else {
                            if (result != source) {
                                source.recycle();
                            }
                            return result;
                        }
                    }

                    @Override
                    public String key() {
                        return "transformation matchWidthAndAdapteHeight";
                    }
                })
                .into(imageView);
    }

    /**
     * Scales to the screen width less dip2px(context, 30f) with no square crop and no placeholder,
     * so tall images keep their full height.
     */
    public static void displayImageWidthMatchParent1(final Context context, String uri, final ImageView imageView) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get().load(uri)
                .config(Bitmap.Config.RGB_565)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        int desiredWidth = DisplayUtil.screenWidth(context) - DisplayUtil.dip2px(context, 30f);
                        if (source.getWidth() == 0 || source.getWidth() == desiredWidth) {
                            return source;
                        }
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        int desiredHeight = (int) (desiredWidth * aspectRatio);
                        if (desiredHeight == 0 || desiredWidth == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "transformation matchParent1";
                    }
                })
                .into(imageView);
    }

    /**
     * 显示宽度为屏幕一半的图片
     */
    public static void displayImageMatchHalfWidth(final Context context, final String uri, final ImageView imageView) {
        // Targets half the screen width less dip2px(context, 4f); with a 1080 screen and dip2px
        // giving 12, that is 528.
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get().load(uri)
                .config(Bitmap.Config.RGB_565)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // Only a zero width is skipped here; an image already at the target width
                        // still goes through createScaledBitmap, and the identity check below
                        // keeps it from being recycled.
                        if (source.getWidth() == 0) {
                            return source;
                        }
                        int desiredWidth = DisplayUtil.screenWidth(context) / 2 - DisplayUtil.dip2px(context, 4f);
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        int desiredHeight = (int) (desiredWidth * aspectRatio);
                        // Logs the URI, ratio and computed size at error level under the tag "jin"
                        // on every transform.
                        Log.e("jin", "uri：" + uri);
                        Log.e("jin", "aspectRatio：" + aspectRatio);
                        Log.e("jin", "targetWidth：" + desiredWidth);
                        Log.e("jin", "targetHeight：" + desiredHeight);
                        if (desiredHeight == 0 || desiredWidth == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "transformation matchHalfWidth";
                    }
                })
                .into(imageView);
    }

    /**
     * 适应容器宽度，高度根据图片的实际高宽比显示
     */
    public static void displayImageWidthMatchParentNoP(final Context context, String uri, final ImageView imageView) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get().load(uri)
                .config(Bitmap.Config.RGB_565)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // The width is read from the view when the transform runs; a view not yet
                        // laid out reports 0, and the zero check below then keeps the source size.
                        int desiredWidth = imageView.getWidth();
                        if (source.getWidth() == 0 || source.getWidth() == desiredWidth) {
                            return source;
                        }
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        int desiredHeight = (int) (desiredWidth * aspectRatio);
                        if (desiredHeight == 0 || desiredWidth == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "transformation matchParentNoP";
                    }
                })
                .into(imageView);
    }

    /**
     * Scales to the view's own width like the variant above, then runs action after the image is
     * set, so the caller can read the view's new size.
     */
    public static void displayImgMatchWidthAndGetHeight(final Context context,
                                                        final String uri,
                                                        final ImageView imageView,
                                                        final Runnable action) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get().load(uri)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.color.gray_divider)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        int desiredWidth = imageView.getWidth();
                        if (source.getWidth() == 0 || source.getWidth() == desiredWidth) {
                            return source;
                        }
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        int desiredHeight = (int) (desiredWidth * aspectRatio);
                        if (desiredHeight == 0 || desiredWidth == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        // The transformation key is the URI itself, not a fixed label.
                        return uri;
                    }
                })
                .into(imageView, new Callback() {
                    // Runs the action on the view's thread once the image is set, also when it
                    // came from the cache or needed no scaling.
                    @Override
                    public void onSuccess() {
                        imageView.post(action);
                    }

                    // Failures are ignored, so action runs only after a successful load.
                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * 宽度适应屏幕，高度按 16:9 显示
     */
    public static void displayImageWidthMatchParentHeight169(final Context context, String uri, final ImageView imageView) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        Picasso.get().load(uri)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.color.gray_divider)
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        // Width is the screen width less dip2px(context, 32f), the same margin as
                        // displayImageWidthMatchParent.
                        int desiredWidth = DisplayUtil.screenWidth(context) - DisplayUtil.dip2px(context, 32f);
                        // A source already at the target width is returned as is, without forcing
                        // the 16:9 height.
                        if (source.getWidth() == 0 || source.getWidth() == desiredWidth) {
                            return source;
                        }
                        double aspectRatio = source.getHeight() / (double) source.getWidth();
                        // Height is fixed at 9/16 of the width whatever the source shape, so other
                        // shapes are stretched or squashed: width 984 gives 8856 / 16 = 553 after
                        // integer division.
                        int desiredHeight = desiredWidth * 9 / 16;
                        if (desiredHeight == 0 || desiredWidth == 0) {
                            return source;
                        }
                        Bitmap result = Bitmap.createScaledBitmap(source, desiredWidth, desiredHeight, false);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        return "transformation matchParentHeight169";
                    }
                })
                .into(imageView);
    }

}
