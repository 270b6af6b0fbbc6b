/*
 * Drives a comment's detail screen: loading pages of replies, liking a comment and posting a
 * reply. Each method builds a fresh YunService keyed by the current time and sends a JSON body.
 * Success and completion go to ICommentDetailView through mvpView after a null check. When like or
 * comment fails, the user sees only a toast, and the view is not told.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.view.ICommentDetailView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.AppUtils;
import common.utils.ToastUtils;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CommentDetailPresent extends BasePresenter<ICommentDetailView> {
    public CommentDetailPresent(ICommentDetailView mvpView) {
        super(mvpView);
    }


    public void commentGetList(long id, int pageIndex) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // Replies come from commentSecGetList and are looked up by the comment's id, not by the
        // docId that the article-level list uses. Page size is fixed at 10.
        param.put("id", id);
        param.put("pageIndex", pageIndex);
        param.put("pageNums", 10);
        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.commentSecGetList(body), new SubscriberCallBack<Page<CommentEntity>>("ArticleDetailPresent_commentGetList") {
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


    public void like(long id) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // The like is tied to this device through the device id from AppUtils, sent together with
        // the comment id.
        param.put("deviceId", AppUtils.getDeviceId(GogApplication.getAppContext()));
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.commentLike(body), new SubscriberCallBack<String>("ArticleDetailPresent_like") {
            @Override
            protected void onSuccess(String data) {

                if (mvpView != null) {
                    // The raw response string goes to the view unchanged.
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

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                // The toast is shown whether or not mvpView is null.
                ToastUtils.showShort(msg);
            }
        });
    }


    /**
     * The argument order is (content, pid, id) with pid as a long, whereas
     * CashiCommentPresent.comment takes (content, id, int pid). Because both longs here share a
     * type, swapping them at a call site still compiles.
     */
    public void comment(String content, long pid, long id) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // id becomes docId and pid is sent as given, matching the body that
        // CashiCommentPresent.comment builds for the same endpoint.
        param.put("docId", id);
        param.put("comment", content);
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
            public void onComplete() {
                super.onComplete();
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }
        });
    }
}
