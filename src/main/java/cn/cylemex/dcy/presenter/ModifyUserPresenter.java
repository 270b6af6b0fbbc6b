/*
 * Handles account changes for an IModifyUserView: avatar upload, nickname change, logout, WeChat
 * binding and bind-status lookup, plus a profile fetch. Calls that act on the signed-in account
 * pass the login token read from SharedPreferencesUtils next to the JSON body. wechatBind is the
 * one path that writes a new token: it stores the token, then calls getUserInfo with it so the
 * user cached in UserManager is replaced. wechatBindStatus stores the openId of a type-1 binding
 * in preferences. Most callbacks show failures as a toast and call the view's onCompleted when the
 * request finishes.
 */
package cn.cylemex.dcy.presenter;

import android.text.TextUtils;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.BindEntity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IModifyUserView;

import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ConstanceValue;
import common.utils.LogUtil;
import common.utils.ToastUtils;
import common.utils.crypto.Base64Utils;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/** 修改用户信息
 */
public class ModifyUserPresenter extends BasePresenter<IModifyUserView> {

    public ModifyUserPresenter(IModifyUserView mvpView) {
        super(mvpView);
    }

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * 修改用户头像
     */
    public void modifyAvatar(String avatarFile) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        String picBase64 ="";
        try{
            // The file at avatarFile is Base64-encoded and prefixed with image/png;base64,
            // whatever the file's real format. If encoding throws, the error is printed, picBase64
            // keeps its empty starting value and the request below is still sent.
            picBase64 = "image/png;base64,"+ Base64Utils.imageToBase64(avatarFile);
            LogUtil.e("DLY","头像base64："+picBase64,true);
        }catch (Throwable t){
            t.printStackTrace();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("avatar", picBase64);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        // The stored login token goes to uploadImg as a separate argument, not inside the JSON
        // body.
        addSubscription(apiService.uploadImg(SharedPreferencesUtils.readLoginToken( ),body),new SubscriberCallBack<String>("ModifyUserPresenter_upLoadHeadimage") {

            @Override protected void onSuccess(String data) {
                LogUtil.e("DLY","头像："+data,true);
                if (mvpView != null) {
                    // upLoadImageOk receives the server's reply string unchanged.
                    mvpView.upLoadImageOk(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mvpView!=null)
                    mvpView.onCompleted();
            }

            @Override protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }

        } );
    }
    /**
     * 修改用户昵称
     */
    public void modifyNickName(final String nickName) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        // The new nickname is sent under the key accName.
        param.put("accName", nickName);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.modifyUser(SharedPreferencesUtils.readLoginToken( ),body),new SubscriberCallBack<String>("ModifyUserPresenter_modifyUser") {

            @Override protected void onSuccess(String data) {
                LogUtil.e("DLY","修改昵称："+data,true);
                if (null==mvpView)
                    return;
                // The view gets the nickName that was requested, not the reply data, which is only
                // logged.
                mvpView.modifyUserSuccess(nickName);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (null==mvpView)
                    return;
                mvpView.onCompleted();
            }

            @Override protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }

        } );
    }

    public void loginOut() {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        // Logout sends an empty JSON body, and only the token names the session.
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.loginOut(SharedPreferencesUtils.readLoginToken( ),body),new SubscriberCallBack<String>("ModifyUserPresenter_loginOut") {
            @Override protected void onSuccess(String userData) {
                if (null==mvpView)
                    return;
                // onLoginOut receives the reply string. No onError is overridden here, so failures
                // get only SubscriberCallBack's own handling, with no toast.
                mvpView.onLoginOut(userData);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (null==mvpView)
                    return;
                mvpView.onCompleted();
            }
        } );
    }


    public void wechatBind(String openid,String phone) {
        Long sysTime = System.currentTimeMillis();
        LogUtil.e("dly","openid "+openid,true);
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("openId", openid);
        param.put("phone", phone);
        // This request carries no login token; the account is named by phone and appId.
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.wechatBind( body),new SubscriberCallBack<String>("ModifyUserPresenter_wechatBind") {

            @Override protected void onSuccess(String data) {
                // An empty reply stops here with an error toast and leaves the stored token as it
                // was.
                if(TextUtils.isEmpty(data)){
                    ToastUtils.showShort("登录token错误，请重试！");
                    return;
                }
                String token="";
                // If the reply is not JSON or has no token field, the token stays empty, and the
                // saved login token is kept as for an empty reply.
                try{
                    JSONObject jsonObject=new JSONObject(data);
                    token= jsonObject.optString("token","");
                }catch (Throwable t){
                    t.printStackTrace();
                }
                if(TextUtils.isEmpty(token)){
                    ToastUtils.showShort("登录token错误，请重试！");
                    return;
                }
                // For a reply such as {"token":"abc"}, abc is saved and a success toast shown.
                // getUserInfo is then started with that same token before the view is told of the
                // bind.
                SharedPreferencesUtils.saveLoginToken(token);
                ToastUtils.showShort("更新成功");
                // The new token is passed straight in rather than read back from preferences.
                getUserInfo(token);
                if (mvpView!=null)
                    mvpView.wechatBindOk();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mvpView!=null)
                    mvpView.onCompleted();
            }

            @Override protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }

        } );
    }

    public void wechatBindStatus(String phone) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phone);
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.wechatBindStatus( body),new SubscriberCallBack<List<BindEntity>>("ModifyUserPresenter_wechatBindStatus") {

            @Override protected void onSuccess( List<BindEntity> data ) {
                // A null list stops here without calling wechatStatusOk.
                if(data==null){
                    return;
                }
                for(BindEntity b:data){
                    if(b==null){
                        continue;
                    }
                    // Only entries of type 1 save an openId, and null entries are skipped. If two
                    // type-1 entries are present, the later one overwrites the first.
                    if(b.getType()==1){
                        SharedPreferencesUtils.saveWXOpenid(b.getOpenId());
                    }
                }
                if (mvpView!=null) {
                    // The view still receives the whole list, null entries included.
                    mvpView.wechatStatusOk(data);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mvpView!=null)
                    mvpView.onCompleted();
            }

            @Override protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }

        } );
    }

    public void getUserInfo(String token ) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService(sysTime+"");
        Map<String, Object> param = new HashMap<>();
        // The site id comes from preferences, as in HomePresenter.v2getCategoryList.
        param.put("siteId", SharedPreferencesUtils.readSiteId( ));
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getUserInfo(token, body),new SubscriberCallBack<User>("ModifyUserPresenter_getUserInfo") {

            @Override protected void onSuccess(User user) {
                // UserManager is cleared before the returned user is saved. There is no error
                // handler and no view call, so a failed request leaves the earlier cache in place
                // and the view is not told.
                UserManager.getInstance().clear();
                UserManager.getInstance().saveOrUpdate( user);
            }

        } );
    }
}
