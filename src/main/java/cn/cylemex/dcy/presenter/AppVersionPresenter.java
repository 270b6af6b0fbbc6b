/*
 * Asks the server for the latest Android app version of the current site and passes the result to
 * an IAppUpdateView. getLastVersion posts siteId and the platform "android" as JSON. On success it
 * calls onDataSuccess and then getInfoSuccess with the caller's type, so the view can tell which
 * request started the check.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.AppVersion;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IAppUpdateView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.LogUtil;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AppVersionPresenter extends BasePresenter<IAppUpdateView> {
    /**
     * Public, static and not final, so other code can reassign it; getLastVersion reads it at call
     * time to build the subscriber's tag.
     */
    public static String tag = "AppVersionPresenter";

    public AppVersionPresenter(IAppUpdateView mvpView) {
        super(mvpView);
    }

    /**
     * 获取最新版本信息
     *
     * @param type 原样回传给视图的调用类型
     */
    public void getLastVersion(final int type) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("platform", "android");
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getUpgradeVersion(body), new SubscriberCallBack<AppVersion>(tag + "getLastVersion") {
            @Override
            protected void onSuccess(AppVersion appVersion) {
                LogUtil.e("DLY", "升级信息：" + appVersion, true);
                // With no view attached, the version info is only logged and then dropped.
                if (mvpView == null) {
                    LogUtil.e("DLY", "升级信息：mvpView == null", true);

                } else {
                    mvpView.onDataSuccess(appVersion);
                    mvpView.getInfoSuccess(appVersion, type);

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
