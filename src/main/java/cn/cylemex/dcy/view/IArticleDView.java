/*
 * MVP view for an article screen: the News item, a page of comments, confirmation that a comment
 * was posted, and the new like count as an Integer.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;

import common.view.IBaseMvpView;
import common.vo.Page;

public interface IArticleDView extends IBaseMvpView<Object> {
    void getArticleOK(News data);

    void commentGetListSuccess(Page<CommentEntity> data);

    void commentSuccess();

    void likeSuccess(Integer likeCount);
}
