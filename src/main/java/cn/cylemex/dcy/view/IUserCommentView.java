/*
 * User comment screen view with no callbacks beyond the base contract.
 */
package cn.cylemex.dcy.view;

import common.view.IBaseMvpView;

public interface IUserCommentView extends IBaseMvpView<Object> {
}
