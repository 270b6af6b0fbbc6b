/*
 * Runs the phone-number login screen. A text watcher enables the send-code button only at exactly
 * 11 characters, and the click handler either asks UserPresenter for a verification code, switches
 * to password login, sends a WeChat authorization request, or opens a policy page in WebActivity.
 * The presenter answers through the IUserView callbacks, and only code success, login success,
 * login failure and completion act here. EventBus events arrive only between registration in
 * bindViews and unregistration in onDestroy, and carry the flow on to phone binding, an
 * existing-account prompt, or a WeChat login. A first-run privacy dialog must be accepted, or the
 * screen closes.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.UserPresenter;
import cn.cylemex.dcy.ui.widgets.LogoutDialog;
import cn.cylemex.dcy.ui.widgets.PrivacyDialog;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IUserView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.event.Go2BindPhoneEvent;
import common.event.Go2CheckUserEvent;
import common.event.WXLoginEvent;
import common.utils.LogUtil;
import common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity<UserPresenter> implements IUserView, View.OnClickListener {

    /**
     * Passed to both createWXAPI and registerApp; bindViews hides the WeChat button only when this
     * equals the literal text "null".
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Holds mNumInput's live Editable as last seen by the watcher; btnGetValidateCodeAction sends
     * its text, and it stays null until the first edit.
     */
    CharSequence mInputContent;

    @BindView(R.id.ed_phone)
    EditText mNumInput;
    @BindView(R.id.btn_login)
    TextView btnVc;
    @BindView(R.id.ba_liu)
    TextView ba_liu;
    @BindView(R.id.clear_input)
    ImageView mClearBtn;
    @BindView(R.id.go_pw_login)
    TextView mSwitchBtn;
    @BindView(R.id.privacy_text)
    TextView mPrivacyText;
    @BindView(R.id.go_wechat_login)
    ImageView mGoWechatLogin;
    @BindView(R.id.checkbox)
    AppCompatCheckBox mPrivacyCheck;
    @BindView(R.id.login_logo)
    ImageView login_logo;
    private IWXAPI api;

    @Override
    protected UserPresenter createPresenter() {
        // Creates the presenter lazily, once; later calls from the click and event handlers reuse
        // the same instance.
        if (mvpPresenter == null) {
            mvpPresenter = new UserPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the annotated fields and click handlers can find
        // their views.
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        // Paired with unregister in onDestroy; the three @Subscribe handlers below fire only in
        // between.
        EventBus.getDefault().register(this);
        ba_liu.setTypeface(GogApplication.getInstance().getNumTypeFace());
        mNumInput.setTypeface(GogApplication.getInstance().getNumTypeFace());
        btnVc.clearFocus();
        // The API object is kept for the install check and sendReq in onClick.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
        login_logo.setBackgroundResource(R.mipmap.login_logo);
        // Hides the WeChat button only when the id is the literal text "null"; any other value,
        // including the current one, leaves it visible.
        if (TextUtils.equals("null",WX_APP_ID)) {
            mGoWechatLogin.setVisibility(View.GONE);
        }else {
            mGoWechatLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The privacy dialog appears each time the screen starts, until the user has accepted it
        // once.
        showPrivacy();
    }

    @Override
    protected void setListener() {
        mNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters enables the button, while 10 or 12 disables it; only the
                // length is checked here, not whether the characters are digits.
                mInputContent = mNumInput.getText();
                if (mInputContent != null && mInputContent.length() == 11) {
                    setBtnEnable(true);
                } else {
                    setBtnEnable(false);
                }
            }
        });
    }

    private void setBtnEnable(boolean isEnable) {
        if (btnVc == null) {
            return;
        }
        // Toggles both enabled and clickable, so the button ignores taps whenever the length is
        // not 11.
        btnVc.setEnabled(isEnable);
        btnVc.setClickable(isEnable);
    }

    @Override
    protected String gogTitle() {
        return "登录";
    }

    @Override
    @OnClick({R.id.btn_login, R.id.go_wechat_login, R.id.go_pw_login, R.id.privacy_text, R.id.service_text})
    public void onClick(View view) {
        // The ids match those listed in @OnClick; service_text has no field but is still routed
        // here.
        switch (view.getId()) {
            case R.id.btn_login:
                btnGetValidateCodeAction();
                break;
            case R.id.go_pw_login:
                // The password screen replaces this one, and the keyboard is hidden before finish
                // so it does not linger.
                Intent intent = new Intent(this, LoginPasswordActivity.class);
                startActivity(intent);
                hideKeyboard();
                finish();
                break;
            case R.id.go_wechat_login:
                // Without the WeChat client the request cannot be delivered, so a toast is shown
                // and nothing is sent.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort("您还未安装微信客户端");
                    return;
                }
                // Requests user-info authorization from the WeChat client; the response is not
                // handled in this class, and the login continues in the WXLoginEvent handler.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            case R.id.privacy_text:
                String url = SharedPreferencesUtils.readPrivacy();
                Log.e("jin","url:"+url);
                // Opens the page only for a stored URL that is non-empty and not the text "null".
                if(!TextUtils.isEmpty(url) && !"null".equals(url)) {
                    Intent mIntent = new Intent(this, WebActivity.class);
                    mIntent.putExtra("uri", url);
                    mIntent.putExtra("title", "隐私政策");
                    startActivity(mIntent);
                }
                break;
            case R.id.service_text:
                // Reuses url for the service agreement, with the same checks before opening.
                url = SharedPreferencesUtils.readPrivacyUser();
                if(!TextUtils.isEmpty(url) && !"null".equals(url)) {
                    Intent mIntent = new Intent(this, WebActivity.class);
                    mIntent.putExtra("uri", url);
                    mIntent.putExtra("title", "多彩云服务协议");
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void btnGetValidateCodeAction() {
        // The agreement checkbox gates the request; when it is unchecked, only a toast appears.
        if (!mPrivacyCheck.isChecked()) {
            ToastUtils.showShort("请勾选用户协议和隐私政策");
        } else {
            // The loading dialog shown here is hidden in onCompleted.
            showLoadingDialog();
            // Sends the text last captured by the watcher.
            createPresenter().getVerificationCode(mInputContent.toString());
        }
    }

    @Override
    public void onGetVerificationCodeSuccess(String phoneNumber) {
        LogUtil.e("DLY","onGetVerificationCodeSuccess "+phoneNumber, true);
        // Hands the number reported by the presenter to CodeInputActivity under "phone", then
        // closes this screen.
        Intent mIntent = new Intent(this, CodeInputActivity.class);
        mIntent.putExtra("phone", phoneNumber);
        startActivity(mIntent);
        hideKeyboard();
        finish();
    }

    @Override
    public void onLoginPwSuccess() {

    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showShort("登录成功");
        hideKeyboard();
        finish();
    }

    @Override
    public void onSubmitCodeSuccess() {

    }

    private void hideKeyboard() {
        // Uses the decor view's window token, so the keyboard is hidden whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onGetUserDataSuccess(User userData) {

    }

    @Override
    public void onEditPwdSuccess(String msg) {

    }

    @Override
    public void onDataSuccess(Object object) {

    }

    @Override
    public void onCompleted() {
        // Pairs with showLoadingDialog in btnGetValidateCodeAction.
        hideLoadingDialog();
    }

    @Override
    public void onGetCodeFailed() {

    }

    @Override
    public void onLoginFailed(String errorMessage) {
        // Shows the presenter's message unchanged.
        ToastUtils.showShort(errorMessage);
    }

    @Override
    public void onEditPwdFailed(String msg) {

   }

    private void showPrivacy() {
        // A stored 1 means the user already agreed, so the dialog is skipped.
        if (SharedPreferencesUtils.readIsShowPrivacyLogin() == 1) {
            return;
        }
        PrivacyDialog.Builder builder = new PrivacyDialog.Builder(this);
        builder.setTitle("服务协议和隐私政策")
                .setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining closes the login screen.
                        finish();
                    }
                }).setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Saving 1 is what makes the check above skip the dialog on later visits.
                SharedPreferencesUtils.saveIsShowPrivacyLogin(1);
                dialog.dismiss();
            }
        });
        PrivacyDialog mDialog = builder.create();
        mDialog.show();
        // Applied after show, so touching outside the dialog does not close it.
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 绑定手机号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(Go2BindPhoneEvent event) {
        // Opens FindPasswordActivity with type 2 and closes this screen. This handler is also
        // reached from the new-account button below, because this activity is still registered.
        Intent mIntent = new Intent(this, FindPasswordActivity.class);
        mIntent.putExtra("type", 2);
        startActivity(mIntent);
        hideKeyboard();
        finish();
    }

    /**
     * 确认是否继续使用该手机登录过的账号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(Go2CheckUserEvent event) {
        // Masks the middle four digits of an 11-digit run, so 13812345678 becomes 138****5678;
        // text without such a run is left unchanged.
        String mPhone = event.phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        LogoutDialog.Builder builder = new LogoutDialog.Builder(this);
        builder.setTitle("温馨提示")
                .setMessage("该手机登录过其他账号：\n\n" + event.nick + "  => 电话："+ mPhone + "\n\n\n是否继续登录该账号？")
                .setNegativeButton("使用新账号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Posted on the main thread, so EventBus calls this activity's own
                        // Go2BindPhoneEvent handler at once, and that handler opens
                        // FindPasswordActivity with type 2.
                        EventBus.getDefault().post(new Go2BindPhoneEvent());
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton("继续使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continuing opens FindPasswordActivity with type 3 and the event's unmasked phone
                // number.
                Intent mIntent = new Intent(LoginActivity.this, FindPasswordActivity.class);
                mIntent.putExtra("type", 3);
                mIntent.putExtra("phone", event.phone);
                startActivity(mIntent);
                dialog.dismiss();
                finish();
            }
        });
        LogoutDialog mDialog = builder.create();
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 微信登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(WXLoginEvent event) {
        // The unionid is read from preferences when the event arrives; the event itself does not
        // carry it.
        createPresenter().wechatLogin(SharedPreferencesUtils.readWXUnionid());
    }

}
