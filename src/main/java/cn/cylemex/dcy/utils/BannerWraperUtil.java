/*
 * Restyles a banner's title bar by writing four of its declared fields through reflection: white
 * text, a translucent black background, 15 sp text size and 44 dp height, the last two converted
 * to pixels. Any lookup or write error is caught and printed, and fields set before the failure
 * keep their new values.
 */
package cn.cylemex.dcy.utils;

import android.content.Context;
import android.graphics.Color;

import com.youth.banner.Banner;

import common.utils.DisplayUtil;

import java.lang.reflect.Field;

public class BannerWraperUtil {

    public static void wraperBanner(Banner banner,Context context){
        try {
            Class<?> obj = banner.getClass();
            Field field = obj.getDeclaredField("titleTextColor");
            field.setAccessible(true);
            field.set(banner, Color.parseColor("#ffffff"));

            Field titleBackground = obj.getDeclaredField("titleBackground");
            titleBackground.setAccessible(true);
            titleBackground.set(banner,  Color.parseColor("#55000000"));

            Field titleTextSize = obj.getDeclaredField("titleTextSize");
            titleTextSize.setAccessible(true);
            titleTextSize.set(banner,  DisplayUtil.sp2px(context,15));

            Field titleHeight = obj.getDeclaredField("titleHeight");
            titleHeight.setAccessible(true);
            titleHeight.set(banner,  DisplayUtil.dip2px(context,44));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
