/*
 * Drives phone-code, password and WeChat sign-in, verification codes, password changes and loading
 * of the signed-in user's profile against the remote service. Each public method sends a JSON body
 * and registers a callback through addSubscription. The login methods share one pattern: read a
 * token from the JSON string reply, save it with SharedPreferencesUtils, start getUserInfo with it
 * and tell the view at once, so the view's login callback fires before the profile arrives.
 * getUserInfo then replaces the user held by UserManager and posts LoginSuccessEvent on the
 * default EventBus. wechatInfoGet stores the WeChat profile it receives and posts a bind or login
 * event depending on whether a user is already logged in.
 */
package cn.cylemex.dcy.presenter;

import android.text.TextUtils;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.model.UserWechat;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IUserView;

import com.google.gson.Gson;

import common.event.LoginSuccessEvent;
import common.event.WXBindEvent;
import common.event.WXLoginEvent;
import common.http.JsonRequestBody;
import common.presenter.BasePresenter;
import common.utils.ConstanceValue;
import common.utils.LogUtil;
import common.utils.ToastUtils;
import common.vo.SubscriberCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserPresenter extends BasePresenter<IUserView> {

    public UserPresenter(IUserView mvpView) {
        super(mvpView);
    }

    /**
     * Requests a code for the given phone. On success the view gets back the same number the
     * method was called with. On error the view gets onGetCodeFailed, and this method shows no
     * toast.
     */
    public void getVerificationCode(final String phoneNo) {
        // Each method builds a new YunService from ClientFactoryYunDuan with the current time in
        // milliseconds as a string, so no service instance is shared between requests.
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phoneNo);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getVerificationCode(body), new SubscriberCallBack<Object>("UserPresenter_getVerificationCode") {
            @Override
            protected void onSuccess(Object object) {
                if (mvpView != null) {
                    mvpView.onGetVerificationCodeSuccess(phoneNo);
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
                if (mvpView != null) {
                    mvpView.onGetCodeFailed();
                }
            }
        });
    }

    /**
     * Follows the same flow as getVerificationCode against the find endpoint, except that an error
     * also shows the message as a toast before onGetCodeFailed.
     */
    public void getVerificationCodeForFind(final String phoneNo) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phoneNo);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getVerificationCodeForFind(body), new SubscriberCallBack<Object>("UserPresenter_getVerificationCodeForFind") {
            @Override
            protected void onSuccess(Object object) {
                if (mvpView != null) {
                    mvpView.onGetVerificationCodeSuccess(phoneNo);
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
                if (mvpView != null) {
                    mvpView.onGetCodeFailed();
                }
            }
        });
    }

    /**
     * Checks a code through the submitCodeForFind endpoint. The returned string is ignored, and
     * success only calls onSubmitCodeSuccess. Errors show a toast, and this method gives the view
     * no failure callback.
     */
    public void submitCode(final String phoneNo, String code) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phoneNo);
        param.put("code", code);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.submitCodeForFind(body), new SubscriberCallBack<String>("UserPresenter_submitCode") {
            @Override
            protected void onSuccess(String object) {
                if (mvpView != null) {
                    mvpView.onSubmitCodeSuccess();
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

    /**
     * Logs in with a phone and an SMS code, sent under the key code together with the app id from
     * ConstanceValue.
     */
    public void msgLogin(final String phoneNum,final String pwd) {
        Long sysTime = System.currentTimeMillis();
        LogUtil.e("dly","msgLogin " + phoneNum,true);
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phoneNum);
        param.put("code", pwd);
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.msgLogin(body), new SubscriberCallBack<String>("UserPresenter_msgLogin") {
            @Override
            protected void onSuccess(String data) {
                // An empty reply shows an error toast and stops, so no token is saved, no profile
                // is loaded and the view hears no login success.
                if(TextUtils.isEmpty(data)) {
                    ToastUtils.showShort("登录token错误，请重试！");
                    return;
                }
                // The reply is parsed as a JSON object and token is read with an empty default. A
                // reply such as {"token":"abc"} yields abc. A reply that is not JSON, or lacks the
                // key, leaves token empty, and that empty value is still saved and passed to
                // getUserInfo.
                String token = "";
                try {
                    token = new JSONObject(data).optString("token", "");
                }catch (Throwable t){
                    t.printStackTrace();
                }
                // Saving comes before getUserInfo, so the token is stored even if the profile
                // request fails. The view is told of success right after that request starts, not
                // after it finishes.
                SharedPreferencesUtils.saveLoginToken(token);
                getUserInfo(token);
                if (mvpView != null) {
                    mvpView.onLoginSuccess();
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

    /**
     * Password login repeats msgLogin with the secret under the key password instead of code, and
     * reports onLoginPwSuccess instead of onLoginSuccess.
     */
    public void pwLogin(final String phoneNum,final String pwd) {
        Long sysTime = System.currentTimeMillis();
        LogUtil.e("dly","pwdLogin " + phoneNum,true);
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phoneNum);
        param.put("password", pwd);
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.pwLogin(body), new SubscriberCallBack<String>("UserPresenter_msgLogin") {
            @Override
            protected void onSuccess(String data) {
                if(TextUtils.isEmpty(data)) {
                    ToastUtils.showShort("登录token错误，请重试！");
                    return;
                }
                String token = "";
                try {
                    token = new JSONObject(data).optString("token", "");
                }catch (Throwable t){
                    t.printStackTrace();
                }
                SharedPreferencesUtils.saveLoginToken(token);
                getUserInfo(token);
                if (mvpView != null) {
                    mvpView.onLoginPwSuccess();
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

    /**
     * Loads the profile for a token. The stored site id goes in the body, and the token is passed
     * as a separate argument to the service's getUserInfo.
     */
    public void getUserInfo(String token) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getUserInfo(token,body), new SubscriberCallBack<User>("UserPresenter_getUserInfo") {
            @Override
            protected void onSuccess(User user) {
                // UserManager is cleared before the new user is saved. LoginSuccessEvent is posted
                // after the save and before the view callback.
                UserManager.getInstance().clear();
                UserManager.getInstance().saveOrUpdate(user);
                EventBus.getDefault().post(new LoginSuccessEvent());
                if (mvpView != null) {
                    mvpView.onGetUserDataSuccess(user);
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
                LogUtil.e("DLY","onError "+msg,true);
                // On failure UserManager is cleared and the token saved by a login method is left
                // in SharedPreferences. The view receives onLoginFailed with the message.
                UserManager.getInstance().clear();
                if (mvpView != null) {
                    mvpView.onLoginFailed(msg);
                }
            }
        });
    }

    /**
     * Sends the same request as getUserInfo but posts no LoginSuccessEvent. It has no error
     * override, so a failure leaves the current UserManager contents untouched.
     */
    public void getUserInfoOnly(String token) {
        Long sysTime = System.currentTimeMillis();
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("siteId", SharedPreferencesUtils.readSiteId());
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.getUserInfo(token,body), new SubscriberCallBack<User>("UserPresenter_getUserInfo") {
            @Override
            protected void onSuccess(User user) {
                UserManager.getInstance().clear();
                UserManager.getInstance().saveOrUpdate(user);
                if (mvpView != null) {
                    mvpView.onGetUserDataSuccess(user);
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
     * Changes the password for a phone using a code. The server's string reply goes to
     * onEditPwdSuccess unchanged, and an error message goes to onEditPwdFailed.
     */
    public void modifyPwd(final String phoneNum, final String pwd, final String code) {
        Long sysTime = System.currentTimeMillis();
        LogUtil.e("dly","pwdLogin " + phoneNum,true);
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("phone", phoneNum);
        param.put("password", pwd);
        param.put("code", code);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.modifyPwd(body), new SubscriberCallBack<String>("UserPresenter_modifyPwd") {
            @Override
            protected void onSuccess(String data) {
                if (mvpView != null) {
                    mvpView.onEditPwdSuccess(data);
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
                if (mvpView != null) {
                    mvpView.onEditPwdFailed(msg);
                }
            }
        });
    }

    /**
     * Logs in with a WeChat openid and the app id, handling the reply with the same token pattern
     * as msgLogin. Errors only show a toast, and the view gets no failure callback.
     */
    public void wechatLogin(String openid) {
        Long sysTime = System.currentTimeMillis();
        LogUtil.e("dly","openid "+openid,true);
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("openId", openid);
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.wechatLogin(body), new SubscriberCallBack<String>("UserPresenter_wechatLogin") {
            @Override
            protected void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    ToastUtils.showShort("登录token错误，请重试！");
                    return;
                }
                String token = "";
                try {
                    token = new JSONObject(data).optString("token", "");
                }catch (Throwable t){
                    t.printStackTrace();
                }
                SharedPreferencesUtils.saveLoginToken(token);
                getUserInfo(token);
                if (mvpView != null) {
                    mvpView.onLoginSuccess();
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

    /**
     * Binds an openid to a phone number and, on success, logs in with the returned token the same
     * way msgLogin does. Unlike wechatLogin, an error here also calls onLoginFailed.
     */
    public void wechatBind(String openid,String phone) {
        Long sysTime = System.currentTimeMillis();
        LogUtil.e("dly","openid "+openid,true);
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("openId", openid);
        param.put("phone", phone);
        param.put("appId", ConstanceValue.APP_ID_INTERFACE);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.wechatBind(body), new SubscriberCallBack<String>("UserPresenter_wechatBind") {
            @Override
            protected void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    ToastUtils.showShort("登录token错误，请重试！");
                    return;
                }
                String token = "";
                try {
                    token = new JSONObject(data).optString("token", "");
                }catch (Throwable t){
                    t.printStackTrace();
                }
                SharedPreferencesUtils.saveLoginToken(token);
                getUserInfo(token);
                if (mvpView != null) {
                    mvpView.onLoginSuccess();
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
                if (mvpView != null) {
                    mvpView.onLoginFailed(msg);
                }
            }
        });
    }

    /**
     * Exchanges a WeChat code for the WeChat profile, sending the stored site id as unique.
     * Nothing here reports to the view; results are spread through SharedPreferences and EventBus.
     */
    public void wechatInfoGet(String code) {
        Long sysTime = System.currentTimeMillis();
        LogUtil.e("dly","code received",true);
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("code", code);
        param.put("unique",SharedPreferencesUtils.readSiteId());
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.wechatInfoGet(body), new SubscriberCallBack<UserWechat>("UserPresenter_wechatInfoGet") {
            @Override
            protected void onSuccess(UserWechat data) {
                // A null profile shows a toast and stops, so nothing is stored and neither event
                // is posted.
                if(data==null){
                    ToastUtils.showShort("微信信息获取为空，请重试");
                    return;
                }
                // The openid, unionid, full profile as Gson JSON and nickname are all written
                // before either event is posted.
                SharedPreferencesUtils.saveWXOpenid(data.getOpenId());
                SharedPreferencesUtils.saveWXUnionid(data.getUnionId());
                SharedPreferencesUtils.saveWXUserInfo(new Gson().toJson(data));
                SharedPreferencesUtils.saveWXNick(data.getNickName());
                // A user already logged in according to UserManager leads to WXBindEvent, and
                // otherwise WXLoginEvent. The presenter itself calls neither wechatBind nor
                // wechatLogin here.
                if(UserManager.getInstance().userIsLogin()){
                    EventBus.getDefault().post(new WXBindEvent());
                }else {
                    EventBus.getDefault().post(new WXLoginEvent());
                }
            }

            // Completion does only the base handling here, so the view gets no onCompleted from
            // this request.
            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Sends an openid and phone to the wechatCheckUserByDevice endpoint and, on a token reply,
     * logs in as msgLogin does. Like wechatInfoGet, it sends the view no onCompleted, and errors
     * only show a toast.
     */
    public void wechatCheckUser(String openId, String phone) {
        Long sysTime = System.currentTimeMillis();
        LogUtil.e("dly","openId "+openId,true);
        YunService apiService = new ClientFactoryYunDuan().getNewsService("" + sysTime);
        Map<String, Object> param = new HashMap<>();
        param.put("openId", openId);
        param.put("phone", phone);
        RequestBody body = JsonRequestBody.createJsonBody(param);
        addSubscription(apiService.wechatCheckUserByDevice(body), new SubscriberCallBack<String>("UserPresenter_wechatInfoGet") {
            @Override
            protected void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    ToastUtils.showShort("登录token错误，请重试！");
                    return;
                }
                String token = "";
                try {
                    token = new JSONObject(data).optString("token", "");
                }catch (Throwable t){
                    t.printStackTrace();
                }
                SharedPreferencesUtils.saveLoginToken(token);
                // getUserInfo runs as its own subscription and posts LoginSuccessEvent on success,
                // so this flow also ends in that event once the profile loads.
                getUserInfo(token);
                if (mvpView != null) {
                    mvpView.onLoginSuccess();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                ToastUtils.showShort(msg);

            }
        });
    }

}
