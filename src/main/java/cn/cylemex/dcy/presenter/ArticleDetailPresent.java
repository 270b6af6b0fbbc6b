/*
 * Drives an article detail screen through an IArticleDView: loading the article, paging its
 * comments, posting a comment and liking the article. Each method gets a fresh YunService keyed by
 * the current time in milliseconds, packs its arguments into a JSON body and subscribes through
 * addSubscription. Requests therefore run independently, and results reach the view only while
 * mvpView is non-null.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.view.IArticleDView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.AppUtils;
import common.utils.ToastUtils;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ArticleDetailPresent extends BasePresenter<IArticleDView> {
    public ArticleDetailPresent(IArticleDView mvpView) {
        super(mvpView);
    }

    /**
     * preSiteId is sent as docSiteId, so the article is looked up under the site the caller passes
     * rather than under the stored siteId that other presenters read.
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

    /**
     * Fetches one page of comments for article id, ten per page; pageIndex goes to the server as
     * given.
     */
    public void commentGetList(final long id, final int pageIndex) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("docId", id);
        param.put("pageIndex", pageIndex);
        // Comment pages hold 10 items, half the 20 used for approval lists; if the server counts
        // pages from 1, pageIndex 2 covers comments 11 to 20.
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
     * 新闻评论
     *
     * @param content
     * @param id
     * @param pid
     */
    public void comment(String content, long id, int pid) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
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

            // A failure shows the server message as a toast and passes nothing to the view.
            @Override
            protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * 新闻文章点赞
     *
     * @param id
     */
    public void like(long id) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("deviceId", AppUtils.getDeviceId(GogApplication.getAppContext()));
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.like(body), new SubscriberCallBack<String>("ArticleDetailPresent_like") {//文章点赞
            @Override
            protected void onSuccess(String data) {
                if (mvpView != null) {
                    // data must be decimal integer text within int range; otherwise
                    // Integer.parseInt throws NumberFormatException here, and null text throws as
                    // well.
                    mvpView.likeSuccess(Integer.parseInt(data));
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
