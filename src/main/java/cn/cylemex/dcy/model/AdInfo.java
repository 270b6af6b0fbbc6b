/*
 * Gson model for the startup advertisement response: a list of entries, each with an id, a type
 * code and a media URL.
 */
package cn.cylemex.dcy.model;

import java.util.List;

/**
 * 启动广告信息 (/start/startAdvertise)
 */
public class AdInfo {
    private List<AdVideoBean> adVideo;

    public List<AdVideoBean> getAdVideo() {
        return adVideo;
    }

    public static class AdVideoBean {
        private long id;
        private int type;   //1为视频
        private String url;

        public long getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
