/*
 * Pass-through screen that takes results from the WeChat open SDK and closes itself after each
 * one. onCreate and onNewIntent both hand the current intent to the SDK, which calls back onReq or
 * onResp; if the SDK does not recognise the intent, the activity finishes at once. Only successful
 * auth and share responses have any effect before the screen closes.
 */
package cn.cylemex.xifeng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.cylemex.dcy.presenter.UserPresenter;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.model.Notice;
import common.utils.RxBus;

/**
 * 微信回调入口（包名.wxapi.WXEntryActivity）：登录/绑定的授权码交给 UserPresenter.wechatInfoGet，
 * 它再按登录状态发出 WXLoginEvent 或 WXBindEvent；分享成功发出 Notice 135（content 2）。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is rebuilt on each creation, and the false flag turns off the SDK's
        // signature check.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent returns false when the intent is not an SDK callback, so there is nothing
        // left to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback while this instance is
        // reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // wechatInfoGet 不回调界面，本页关闭后请求照常完成
                new UserPresenter(null).wechatInfoGet(((SendAuth.Resp) resp).code);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Notice notice = new Notice();
                notice.type = 135;
                notice.content = 2;
                RxBus.getDefault().post(notice);
            }
        }
        // Finishing after both branches closes the screen for failed or cancelled responses and
        // for other response types too.
        finish();
    }
}
