/*
 * Order detail callbacks: the loaded instruction detail, and a successful reply passed back with
 * its content.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.InstructDetailEntity;

import common.view.IBaseMvpView;

public interface IOrdersDetailView extends IBaseMvpView<Object> {
    void noticeDetailOk(InstructDetailEntity result);

    void noticeReplyOk(String content);
}
