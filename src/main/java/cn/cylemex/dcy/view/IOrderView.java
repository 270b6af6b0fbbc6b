/*
 * Order list callbacks: a page of orders with the status it was loaded for, the unread count, and
 * a successful reply.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.OrderEntity;

import common.view.IBaseMvpView;
import common.vo.Page;

public interface IOrderView extends IBaseMvpView<Object> {
    //status 0 待处理 1 已处理
    void getOrderListOk(Page<OrderEntity> result, int status);

    void getOrderUnreadNum(int result);

    void noticeReplyOk();
}
