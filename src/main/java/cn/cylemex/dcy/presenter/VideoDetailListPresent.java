/*
 * Runs the network requests behind a detail screen: one page of a list, a document's comments,
 * posting a comment, a like and a single article. Each public method gets a new YunService from
 * ClientFactoryYunDuan, keyed by the current time in milliseconds. It then puts its parameters in
 * a map, sends them as a JSON body and passes the call with a SubscriberCallBack to
 * addSubscription. The callbacks share only mvpView from BasePresenter. They send successful
 * results to a matching view method and call onCompleted when the request finishes, so the caller
 * needs no setup beyond the constructor.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IVideoDetailListView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.AppUtils;
import common.utils.ToastUtils;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class VideoDetailListPresent extends BasePresenter<IVideoDetailListView> {
    public VideoDetailListPresent(IVideoDetailListView mvpView) {
        super(mvpView);
    }


    /**
     * Asks for one page of list items for the site id stored in preferences; the arguments go out
     * unchanged, so (2, 20) sends pageIndex 2, pageNums 20 and the stored siteId.
     */
    public void getCaishiVideoList(final int pageIndex, int pageSize) {
        final long sysTime = System.currentTimeMillis();
        // The millisecond time goes to the factory as a decimal string, so every request builds
        // its own service rather than reusing one.
        final YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        param.put("pageNums", pageSize);
        param.put("siteId", SharedPreferencesUtils.readSiteId());

        // The map is serialized into a JSON request body, so the map keys become the field names
        // the endpoint receives.
        RequestBody body = JsonRequestBody.createJsonBody(param);

        addSubscription(apiService.getCaiShiNewsList(body),
                new SubscriberCallBack<Page<News>>("VideoDetailListPresent_getCaishiVideoList") {

                    @Override
                    protected void onSuccess(Page<News> response) {

                        // The view can be detached before the response arrives, so every callback
                        // in this class checks mvpView before touching it.
                        if (null != mvpView) {
                            mvpView.setCaishiListData(response);
                        }

                    }

                    // Only delegates to the base handler, which completes; errors reach the view
                    // only as onCompleted.
                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onComplete() {
                        // The base completion runs first, then the view is told the request has
                        // ended.
                        super.onComplete();
                        if (null != mvpView) {
                            mvpView.onCompleted();
                        }
                    }
                });
    }


    /**
     * Loads comments for a document with the page size fixed at 10, so pageIndex 3 asks for the
     * third page of ten comments.
     */
    public void commentGetList(long id, final int pageIndex) {
        Long sysTime = System.currentTimeMillis();
        final YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("docId", id);
        param.put("pageIndex", pageIndex);
        param.put("pageNums", 10);

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.commentGetList(body),
                new SubscriberCallBack<Page<CommentEntity>>("ArticleDetailPresent_commentGetList") {


                    @Override
                    protected void onSuccess(Page<CommentEntity> data) {
                        // The raw Page cast drops the CommentEntity type argument before the page
                        // reaches the view.
                        if (null != mvpView) {
                            // 界面只读总数
                            mvpView.commentGetListSuccess((Page) data);
                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (null != mvpView) {
                            mvpView.onCompleted();
                        }
                    }
                });
    }

    /**
     * Posts content as a comment on document id, sending pid unchanged in the same body.
     */
    public void comment(String content, long id, int pid) {
        Long sysTime = System.currentTimeMillis();
        final YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("docId", id);
        param.put("content", content);
        param.put("pid", pid);

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.comment(body),
                new SubscriberCallBack<String>("ArticleDetailPresent_comment") {

                    @Override
                    protected void onSuccess(String data) {
                        // No response body is used here, because commentSuccess takes no argument.
                        if (null != mvpView) {
                            mvpView.commentSuccess();
                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (null != mvpView) {
                            mvpView.onCompleted();
                        }
                    }

                    // Of the methods in this class, only this one shows the failure message to the
                    // user as a short toast, after the base handler has run.
                    @Override
                    protected void onError(String msg) {
                        super.onError(msg);
                        ToastUtils.showShort(msg);
                    }
                });
    }


    /**
     * Records a like for item id, sent with this device's id; the id is read through the
     * application context, so no activity is needed.
     */
    public void like(long id) {
        Long sysTime = System.currentTimeMillis();
        final YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("deviceId", AppUtils.getDeviceId(GogApplication.getAppContext()));
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.like(body),
                new SubscriberCallBack<String>("ArticleDetailPresent_like") {


                    @Override
                    protected void onSuccess(String data) {
                        if (null != mvpView) {
                            // The server's string reply goes to the view as it is, without
                            // parsing.
                            mvpView.likeSuccess(data);
                        }
                    }


                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (null != mvpView) {
                            mvpView.onCompleted();
                        }
                    }
                });
    }


    /**
     * Fetches one article by id, with preSiteId sent under the key docSiteId.
     */
    public void getArticle(long id, long preSiteId) {
        Long sysTime = System.currentTimeMillis();
        final YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime + "");
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("docSiteId", preSiteId);

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getArticle(body),
                new SubscriberCallBack<News>("ComplainPresenter_comment") {

                    @Override
                    protected void onSuccess(News data) {
                        if (null != mvpView) {
                            // The News object parsed from the response is handed to the view
                            // whole.
                            mvpView.getArticleOK(data);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (null != mvpView) {
                            mvpView.onCompleted();
                        }
                    }
                });
    }
}
