/*
 * Requests the details of one topic by id and hands the resulting TopicInfo to the view.
 * getTopicDetail posts a JSON body holding only topicId. Its callback reports success, then calls
 * onCompleted on completion after the base handling has run.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.TopicInfo;
import cn.cylemex.dcy.view.ITopicView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TopicPresenter extends BasePresenter<ITopicView> {
    public TopicPresenter(ITopicView mvpView) {
        super(mvpView);
    }

    /**
     * A null topicId goes into the map as is, because nothing here checks it. Each call builds a
     * new service from ClientFactoryYunDuan, passing the current time in milliseconds as a string.
     */
    public void getTopicDetail(Long topicId) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("topicId", topicId);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        // Errors fall through to the base callback, which completes, so the view hears onCompleted.
        addSubscription(apiService.getTopicDetail(body), new SubscriberCallBack<TopicInfo>("SplashPresenter_geAdInfo") {
            @Override
            protected void onSuccess(TopicInfo data) {
                if (mvpView != null) {
                    mvpView.onGetTopicInfoSuccess(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
            }
        });
    }
}
