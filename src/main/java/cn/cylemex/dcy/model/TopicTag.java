/*
 * Read-only pair of a numeric tag id and its display name.
 */
package cn.cylemex.dcy.model;

/**
 * 专题标签
 */
public class TopicTag {
    private long tagId;
    private String tagName;

    public long getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
