/*
 * Splash screen view; it adds nothing to the base view contract.
 */
package cn.cylemex.dcy.view;

import common.view.IBaseMvpView;

public interface ISplashView extends IBaseMvpView<Object> {
}
