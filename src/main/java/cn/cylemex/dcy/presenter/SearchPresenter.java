/*
 * Runs a keyword search over news for the stored site id and passes one page of results at a time
 * to an ISearchView. The view gets onGetNewsListSuccess with each page and onCompleted when the
 * request completes. Errors fall through to the base callback.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.ISearchView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SearchPresenter extends BasePresenter<ISearchView> {
    public SearchPresenter(ISearchView mvpView) {
        super(mvpView);
    }

    /**
     * index is sent as page, and limit is the string "10", not a number. Prefixing keywords with
     * an empty string turns a null keyword into the text "null".
     */
    public void getSearch(String keywords, int index) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("page", index);
        param.put("limit", "10");
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        param.put("keywords", "" + keywords);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getSearch(body), new SubscriberCallBack<Page<News>>("SearchPresenter_getSearch") {
            @Override
            protected void onSuccess(Page<News> page) {
                if (mvpView != null) {
                    mvpView.onGetNewsListSuccess(page);
                }
            }

            @Override
            public void onComplete() {
                // Here the view is told before super.onComplete runs, the reverse of the order
                // OrderPresent uses.
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
                super.onComplete();
            }
        });
    }

}
