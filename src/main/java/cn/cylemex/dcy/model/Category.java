/*
 * ORMLite entity for one channel, keyed by channelId, while id is a separate subscription record
 * id. Only fix can be changed after loading.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 频道; the home tabs are cached in t_category by CategoryManager, in list order.
 */
@DatabaseTable(tableName = "t_category")
public class Category {
    /**
     * As the table id, channelId decides which row createOrUpdate replaces.
     */
    @DatabaseField(columnName = "channelId", id = true)
    private String channelId;   //频道ID
    @DatabaseField(columnName = "id")
    private String id;          //订阅记录ID
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "fix")
    private boolean fix;        //固定频道，不可删除

    public String getChannelId() {
        return channelId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFix() {
        return fix;
    }

    public void setFix(boolean fix) {
        this.fix = fix;
    }
}
