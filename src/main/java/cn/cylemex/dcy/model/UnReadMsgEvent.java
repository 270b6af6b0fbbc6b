/*
 * Wraps one news id that serves both as the ORMLite primary key of t_unread_msg and as the sole
 * basis of equality and hashing.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 未读消息事件 (EventBus), kept in t_unread_msg by ReadMsgManager; two events are equal when their
 * newsId is.
 */
@DatabaseTable(tableName = "t_unread_msg")
public class UnReadMsgEvent {
    /**
     * As the id column, the table holds at most one row per newsId.
     */
    @DatabaseField(columnName = "newsId", id = true)
    private String newsId;

    /**
     * ORMLite needs this no-argument constructor to build objects when reading rows.
     */
    public UnReadMsgEvent() {
    }

    public UnReadMsgEvent(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsId() {
        return newsId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnReadMsgEvent)) {
            return false;
        }
        String other = ((UnReadMsgEvent) o).newsId;
        // Null-safe: two null ids are equal, while a null id and a non-null id are not.
        return newsId == null ? other == null : newsId.equals(other);
    }

    @Override
    public int hashCode() {
        return newsId == null ? 0 : newsId.hashCode();
    }
}
