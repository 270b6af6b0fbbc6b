/*
 * Mutable share payload with title, link, summary and header image. It is Serializable so it can
 * travel as an intent extra, and each field stays null until its setter is called.
 */
package cn.cylemex.dcy.model;

import java.io.Serializable;

/**
 * 分享内容, handed to ShareAppActivity as extra "shareItem".
 */
public class ShareEntity implements Serializable {
    private String title;
    private String url;
    private String brief;
    private String headerImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }
}
