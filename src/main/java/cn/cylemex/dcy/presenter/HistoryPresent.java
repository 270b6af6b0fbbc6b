/*
 * Fetches one page of the history news list and hands it to IHistoryView, building a fresh
 * YunService keyed by the current time for each call.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.view.IHistoryView;

import com.orhanobut.logger.Logger;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.AppUtils;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class HistoryPresent extends BasePresenter<IHistoryView> {
    public HistoryPresent(IHistoryView mvpView) {
        super(mvpView);
    }

    public void getHistoryNewsList(int pageIndex, int pageSize) {
        Long sysTime = System.currentTimeMillis();

        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();

        // History is requested by the device id from AppUtils. Unlike the comment lists, the page
        // size comes from the caller as pageSize.
        param.put("deviceId", AppUtils.getDeviceId(GogApplication.getAppContext()));
        param.put("pageIndex", pageIndex);
        param.put("pageNums", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.getHistoryNewsList(body), new SubscriberCallBack<Page<News>>("NewsRecordPresenter_getHistoryNewsList") {
            @Override
            protected void onSuccess(Page<News> page) {
                if (mvpView != null) {
                    // The Page goes to the view unchanged, including when it holds no items.
                    mvpView.onGetNewsListSuccess(page);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
                // Logs through Logger at error level after the view has been told, so the entry
                // appears even when mvpView is null.
                Logger.e("请求完成");
            }
        });
    }
}
