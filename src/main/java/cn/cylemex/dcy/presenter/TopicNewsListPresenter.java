/*
 * Fetches one page of news for a tag from the remote service, adjusts some items, hands the page
 * to the view and caches it locally. getNewsList builds a JSON body of tagId, pageIndex and
 * pageNums and registers the call through addSubscription. The anonymous callback then routes
 * success, error and completion to the view.
 */
package cn.cylemex.dcy.presenter;

import android.text.TextUtils;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.db.NewsManager;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.view.ITopicNewsListView;

import com.orhanobut.logger.Logger;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ToastUtils;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TopicNewsListPresenter extends BasePresenter<ITopicNewsListView>{
    public TopicNewsListPresenter(ITopicNewsListView mvpView) {
        super(mvpView);
    }

    /**
     * Returns with no request and no view callback when categoryId is null or empty, so the view
     * never gets onCompleted in that case. A non-numeric id throws NumberFormatException at
     * Long.valueOf before any request is made.
     */
    public void getNewsList(final String categoryId, int index, int pageSize) {
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("tagId", Long.valueOf(categoryId));
        param.put("pageIndex", index);
        param.put("pageNums", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getTopicNews(body), new SubscriberCallBack<Page<News>>("NewsListPresenter_getNewsList") {
            @Override
            protected void onSuccess(Page<News> page) {
                for(int i = 0 ; i < page.getData().size() ; i++){
                    // items of media type 5 get their ids and topic cleared
                    if(page.getData().get(i).getMediaType()==5){
                        page.getData().get(i).setId(-1L);
                        page.getData().get(i).setTopicId(-1L);
                        page.getData().get(i).setTopicTitle("");
                    }
                }
                // The view sees the page before it is cached, and caching happens only while a
                // view is attached and the page holds at least one item. For example, a page of 3
                // items whose second has media type 5 is shown and saved with that item's id and
                // topicId at -1.
                if (mvpView != null) {
                    mvpView.onGetNewsListSuccess(page);
                    if(page.getData().size()>0)
                        NewsManager.getInstance().saveOrUpdate(page.getData(), categoryId);
                }
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                if (mvpView != null) {
                    mvpView.onError(msg);
                }
                ToastUtils.showShort(msg);
            }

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
}
