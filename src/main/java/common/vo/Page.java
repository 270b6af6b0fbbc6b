/*
 * Read-only page of results as parsed from a response; the carousel list holds News items whatever
 * T is.
 */
package common.vo;

import cn.cylemex.dcy.model.News;

import java.util.List;

/**
 * 分页数据；categoryCarousel 为栏目首页的轮播新闻
 */
public class Page<T> {
    private List<T> data;
    private int count;
    private int pageIndex;
    private boolean first;
    private List<News> categoryCarousel;

    public List<T> getData() {
        return data;
    }

    public int getCount() {
        return count;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isFirst() {
        return first;
    }

    public List<News> getCategoryCarousel() {
        return categoryCarousel;
    }
}
