/*
 * Approves or rejects a document in an audit workflow for the stored site, then hands the server's
 * reply to an ITaskDetailView. Both methods send the same JSON fields together with the stored
 * login token. They differ only in the endpoint they call and the view method they report to.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.ITaskDetailView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TaskDetailPresent extends BasePresenter<ITaskDetailView> {
    public TaskDetailPresent(ITaskDetailView mvpView) {
        super(mvpView);
    }

    /**
     * All five arguments and the stored site id go into the JSON body. The login token travels as
     * a separate argument to the service method, not inside the body.
     */
    public void auditSuccessDoc(String auditComment,long sourceid,long workflowId, long nodeId,String opReason) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("sourceid",sourceid);
        param.put("workflowId",workflowId);
        param.put("nodeId",nodeId);
        param.put("auditComment",auditComment);
        param.put("opReason",opReason);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        // The reply string is passed to auditSuccessDocOk without being checked.
        addSubscription(apiService.auditSuccessDoc(SharedPreferencesUtils.readLoginToken(),body), new SubscriberCallBack<String>("ComplainPresenter_getSuggestionList") {
            @Override
            protected void onSuccess(String data) {
                if (mvpView != null) {
                    mvpView.auditSuccessDocOk(data);
                }
            }

            // super.onComplete is not called here, unlike most callbacks in these presenters; the
            // view still gets onCompleted.
            @Override
            public void onComplete() {
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
            }
        });
    }

    /**
     * Builds the same request as auditSuccessDoc, sends it to auditFailDoc and passes the reply to
     * auditFailDocOk; its onComplete also skips super.
     */
    public void auditFailDoc(String auditComment,long sourceid,long workflowId, long nodeId,String opReason) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("sourceid",sourceid);
        param.put("workflowId",workflowId);
        param.put("nodeId",nodeId);
        param.put("auditComment",auditComment);
        param.put("opReason",opReason);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.auditFailDoc(SharedPreferencesUtils.readLoginToken(),body), new SubscriberCallBack<String>("ComplainPresenter_getSuggestionList") {
            @Override
            protected void onSuccess(String data) {
                if (mvpView != null) {
                    mvpView.auditFailDocOk(data);
                }
            }

            @Override
            public void onComplete() {
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
            }
        });
    }
}
