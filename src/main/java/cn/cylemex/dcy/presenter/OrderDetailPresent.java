/*
 * Serves the work-order detail screen: getDetail loads an InstructDetailEntity, getNoticeRead
 * marks an item read, and repalyNoticeRead posts a reply, each as a JSON body through
 * addSubscription. No callback overrides onComplete, and errors get only the base onError, so the
 * view hears only of successes.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.model.InstructDetailEntity;
import cn.cylemex.dcy.view.IOrdersDetailView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 工单详情
 */
public class OrderDetailPresent extends BasePresenter<IOrdersDetailView> {

    public OrderDetailPresent(IOrdersDetailView mvpView) {
        super(mvpView);
    }
    public void getDetail(Long id,final Long instructId) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // Both ids are put into the map as given, so a null Long goes in as null.
        param.put("instructId", instructId);

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getOrderDetail(body),new SubscriberCallBack<InstructDetailEntity>( "OrderDetailPresent_getDetail" ) {

            @Override protected void onSuccess( InstructDetailEntity result ) {
                if( mvpView != null ) {
                    // noticeDetailOk receives the parsed entity; on failure nothing reaches the
                    // view.
                    mvpView.noticeDetailOk(result);
                }
            }

            @Override protected void onError( String msg ) {
                super.onError( msg );
            }

        } );
    }

    public void getNoticeRead(Long id) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.noticeRead(body),new SubscriberCallBack<String>( "HomePresenter_getSubscriptionCategories" ) {

            // The reply is ignored, so marking read never touches the view.
            @Override protected void onSuccess( String result ) {
            }

            @Override protected void onError( String msg ) {
                super.onError( msg );
            }

        } );
    }

    public void repalyNoticeRead(Long id, final String content) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // content is final so the callback below can hand it back.
        param.put("content", content);

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.noticeReply(body),new SubscriberCallBack<String>( "HomePresenter_getSubscriptionCategories" ) {

            @Override protected void onSuccess( String result ) {
                if( mvpView != null ) {
                    // The view receives the content that was sent, not the server's reply.
                    mvpView.noticeReplyOk(content);
                }
            }

            @Override protected void onError( String msg ) {
                super.onError( msg );
            }

        } );
    }

}
