/*
 * Fetches the about-us information for the current site and hands it to an IAboutUsView.
 * getAboutInfo gets a YunService from getNewsService, passing the current time in milliseconds as
 * a string. It posts a JSON body that holds only the stored siteId and subscribes through
 * addSubscription.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.AboutEntity;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IAboutUsView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AboutUsPresent extends BasePresenter<IAboutUsView> {
    public AboutUsPresent(IAboutUsView mvpView) {
        super(mvpView);
    }

    public void getAboutInfo() {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getAboutInfo(body), new SubscriberCallBack<AboutEntity>("ComplainPresenter_getSuggestionList") {
            @Override
            protected void onSuccess(AboutEntity data) {
                // mvpView is checked before each callback, so a response that arrives when no view
                // is attached is dropped rather than delivered.
                if (mvpView != null) {
                    mvpView.getAboutInfoOk(data);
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
