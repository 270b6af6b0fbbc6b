/*
 * View callback contract that receives one loaded order feedback detail entity.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.InstructFeedbackDetailEntity;

import common.view.IBaseMvpView;

public interface IOrderFeedBackDetailView extends IBaseMvpView<Object> {
    void feedBackDetailOk(InstructFeedbackDetailEntity response);
}
