/*
 * getItemType returns imgType, so a multi-item adapter picks the picture or add-button layout from
 * it. imgType is 0, a picture, until set.
 */
package cn.cylemex.dcy.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 反馈截图格子: imgType 0 an uploaded picture, 1 the add button.
 */
public class OrderAddImgEntity implements MultiItemEntity {
    private int imgType;
    private String imgUrl;

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public int getItemType() {
        return imgType;
    }
}
