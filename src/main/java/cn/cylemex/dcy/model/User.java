/*
 * Maps one user row of t_user through ORMLite, keyed by id; id and phone are read-only while
 * nickname and avatar have setters, so only those two can be changed on a loaded user.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户 (/user/getInfo), the single row of t_user kept by UserManager.
 */
@DatabaseTable(tableName = "t_user")
public class User {
    /**
     * Primary key, so rows are matched by this id alone.
     */
    @DatabaseField(columnName = "id", id = true)
    private String id;
    @DatabaseField(columnName = "phone")
    private String phone;
    @DatabaseField(columnName = "nickName")
    private String nickName;
    @DatabaseField(columnName = "avatar")
    private String avatar;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
