/*
 * MVP view that adds no methods to IBaseMvpView.
 */
package cn.cylemex.dcy.view;

import common.view.IBaseMvpView;

public interface IFeedBackView extends IBaseMvpView<Object> {
}
