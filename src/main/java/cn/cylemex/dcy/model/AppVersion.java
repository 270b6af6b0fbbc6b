/*
 * ORMLite entity for one app release, also Serializable so it can be kept or passed whole. It
 * exposes the version name, download and share URLs, HTML notes, icon and whether the update is
 * mandatory.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 最新版本信息 (/start/lastVersion). Saved whole by SharedPreferencesUtils.saveAppInfo and kept in
 * t_app_version for UpdateManager.
 */
@DatabaseTable(tableName = "t_app_version")
public class AppVersion implements Serializable {
    /**
     * versionCode is the primary key, so saving a release with an existing code replaces that row;
     * UpdateManager orders by this column to find the newest.
     */
    @DatabaseField(columnName = "versionCode", id = true)
    private int versionCode;
    @DatabaseField(columnName = "versionNo")
    private String versionNo;       //版本名称
    @DatabaseField(columnName = "downloadUrl")
    private String downloadUrl;     //apk下载地址
    @DatabaseField(columnName = "description")
    private String description;     //更新说明(html)
    @DatabaseField(columnName = "forcible")
    private boolean forcible;       //是否强制更新
    @DatabaseField(columnName = "webUrl")
    private String webUrl;          //分享用的下载页
    @DatabaseField(columnName = "icon")
    private String icon;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForcible() {
        return forcible;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getIcon() {
        return icon;
    }
}
