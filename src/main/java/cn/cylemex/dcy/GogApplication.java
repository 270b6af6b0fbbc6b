/*
 * Application entry point that stores itself as a static instance on process start, then
 * initialises ContextHolder, the database helper, Fresco and Logger, in that order. It also holds
 * app-wide values: two main-page state flags, a digit typeface loaded on first use, and a
 * half-width to full-width converter.
 */
package cn.cylemex.dcy;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import common.ContextHolder;
import common.db.DatabaseHelper;

public class GogApplication extends Application {
    /**
     * 主页当前选中的底部tab（1 为采视）
     */
    public static int currentItem;
    /**
     * 主页面是否存活
     */
    public static boolean isAlive;

    private static GogApplication instance;
    private Typeface numTypeFace;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.initialize(this);
        DatabaseHelper.getInstance();
        Fresco.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static GogApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    /**
     * 数字字体
     */
    public Typeface getNumTypeFace() {
        if (numTypeFace == null) {
            numTypeFace = Typeface.createFromAsset(getAssets(), "fonts/num.ttf");
        }
        return numTypeFace;
    }

    /**
     * 半角转全角
     */
    public static String ToSBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Printable ASCII from 33 to 126 is shifted by 65248 into the full-width block, so 'A'
            // (65) becomes 65313, U+FF21 'Ａ'. A space becomes the ideographic space U+3000, other
            // characters are kept, and null input throws.
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
