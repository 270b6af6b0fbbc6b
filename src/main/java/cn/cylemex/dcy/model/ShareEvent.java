/*
 * Carries one INewsModel as the payload of a share event.
 */
package cn.cylemex.dcy.model;

public class ShareEvent  {
    private INewsModel news;

    public INewsModel getNews() {
        return news;
    }

    public void setNews(INewsModel news) {
        this.news = news;
    }
}
