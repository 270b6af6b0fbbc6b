/*
 * Sends a like for a single comment and reports the result to ICommentLikeView, building a fresh
 * YunService keyed by the current time for each call.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.view.ICommentLikeView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.AppUtils;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CommentLikePresent extends BasePresenter<ICommentLikeView> {
    public CommentLikePresent(ICommentLikeView mvpView) {
        super(mvpView);
    }

    public void like(long id) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // The body pairs the device id from AppUtils with the comment id, exactly as
        // CommentDetailPresent.like does.
        param.put("deviceId", AppUtils.getDeviceId(GogApplication.getAppContext()));
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);

        // There is no onError override, so a failed like runs only SubscriberCallBack's own
        // onError, and the view receives no call.
        addSubscription(apiService.commentLike(body), new SubscriberCallBack<String>("ArticleDetailPresent_like") {
            @Override
            protected void onSuccess(String data) {

                if (mvpView != null) {
                    mvpView.likeSuccess(data);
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
