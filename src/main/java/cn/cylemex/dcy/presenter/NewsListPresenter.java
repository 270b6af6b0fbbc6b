/*
 * Fetches pages of news for an INewsListView, either by channel through getNews or by tag through
 * getTagNews, and passes each Page<News> to the view. Channel pages with at least one item are
 * also saved in NewsManager under the channel id, while tag pages are not saved. Both methods turn
 * the id string into a Long before sending, and both report errors and completion to the view when
 * it is non-null.
 */
package cn.cylemex.dcy.presenter;

import android.text.TextUtils;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.db.NewsManager;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.view.INewsListView;

import com.orhanobut.logger.Logger;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** 新闻列表presenter
 */
public class NewsListPresenter extends BasePresenter<INewsListView> {

    public NewsListPresenter(INewsListView mvpView) {
        super(mvpView);
    }

    public void getNewsList(final String categoryId, int pageIndex, int pageSize) {
        // An empty or null categoryId returns with no request and no view callback, so onCompleted
        // does not fire for that call.
        if(TextUtils.isEmpty(categoryId)){
            return ;
        }
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        // categoryId must parse as a long; a value such as "12a" makes Long.valueOf throw
        // NumberFormatException here, before any request is made.
        param.put("channelId", Long.valueOf( categoryId ));
        param.put("pageIndex", pageIndex);
        param.put("pageNums", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getNews( body),new SubscriberCallBack<Page<News>>( "NewsListPresenter_getNewsList" ) {

            @Override protected void onSuccess( Page<News> page ) {
                if( mvpView != null ) {
                    mvpView.onGetNewsListSuccess( page );
                    // Saving happens only when the view is non-null and the page holds at least
                    // one item; an empty page reaches the view but leaves NewsManager unchanged.
                    if(page.getData().size()>0) {
                        // The page is stored under categoryId, the channel id it was requested
                        // for.
                        NewsManager.getInstance().saveOrUpdate( page.getData( ), categoryId );
                    }
                }
            }

            @Override protected void onError( String msg ) {
                super.onError( msg );
                if( mvpView != null ) {
                    mvpView.onError( msg );
                }
            }

            @Override
            public void onComplete() {
                if( mvpView != null ) {
                    mvpView.onCompleted();
                }
                super.onComplete();

                Logger.e("请求完成");
            }
        } );
    }
    public void getTagNewsList(final String categoryId, int pageIndex, int pageSize) {

        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        // There is no empty check here, so an empty or null categoryId reaches Long.valueOf and
        // throws NumberFormatException. The parsed id is sent as tagId.
        param.put("tagId", Long.valueOf( categoryId ));
        param.put("pageIndex", pageIndex);
        param.put("pageNums", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getTagNews( body),new SubscriberCallBack<Page<News>>( "NewsListPresenter_getNewsList" ) {

            @Override protected void onSuccess( Page<News> page ) {
                if( mvpView != null ) {
                    // Tag results go only to the view and are never written to NewsManager.
                    mvpView.onGetNewsListSuccess( page );
                }
            }

            @Override protected void onError( String msg ) {
                super.onError( msg );
                if( mvpView != null ) {
                    mvpView.onError( msg );
                }
            }

            @Override
            public void onComplete() {
                if( mvpView != null ) {
                    mvpView.onCompleted();
                }
                super.onComplete();

                Logger.e("请求完成");
            }
        } );
    }
}
