/*
 * Read-only like record: the liked item's title and creation time.
 */
package cn.cylemex.dcy.model;

/**
 * 点赞记录
 */
public class NewsLike {
    private String title;
    private long createTime;

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }
}
