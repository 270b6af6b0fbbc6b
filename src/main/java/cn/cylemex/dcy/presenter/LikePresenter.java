/*
 * Loads one page of the user's liked news through likeList and passes the Page<News> to an
 * ILikeView. Errors go to the view's onError and completion to its onCompleted, each only when the
 * view is non-null.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.view.ILikeView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.Page;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** 收藏列表presenter
 */
public class LikePresenter extends BasePresenter<ILikeView> {

    public LikePresenter(ILikeView mvpView) {
        super(mvpView);
    }

    public void getNewsList(int pageIndex, int pageSize) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("pageIndex", pageIndex);
        // The page size is sent under the key pageNums, and pageIndex is passed through unchanged.
        param.put("pageNums", pageSize);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.likeList( body),new SubscriberCallBack<Page<News>>( "LikePresenter_getNewsList" ) {

            @Override protected void onSuccess( Page<News> page ) {
                if( mvpView != null ) {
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
                // Here the view's onCompleted runs before super.onComplete, the reverse of the
                // order used in HomePresenter.
                if( mvpView != null ) {
                    mvpView.onCompleted();
                }
                super.onComplete();
            }
        } );
    }
}
