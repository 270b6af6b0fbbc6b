/*
 * MVP view callback that receives the about-page data as an AboutEntity.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.AboutEntity;

import common.view.IBaseMvpView;

public interface IAboutUsView extends IBaseMvpView<Object> {
    void getAboutInfoOk(AboutEntity data);
}
