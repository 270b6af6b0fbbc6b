/*
 * Loads a URL into a SimpleDraweeView through Fresco and starts animated images such as GIFs
 * automatically.
 */
package cn.cylemex.dcy.utils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco 图片加载
 */
public class FrescoUtil {

    /**
     * 加载网络图片，gif 自动播放
     */
    public static void loadGifPicOnNet(SimpleDraweeView view, String url) {
        // Passing in the view's current controller lets Fresco reuse it instead of allocating a
        // new one on every call.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
