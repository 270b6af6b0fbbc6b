/*
 * Lets a user sign in with an 11-character phone number and a password, or start a WeChat
 * authorization, and links out to phone-code login, password recovery and two agreement web pages.
 * loadViewLayout binds the views and bindViews sets them up, registering the activity with
 * EventBus and the WeChat API; every tap is routed through onClick. A password login runs from
 * login() to UserPresenter.pwLogin, and the presenter answers through the IUserView callbacks:
 * onCompleted hides the loading dialog, onLoginPwSuccess or onLoginSuccess closes the screen, and
 * onLoginFailed shows the message. WeChat and bind-phone follow-ups arrive as EventBus events
 * handled by the two RefreshLoginInfo methods.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.UserPresenter;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IUserView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.event.Go2BindPhoneEvent;
import common.event.WXLoginEvent;
import common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPasswordActivity extends BaseMvpActivity<UserPresenter> implements IUserView, View.OnClickListener {

    @BindView(R.id.ed_phone)
    EditText mNumInput;
    @BindView(R.id.ed_password)
    EditText mPasswordInput;
    @BindView(R.id.eye)
    ImageView mEyeBtn;
    @BindView(R.id.clear_input)
    ImageView mClearBtn;
    @BindView(R.id.checkbox)
    CheckBox mPrivacyCheck;
    @BindView(R.id.privacy_text)
    TextView mPrivacyText;
    @BindView(R.id.btn_login)
    TextView mLoginBtn;
    @BindView(R.id.go_phone_login)
    TextView mSwitchBtn;
    @BindView(R.id.dcy_logo)
    ImageView login_logo;
    /**
     * Latest password text, refreshed on every edit by the watcher in setListener and read only
     * there to decide whether the clear button shows.
     */
    CharSequence mInputContent;
    /**
     * WeChat API handle created and registered in bindViews; onClick uses it to check for the
     * client and to send the auth request, so it is null until bindViews has run.
     */
    private IWXAPI api;

    @Override
    protected UserPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new UserPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login_pw);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it; setFinishOnTouchOutside(false) keeps a touch outside the window from closing the
        // screen.
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void bindViews() {
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // EventBus rejects a second registration of a subscriber that is still registered.
        EventBus.getDefault().register(this);
        mPasswordInput.setTypeface(GogApplication.getInstance().getNumTypeFace());
        mNumInput.setTypeface(GogApplication.getInstance().getNumTypeFace());
        mLoginBtn.clearFocus();
        // Starts the eye toggle unselected, which matches the masked branch of the eye case in
        // onClick.
        mEyeBtn.setSelected(false);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        login_logo.setBackgroundResource(R.mipmap.login_logo);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        mPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框内有内容则显示清除按钮
                mInputContent = mPasswordInput.getText();
                // INVISIBLE rather than GONE keeps the icon's space reserved, so the layout does
                // not shift when the first character is typed.
                if(TextUtils.isEmpty(mInputContent)){
                    mClearBtn.setVisibility(View.INVISIBLE);
                }else{
                    mClearBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected String gogTitle() {
        return "登录";
    }

    @Override
    @OnClick({R.id.btn_login,R.id.go_phone_login,R.id.go_wechat_login
            ,R.id.service_text,R.id.privacy_text,R.id.clear_input,R.id.forget_pw,R.id.eye})
    public void onClick(View view) {
        switch (view.getId()) {
            //点击登入按钮，验证是否正确
            case R.id.btn_login:
                // Rejects the attempt locally when either field is empty or the number is not
                // exactly 11 characters; for example a 10-digit "1381234567" only shows the toast
                // and never reaches the presenter.
                if (TextUtils.isEmpty(mNumInput.getText()) || TextUtils.isEmpty(mPasswordInput.getText())
                        || mNumInput.getText().length() != 11) {
                    ToastUtils.showShort("用户名或密码不正确");
                } else {
                    login();
                }
                break;
            case R.id.go_wechat_login:
                // Returns before building a request when the client is missing; otherwise this
                // case only sends the auth request, and the presenter's wechatLogin is called
                // later from RefreshLoginInfo(WXLoginEvent).
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort("您还未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                api.sendReq(req);
                break;
            case R.id.go_phone_login:
                Intent intent = new Intent(LoginPasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                // finish() removes this screen, so the phone-code login replaces it instead of
                // stacking on top.
                finish();
                break;
            case R.id.privacy_text:
                String url = SharedPreferencesUtils.readPrivacy();
                // The stored link may be absent or saved as the literal text "null"; both leave
                // the tap with no effect instead of opening an empty web page.
                if (TextUtils.isEmpty(url) || "null".equals(url)) {
                    return;
                }
                Intent mIntent = new Intent(this, WebActivity.class);
                mIntent.putExtra("uri", url);
                mIntent.putExtra("title", "隐私政策");
                startActivity(mIntent);
                break;
            case R.id.service_text:
                String url1 = SharedPreferencesUtils.readPrivacyUser();
                if (TextUtils.isEmpty(url1) || "null".equals(url1)) {
                    return;
                }
                Intent mIntent1 = new Intent(this, WebActivity.class);
                mIntent1.putExtra("uri", url1);
                mIntent1.putExtra("title", "多彩云服务协议");
                startActivity(mIntent1);
                break;
            case R.id.clear_input:
                // Setting empty text fires the password watcher, which then hides this clear
                // button again.
                mPasswordInput.setText("");
                break;
            case R.id.forget_pw:
                Intent intent1 = new Intent(LoginPasswordActivity.this, FindPasswordActivity.class);
                // type 1 marks this forgot-password entry; RefreshLoginInfo(Go2BindPhoneEvent)
                // opens the same screen with type 2.
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.eye:
                // Flips the selection first and then reads it: selected shows the password as
                // plain text, unselected masks it again.
                mEyeBtn.setSelected(!mEyeBtn.isSelected());
                if(mEyeBtn.isSelected()){
                    mPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    mPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(Go2BindPhoneEvent event) {
        Intent intent = new Intent(LoginPasswordActivity.this, FindPasswordActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
        finish();
    }

    public void login() {
        // The agreement checkbox gates the request; when it is unchecked nothing is sent and no
        // loading dialog appears. The dialog shown here is closed by onCompleted.
        if (mPrivacyCheck.isChecked()) {
            showLoadingDialog();
            createPresenter().pwLogin(mNumInput.getText().toString(), mPasswordInput.getText().toString());

        } else {
            ToastUtils.showShort("请勾选用户协议和隐私政策");
        }

    }

    @Override
    public void onGetVerificationCodeSuccess(String phoneNumber) {
    }

    /**
     * Both success callbacks do the same thing: hide the keyboard using the password field's
     * window token, then finish.
     */
    @Override
    public void onLoginSuccess() {
        ToastUtils.showShort("登录成功");
        hideKeyboard();
        finish();
    }

    @Override
    public void onLoginPwSuccess() {
        ToastUtils.showShort("登录成功");
        hideKeyboard();
        finish();
    }

    @Override
    public void onSubmitCodeSuccess() {

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPasswordInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onGetUserDataSuccess(User userData) {

    }

    @Override
    public void onEditPwdSuccess(String msg) {

    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @Override
    public void onGetCodeFailed() {

    }

    @Override
    public void onLoginFailed(String msg) {
        // Shows the presenter's message as given; the screen stays open so the user can try again.
        ToastUtils.showShort(msg);
    }

    @Override
    public void onEditPwdFailed(String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshLoginInfo(WXLoginEvent event) {

        createPresenter().wechatLogin(
                SharedPreferencesUtils.readWXOpenid());
    }
}
