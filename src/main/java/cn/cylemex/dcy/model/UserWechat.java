/*
 * Holds one WeChat user profile as a row of the ORMLite table t_user_wx, keyed by the union ID.
 * Each persisted field is mapped to its column through its annotation. sexDesc sits beside these
 * as a value kept only in memory.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "t_user_wx")
public class UserWechat implements Serializable {
    @DatabaseField(columnName = "city")
    private String city;
    @DatabaseField(columnName = "country")
    private String country;
    @DatabaseField(columnName = "headImgUrl")
    private String headImgUrl;
    @DatabaseField(columnName = "language")
    private String language;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField(columnName = "openId")
    private String openId;
    @DatabaseField(columnName = "province")
    private String province;
    @DatabaseField(columnName = "sex")
    private int sex;
    /**
     * unionId is the table's primary key, so ORMLite reads, updates and deletes a row by this
     * value; two profiles with the same unionId map to one row.
     */
    @DatabaseField(columnName = "unionId", id = true)
    private String unionId;

    private String sexDesc;


    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSexDesc() {
        return sexDesc;
    }

    public void setSexDesc(String sexDesc) {
        this.sexDesc = sexDesc;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * The accessor pair is spelled NickName while the field and its column are nickname, so the
     * column name comes from the annotation and not from these method names.
     */
    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }


}
