/*
 * Backs the CaiShi screen through an ICaiShiView: paging its news list, loading one article,
 * paging its comments, posting a comment and liking. Every request gets a new YunService keyed by
 * the current time in milliseconds, sends a JSON body and subscribes through addSubscription. Each
 * result is forwarded to the view only while mvpView is non-null. Unlike ArticleDetailPresent,
 * comment sends its text under the key content, and like passes the server's reply to the view as
 * a string without parsing it.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.ICaiShiView;

import com.orhanobut.logger.Logger;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.AppUtils;
import common.utils.ToastUtils;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Uses the same endpoints as ArticleDetailPresent, but for the CaiShi news list and comments.
 */
public class CaShiFragmentPresenter extends BasePresenter<ICaiShiView> {
    public CaShiFragmentPresenter(ICaiShiView mvpView) {
        super(mvpView);
    }


    /**
     * Fetches one page of the CaiShi news list for the stored siteId; the caller picks the page
     * size, so pageNums 15 with pageIndex 2 asks for the second block of 15 items.
     */
    public void getCaiShiNewsList(int pageIndex, final int pageNums) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageNums", pageNums);
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getCaiShiNewsList(body), new SubscriberCallBack<Page<News>>("NewsListPresenter_getNewsList") {
            @Override
            protected void onSuccess(Page<News> page) {
                if (mvpView != null) {
                    mvpView.onGetNewsListSuccess(page);
                }
            }

            // The message goes to the view's onError rather than to a toast, which leaves the
            // display of the failure to the screen.
            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                    mvpView.onError(msg);
                }
            }

            // The view's onCompleted runs before the base class's onComplete, the reverse of the
            // order in the other callbacks of this file, and a completion line is logged last.
            @Override
            public void onComplete() {
                if (mvpView != null) {
                    mvpView.onCompleted();
                }
                super.onComplete();
                Logger.e("请求完成");
            }

        });
    }

    /**
     * Pages the comments of document id ten at a time, sending the same request as
     * ArticleDetailPresent.
     */
    public void commentGetList(final long id, final int pageIndex) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("docId", id);
        param.put("pageIndex", pageIndex);
        param.put("pageNums", 10);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.commentGetList(body), new SubscriberCallBack<Page<CommentEntity>>("ArticleDetailPresent_commentGetList") {//评论列表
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


    /**
     * 信息评论
     *  @param content
     * @param id
     * @param pid
     */
    public void comment(String content, long id, int pid) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("docId", id);
        // The text is sent under content, whereas ArticleDetailPresent sends it under comment;
        // both go to the same comment endpoint.
        param.put("content", content);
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

            // A failure is only toasted; the view gets no error callback.
            @Override
            protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 文章点赞
     * @param id
     */
    public void like(long id) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        // The like is sent with this device's ID and the article id.
        param.put("deviceId", AppUtils.getDeviceId(GogApplication.getAppContext()));
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.like(body), new SubscriberCallBack<String>("ArticleDetailPresent_like") {//文章点赞
            @Override
            protected void onSuccess(String data) {
                if (mvpView != null) {
                    // The reply is handed over as raw text, so any parsing is left to the view and
                    // no NumberFormatException can arise here.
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

    /**
     * Loads one article by id under the site preSiteId, which is sent as docSiteId instead of the
     * stored siteId.
     */
    public void getArticle(final long id, long preSiteId) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("docSiteId", preSiteId);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getArticle(body), new SubscriberCallBack<News>("ComplainPresenter_comment") {
            @Override
            protected void onSuccess(News data) {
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
}
