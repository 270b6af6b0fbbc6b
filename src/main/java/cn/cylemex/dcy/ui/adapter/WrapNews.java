/*
 * Pairs a News with a row type so a multi-type adapter can choose the layout. The type is set in
 * the constructor and never changed.
 */
package cn.cylemex.dcy.ui.adapter;

import cn.cylemex.dcy.model.News;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 新闻详情列表的一行：-2 点赞分享栏，-1 相关推荐标题，其余为新闻行
 */
public class WrapNews implements MultiItemEntity {
    /**
     * Both special types are negative, so they cannot collide with the non-negative types used for
     * news rows.
     */
    public static final int TYPE_LIKE_SHARE = -2;
    public static final int TYPE_TUIJIAN = -1;

    private final int itemType;
    private final News news;

    public WrapNews(int itemType, News news) {
        this.itemType = itemType;
        this.news = news;
    }

    public News getNews() {
        return news;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
