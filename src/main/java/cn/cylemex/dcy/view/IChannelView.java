/*
 * MVP view for channel management: add and delete report the affected position, sorting has its
 * own confirmation, and loading delivers two Category lists or a failure.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.Category;

import common.view.IBaseMvpView;

import java.util.List;

public interface IChannelView extends IBaseMvpView<Object> {
    void addChannelOk(int position);

    void deleteChannelOk(int position);

    void updateGuiZhouSortOk();

    //已订阅(含固定)频道, 未订阅频道
    void getCategoryListOk(List<Category> cl, List<Category> un);

    void getCategoryListFailed();
}
