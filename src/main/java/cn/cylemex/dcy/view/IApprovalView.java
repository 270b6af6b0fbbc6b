/*
 * MVP view with two separate callbacks for paged ApprovalTask lists and a queryFailed callback
 * that carries no details.
 */
package cn.cylemex.dcy.view;

import cn.cylemex.dcy.model.ApprovalTask;

import common.view.IBaseMvpView;
import common.vo.Page;

public interface IApprovalView extends IBaseMvpView<Object> {
    void getComingDealList(Page<ApprovalTask> page);

    void getDealedList(Page<ApprovalTask> page);

    void queryFailed();
}
