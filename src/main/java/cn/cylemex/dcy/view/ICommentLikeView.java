/*
 * MVP view with a single callback that gets the like result as a String.
 */
package cn.cylemex.dcy.view;

import common.view.IBaseMvpView;

public interface ICommentLikeView extends IBaseMvpView<Object> {
    void likeSuccess(String data);
}
