/*
 * MVP view generic over the page item type T, while the base view stays typed on Object.
 */
package cn.cylemex.dcy.view;

import common.view.IBaseMvpView;
import common.vo.Page;

public interface INewsListView<T> extends IBaseMvpView<Object> {
    void onGetNewsListSuccess(Page<T> page);

    void onError(String msg);
}
