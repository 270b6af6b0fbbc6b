/*
 * MVP view typed on User: the uploaded image URL, profile-update and logout messages, the
 * bind-status list, bind confirmation, and failure messages.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.BindEntity;
import cn.cylemex.dcy.model.User;

import common.view.IBaseMvpView;

import java.util.List;

public interface IModifyUserView extends IBaseMvpView<User> {
    void upLoadImageOk(String url);

    void modifyUserSuccess(String msg);

    void onLoginOut(String msg);

    void wechatStatusOk(List<BindEntity> list);

    void wechatBindOk();

    void onFailed(String msg);
}
