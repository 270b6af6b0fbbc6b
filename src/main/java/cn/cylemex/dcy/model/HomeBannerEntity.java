/*
 * ORMLite entity for one home carousel image, keyed by id, with a title and image URL; it declares
 * no accessors.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 首页轮播图 (/doc/listRollPic), cached in t_home_banner by HomeBannerManager.
 */
@DatabaseTable(tableName = "t_home_banner")
public class HomeBannerEntity {
    @DatabaseField(columnName = "id", id = true)
    private Integer id;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "imgUrl")
    private String imgUrl;
}
