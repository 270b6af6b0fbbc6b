/*
 * Loads pages of notices filtered by a status flag, and the number of unread notices, and hands
 * both to an IOrderView. Both are JSON posts sent through a service built for each call. When the
 * list request completes, the view also gets onCompleted; the unread-count request sends no such
 * signal.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.OrderEntity;
import cn.cylemex.dcy.view.IOrderView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class OrderPresent extends BasePresenter<IOrderView> {
    public OrderPresent(IOrderView mvpView) {
        super(mvpView);
    }

    /**
     * The page size is fixed at 10, and pageIndex is passed through unchanged. showFalg is sent as
     * status and handed back with the result, so the view knows which filtered list the page
     * belongs to.
     */
    public void getNoticeList(int pageIndex, int showFalg) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageNums", 10);
        param.put("status",showFalg);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getNoticeList(body), new SubscriberCallBack<Page<OrderEntity>>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(Page<OrderEntity> result) {
                if (mvpView != null) {
                    mvpView.getOrderListOk(result, showFalg);
                }
            }

            @Override
            protected void onError(String msg) {
                // Errors go only to the base handler; the view gets no error callback.
                super.onError(msg);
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

    /**
     * The body is an empty JSON map, so no parameters are sent with this request.
     */
    public void getNoticeUnReadNum() {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getNoticeUnReadNum(body), new SubscriberCallBack<Integer>("HomePresenter_getSubscriptionCategories") {
            @Override
            protected void onSuccess(Integer result) {
                if (mvpView != null) {
                    // The Integer is handed over as received, without a null check.
                    mvpView.getOrderUnreadNum(result);
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
            }

        });
    }
}
