/*
 * MVP view combining a News page, an article, a page of comments, comment confirmation, errors as
 * text, and a like count passed as a String.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;

import common.view.IBaseMvpView;
import common.vo.Page;

public interface ICaiShiView extends IBaseMvpView<Object> {
    void onGetNewsListSuccess(Page<News> page);

    void onError(String msg);

    void commentGetListSuccess(Page<CommentEntity> data);

    void commentSuccess();

    void likeSuccess(String likeCount);

    void getArticleOK(News data);
}
