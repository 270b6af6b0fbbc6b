/*
 * Loads one article, pages through its comments and posts a new comment. Each method builds a
 * fresh YunService from ClientFactoryYunDuan, keyed with the current time in milliseconds, and
 * packs its parameters into a JSON body. It then hands the call and a SubscriberCallBack to
 * addSubscription. Results come back only through the ICashiCommentView held in mvpView. The three
 * methods share no state and can be called in any order.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.view.ICashiCommentView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ToastUtils;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CashiCommentPresent extends BasePresenter<ICashiCommentView> {
    public CashiCommentPresent(ICashiCommentView mvpView) {
        super(mvpView);
    }

    public void getArticle(long id) {
        Long sysTime = System.currentTimeMillis();
        // A new service is built for every request, with the timestamp passed as a decimal string
        // rather than kept between calls.
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.getArticle(body), new SubscriberCallBack<News>("ComplainPresenter_comment") {
            @Override
            protected void onSuccess(News data) {
                // Each callback checks mvpView for null before using it, so a response that
                // arrives while no view is set is dropped without error.
                if (mvpView != null) {
                    mvpView.getArticleOK(data);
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


    public void commentGetList(long id, int pageIndex) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("docId", id); //docId
        param.put("pageIndex", pageIndex);
        // Page size is fixed at 10, and pageIndex is passed through unchanged, so the caller
        // decides the page numbering.
        param.put("pageNums", 10);
        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.commentGetList(body), new SubscriberCallBack<Page<CommentEntity>>("ArticleDetailPresent_commentGetList") {
            @Override
            protected void onSuccess(Page<CommentEntity> data) {
                if (mvpView != null) {
                    mvpView.commentGetListSuccess(data);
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


    public void comment(String content, long id, int pid) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("docId", id);
        param.put("comment", content);
        // pid is sent as given alongside docId. The argument order here is (content, id, int pid),
        // which differs from CommentDetailPresent.comment.
        param.put("pid", pid);
        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.comment(body), new SubscriberCallBack<String>("ArticleDetailPresent_comment") {
            @Override
            protected void onSuccess(String data) {
                if (mvpView != null) {
                    mvpView.commentSuccess();
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                    mvpView.commentError(msg);
                }
                // The toast is shown even when mvpView is null, after both the base handler and
                // the view's commentError have run.
                ToastUtils.showShort(msg);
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
