/*
 * MVP view for a comment thread: a comments page, a like result as a String, and confirmation that
 * a reply was posted.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.CommentEntity;

import common.view.IBaseMvpView;
import common.vo.Page;

public interface ICommentDetailView extends IBaseMvpView<Object> {
    void commentGetListSuccess(Page<CommentEntity> data);

    void likeSuccess(String data);

    void commentSuccess();
}
