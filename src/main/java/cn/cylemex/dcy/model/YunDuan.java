/*
 * Wraps one list item that may hold a YunEntity, a YunOrgEntity, a YunApp or a News, plus an int
 * type. getItemType returns that type to a multi-item adapter of the BaseRecyclerViewAdapterHelper
 * library. The caller decides which payload to fill, since the setters are independent and the
 * class does not tie type to payload.
 */
package cn.cylemex.dcy.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class YunDuan implements MultiItemEntity {
    public static final int TYPE_YUN = 1;
    public static final int TYPE_ORG = 2;


    private int type;

    private YunEntity yunEntity;
    private YunOrgEntity yunOrgEntity;
    private YunApp app;
    private News news;

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public YunEntity getYunEntity() {
        return yunEntity;
    }

    public void setYunEntity(YunEntity yunEntity) {
        this.yunEntity = yunEntity;
    }

    public YunOrgEntity getYunOrgEntity() {
        return yunOrgEntity;
    }

    public void setYunOrgEntity(YunOrgEntity yunOrgEntity) {
        this.yunOrgEntity = yunOrgEntity;
    }

    public YunApp getApp() {
        return app;
    }

    public void setApp(YunApp app) {
        this.app = app;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
