/*
 * Maps a row of the ORMLite table t_dch to an object with an id, a site name, an icon, a
 * description, an ordering flag, a type key and three counters. NewsWithComment holds a list of
 * these. ORMLite builds instances through the implicit no-arg constructor and fills the annotated
 * fields by column name, so renaming a columnName stops existing rows from loading into that
 * field.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_dch")
public class OrderUnitEntity implements Serializable {
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "icon")
    private String icon;
    /**
     * id = true makes this column the table's primary key, so each stored row has a distinct id.
     */
    @DatabaseField(columnName = "id", id = true)
    private long id;
    @DatabaseField(columnName = "orderFlag")
    private int orderFlag;
    @DatabaseField(columnName = "siteName")
    private String siteName;
    @DatabaseField(columnName = "likeCount")
    private int likeCount = 0;
    @DatabaseField(columnName = "docCount")
    private int docCount = 0;
    @DatabaseField(columnName = "attentionCount")
    private int attentionCount =0;
    @DatabaseField(columnName = "typeKey")
    private String typeKey;

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * The three counter setters take a plain count and overwrite the stored value; nothing adds to
     * the old value or keeps it from going negative.
     */
    public void setLikeCount(int count) {
        likeCount = count;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int count) {
        docCount = count;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int count) {
        attentionCount = count;
    }

    @Override
    public String toString() {
        // Lists every persisted field except typeKey, so two units that differ only in typeKey
        // print the same.
        return "description="+description+",icon="+icon+",id="+id+",orderFlag="+orderFlag+",siteName="+siteName+",likeCount="+likeCount
                +",docCount="+docCount+",attentionCount="+attentionCount;
    }
}
