/*
 * Loads the detail of one work-order feedback and passes the InstructFeedbackDetailEntity to an
 * IOrderFeedBackDetailView. Errors are only logged, and completion runs only the base class's
 * handling.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.InstructFeedbackDetailEntity;
import cn.cylemex.dcy.view.IOrderFeedBackDetailView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.LogUtil;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** 工单反馈详情
 */
public class OrderFeedBackDetailPresent extends BasePresenter<IOrderFeedBackDetailView> {

    public OrderFeedBackDetailPresent(IOrderFeedBackDetailView mvpView) {
        super(mvpView);
    }

    public void OrderFeedBackDetail(String instructFeedbackId, long instructId) {
        long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("id", instructFeedbackId);
        // Both values go as strings: the feedback id as given, and instructId turned into text, so
        // 42 is sent as "42".
        param.put("instructId", instructId+"");

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.feedBackDetail( body),new SubscriberCallBack<InstructFeedbackDetailEntity>( "OrderFeedBackPresent_uploadResource" ) {

            @Override protected void onSuccess( InstructFeedbackDetailEntity response) {
                if (mvpView!=null) {
                    mvpView.feedBackDetailOk(response);
                }
            }

            @Override protected void onError( String msg ) {
                super.onError( msg );
                // The error is logged and not passed to the view.
                LogUtil.d("WYC  "+msg,true);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        } );
    }

}
