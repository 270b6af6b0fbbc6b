/*
 * Loads one page of the current user's comments, each paired with its news item, and passes the
 * page to the view. getUserCommentList sends pageIndex and pageSize as JSON. Success calls
 * onDataSuccess, and completion calls onCompleted after the base completion handling.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.NewsWithComment;
import cn.cylemex.dcy.view.IUserCommentView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class UserCommentPresenter extends BasePresenter<IUserCommentView> {
    public UserCommentPresenter(IUserCommentView mvpView) {
        super(mvpView);
    }

    /**
     * The topic news list sends the page size as pageNums, but this request names it pageSize.
     * There is no onError override here, so failures reach only the base callback's handling and
     * the view gets no error callback from this method.
     */
    public void getUserCommentList(int pageIndex, int pageSize) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageSize", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getUserCommentist(body), new SubscriberCallBack<Page<NewsWithComment>>("UserCommentPresenter_getUserCommentList") {
            @Override
            protected void onSuccess(Page<NewsWithComment> data) {
                if (mvpView != null) {
                    mvpView.onDataSuccess(data);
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
