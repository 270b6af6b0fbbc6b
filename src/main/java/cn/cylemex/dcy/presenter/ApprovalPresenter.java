/*
 * Loads pages of approval tasks for the signed-in user, either still waiting to be handled or
 * already handled, and hands each page to an IApprovalView. Both methods post the stored siteId,
 * the page index and a fixed page size of 20 as JSON, and send the stored login token alongside
 * the body. They differ only in the endpoint and in the view method that receives the page. On
 * error the message is toasted and the view's queryFailed is called. On completion the base
 * class's onComplete runs first, then the view's onCompleted.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.ApprovalTask;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IApprovalView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ToastUtils;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ApprovalPresenter extends BasePresenter<IApprovalView> {

    public ApprovalPresenter(IApprovalView mvpView) {
        super(mvpView);
    }

    /**
     * Fetches one page of tasks still waiting to be handled; page is sent unchanged as pageIndex,
     * so the server decides which index counts as the first page.
     */
    public void getComingDealList(int page) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("pageIndex", page);
        // The page size is fixed here; if the server counts pages from 1, a page value of 3 asks
        // for tasks 41 to 60.
        param.put("pageNums", 20);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getComingDealList(SharedPreferencesUtils.readLoginToken(), body),
                new SubscriberCallBack<Page<ApprovalTask>>("UserPresenter_msgLogin") {
                    @Override
                    protected void onSuccess(Page<ApprovalTask> data) {
                        if (mvpView != null) {
                            mvpView.getComingDealList(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mvpView != null) {
                            mvpView.onCompleted();
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                        // The toast is shown even with no view attached, since only the
                        // queryFailed call below is guarded.
                        ToastUtils.showShort(msg);
                        if (mvpView != null) {
                            mvpView.queryFailed();
                        }

                    }
                });
    }

    /**
     * 获取已处理的列表
     *
     * @param page
     */
    public void getDealedList(int page) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("pageIndex", page);
        // Uses the same paging as getComingDealList, so both lists page in steps of 20.
        param.put("pageNums", 20);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getDealedList(SharedPreferencesUtils.readLoginToken(), body),
                new SubscriberCallBack<Page<ApprovalTask>>("UserPresenter_msgLogin") {
                    @Override
                    protected void onSuccess(Page<ApprovalTask> data) {
                        if (mvpView != null) {
                            mvpView.getDealedList(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (mvpView != null) {
                            mvpView.onCompleted();
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                        ToastUtils.showShort(msg);
                        if (mvpView != null) {
                            mvpView.queryFailed();
                        }

                    }
                });
    }
}
