/*
 * Read-only push history entry: the news title and the time it was pushed.
 */
package cn.cylemex.dcy.model;

/**
 * 推送历史
 */
public class PushNewsEntity {
    private String newsTitle;
    private long pushTime;

    public String getNewsTitle() {
        return newsTitle;
    }

    public long getPushTime() {
        return pushTime;
    }
}
