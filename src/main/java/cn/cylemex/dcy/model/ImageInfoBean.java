/*
 * Read-only Serializable image record; all three values come from deserialization since there are
 * no setters.
 */
package cn.cylemex.dcy.model;

import java.io.Serializable;

/**
 * 图片信息: url and pixel size.
 */
public class ImageInfoBean implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
