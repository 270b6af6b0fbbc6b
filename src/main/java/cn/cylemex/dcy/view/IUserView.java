/*
 * Account callbacks for verification codes, code and password login, loading the user, and
 * password edits, with separate success and failure methods.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.User;

import common.view.IBaseMvpView;

public interface IUserView extends IBaseMvpView<Object> {
    void onGetVerificationCodeSuccess(String result);

    void onGetCodeFailed();

    void onSubmitCodeSuccess();

    void onLoginSuccess();

    void onLoginPwSuccess();

    void onGetUserDataSuccess(User user);

    void onLoginFailed(String msg);

    void onEditPwdSuccess(String msg);

    void onEditPwdFailed(String msg);
}
