/*
 * Submits user feedback to the server and tells IFeedBackView when it succeeds, using a fresh
 * YunService keyed by the current time.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IFeedBackView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ToastUtils;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class FeedBackPresenter extends BasePresenter<IFeedBackView> {
    public FeedBackPresenter(IFeedBackView mvpView) {
        super(mvpView);
    }

    public void feedBack(String content, String tel, int type, String contact) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // The body holds content, tel under the key phone, type and the site id.
        param.put("content", content);
        param.put("phone", tel);
        param.put("type", type);
        // siteId is converted to a String here, whereas the channel requests send the value read
        // from SharedPreferencesUtils as it is.
        param.put("siteId", SharedPreferencesUtils.readSiteId() + "");
        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.feedBack(body), new SubscriberCallBack<Object>("FeedBackPresenter_feedBack") {
            @Override
            protected void onSuccess(Object data) {
                if (mvpView != null) {
                    // The response is discarded and the view always receives null, so it learns
                    // only that the call succeeded.
                    mvpView.onDataSuccess(null);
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
                // On error the message is shown as a toast after the base handler runs, and the
                // view gets no failure call.
                ToastUtils.showShort(msg);
            }
        });
    }

}
