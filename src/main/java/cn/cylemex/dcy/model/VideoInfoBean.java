/*
 * Serializable holder of a video's play URL and cover image URL, exposed through getters only.
 */
package cn.cylemex.dcy.model;

import java.io.Serializable;

/**
 * 视频信息: play url and cover picture.
 */
public class VideoInfoBean implements Serializable {
    private String url;
    private String coverUrl;

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
