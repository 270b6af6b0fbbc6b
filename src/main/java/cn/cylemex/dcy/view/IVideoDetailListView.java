/*
 * Video detail callbacks: a news page for setCaishiListData, loading and posting comments, likes
 * with the count as a string, and the loaded article.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.Comment;
import cn.cylemex.dcy.model.News;

import common.view.IBaseMvpView;
import common.vo.Page;

public interface IVideoDetailListView extends IBaseMvpView<Object> {
    void setCaishiListData(Page<News> page);

    void commentGetListSuccess(Page<Comment> data);

    void commentSuccess();

    void likeSuccess(String likeCount);

    void getArticleOK(News data);
}
