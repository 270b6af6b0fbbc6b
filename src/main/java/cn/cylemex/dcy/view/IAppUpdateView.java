/*
 * MVP view typed on AppVersion that gets version info together with an int type.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.AppVersion;

import common.view.IBaseMvpView;

public interface IAppUpdateView extends IBaseMvpView<AppVersion> {
    void getInfoSuccess(AppVersion info, int type);
}
