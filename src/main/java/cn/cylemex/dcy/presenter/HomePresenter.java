/*
 * Drives the home screen's network calls and hands results to an IHomeView. appStart fetches
 * startup settings, stores the site id and agreement texts through SharedPreferencesUtils, reports
 * a statistic and then calls onAppStart. v2getCategoryList reads that stored site id back, so it
 * only sees a new site after appStart has saved it. getBanners fetches the banner list and caches
 * it. Each request builds its own YunService from the current time, sends a JSON body and is
 * registered through addSubscription, and each callback checks the view for null before using it.
 */
package cn.cylemex.dcy.presenter;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.db.HomeBannerManager;
import cn.cylemex.dcy.model.AppStartInfo;
import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.model.ChannelEntity;
import cn.cylemex.dcy.model.HomeBannerEntity;
import cn.cylemex.dcy.model.TopicInfo;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IHomeView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ConstanceValue;
import common.utils.LogUtil;
import common.vo.SubscriberCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/** 主页presenter
 */
public class HomePresenter extends BasePresenter<IHomeView> {

    public HomePresenter(IHomeView mvpView) {
        super(mvpView);
    }

    /**
     * 获取主页栏目列表，固定栏目在前
     */
    public void v2getCategoryList() {
        LogUtil.e("LIVE","开始请求主页栏目列表",true);
        // The current time in milliseconds, as a string, is passed to getNewsService each time a
        // service is built; every request in these presenters opens this way.
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        // The site id is read from preferences, where appStart stores it; before appStart has run
        // this sends whatever readSiteId returns.
        param.put("siteId", SharedPreferencesUtils.readSiteId());

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.v2getCategoryList(body),new SubscriberCallBack<ChannelEntity>( "HomePresenter_getSubscriptionCategories" ) {

            @Override protected void onSuccess( ChannelEntity result ) {
                List<Category> categories=new ArrayList<>();

                // Fixed categories go first with fix set to true, then the ordered ones with fix
                // set to false. A reply with 2 fixed and 5 ordered categories gives a list of 7
                // whose first 2 are flagged fixed, and each group keeps the order it arrived in.
                for(Category category: result.getOrderFixVoList()){
                    category.setFix(true);
                    categories.add(category);
                }
                for(Category category: result.getOrderVoList()){
                    category.setFix(false);
                    categories.add(category);
                }
                if( mvpView != null ) {
                    mvpView.getCategoryListOk( categories);
                }
            }

        } );
    }

    /**
     * 用户统计
     */
    public void statistics(String id) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        // Sends type 2 with the given id; the reply is ignored, so this call never touches the
        // view.
        param.put("type", 2);
        param.put("id", id);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.statisticAdd(body),new SubscriberCallBack<TopicInfo>( "UserPresenter_msgLogin") {

            @Override protected void onSuccess(TopicInfo data) {

            }


        } );
    }
    /**
     * 请求信息初始化
     */
    public void appStart() {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("accessKey", "YOUR_ACCESS_KEY");
        param.put("accessSecret", "YOUR_ACCESS_SECRET");
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.appStart(body),new SubscriberCallBack<AppStartInfo>( "UserPresenter_msgLogin") {

            @Override protected void onSuccess(AppStartInfo data) {
                LogUtil.e("DLY","启动成功 data: "+data,true);
                if(data==null){
                    return;
                }
                // These values are saved only for a non-null reply; a null reply returns above
                // without touching preferences or calling onAppStart.
                SharedPreferencesUtils.saveSiteId(data.getSiteId());
                SharedPreferencesUtils.savaTopBg(data.getExt());
                SharedPreferencesUtils.savePrivacy(data.getPrivacyAgreement());
                SharedPreferencesUtils.savePrivacyUser(data.getUserAgreement());
                // The statistic uses the new site id as its id, turned into a string with +"".
                statistics(data.getSiteId()+"");
                // 站点信息已更新，通知界面按新站点重新加载频道
                if (mvpView!=null)
                    mvpView.onAppStart();
            }

            @Override
            public void onComplete() {
                // The view's onCompleted runs after the base class's own completion handling, here
                // and in getBanners.
                super.onComplete();
                if (mvpView!=null)
                    mvpView.onCompleted();
            }

            @Override protected void onError( String msg ) {
                super.onError( msg );
                LogUtil.e("DLY","onError data: "+msg,true);
            }

        } );
    }

    /**
     * 请求顶部banner
     */
    public void getBanners() {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        // No parameters are added, so the banner request sends an empty JSON object.
        Map<String, Object> param = new HashMap<>();

        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getBanners(body),new SubscriberCallBack<List<HomeBannerEntity>>( "UserPresenter_msgLogin") {

            @Override protected void onSuccess(List<HomeBannerEntity> data) {
                if (mvpView!=null) {
                    mvpView.onGetBannersOk(data);
                    // The banners are cached only inside the view check, so a reply that arrives
                    // while mvpView is null is neither shown nor saved.
                    HomeBannerManager.getInstance().saveOrUpdate(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mvpView!=null)
                    mvpView.onCompleted();
            }

            @Override protected void onError( String msg ) {
                super.onError( msg );
                LogUtil.e("DLY","onError data: "+msg,true);
            }

        } );
    }

}
