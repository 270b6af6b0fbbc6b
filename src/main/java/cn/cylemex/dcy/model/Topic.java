/*
 * Holds a topic's title, brief, background image and web URL, exposed through getters only, with
 * no setters.
 */
package cn.cylemex.dcy.model;

/**
 * 专题 header of TopicInfo.
 */
public class Topic {
    private String title;
    private String brief;
    private String backImage;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getBackImage() {
        return backImage;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
