/*
 * Verifies a phone number with an SMS code, in one of three modes taken from the "type" extra: 1
 * recovers a password, 2 binds a phone, 3 verifies a given phone. Typing an 11-digit number
 * enables the get-code button. A successful send starts a 60-second RxJava countdown that keeps
 * the button disabled. Submitting the code goes through UserPresenter, and onSubmitCodeSuccess
 * acts by mode: binding, or checking the WeChat user with the stored unionid, or opening
 * ModifyPasswordActivity. Each presenter call shows a loading dialog, which onCompleted hides.
 */
package cn.cylemex.dcy.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.UserPresenter;
import cn.cylemex.dcy.utils.KeyboardUtils;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IUserView;

import common.utils.LogUtil;
import common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FindPasswordActivity extends BaseMvpActivity<UserPresenter> implements IUserView, View.OnClickListener {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.ed_code)
    EditText mCodeInput;
    @BindView(R.id.ed_phone)
    EditText mNumInput;
    @BindView(R.id.get_code)
    TextView mGetCodeBtnTxt;
    @BindView(R.id.btn_login)
    TextView btnVc;
    /**
     * The phone number being used. The text watcher sets it from the input field, and mode 3 sets
     * it from the "phone" extra. Every action checks that it is not null and is 11 characters
     * long.
     */
    CharSequence mInputContent;
    int mType = 1;

    /**
     * Creates the presenter on the first call and returns the same one after that, so each
     * createPresenter() call below reaches a single UserPresenter.
     */
    @Override
    protected UserPresenter createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new UserPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        mNumInput.setTypeface(GogApplication.getInstance().getNumTypeFace());
        btnVc.clearFocus();
        // Any type other than 1, 2 or 3 leaves the title unset. Such a type still takes the
        // password path in onSubmitCodeSuccess.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 1) {
            mTitle.setText("密码找回");
        } else if (mType == 2) {
            mTitle.setText("绑定手机");
        } else if (mType == 3) {
            mTitle.setText("验证手机");
        }
        setBtnEnable(false);

        // In mode 3 the number comes from the caller and is locked, so the get-code button is
        // enabled right away without any typing.
        if (mType == 3) {
            mNumInput.setText(getIntent().getStringExtra("phone"));
            mNumInput.setEnabled(false);
            mNumInput.setClickable(false);
            mInputContent = mNumInput.getText().toString();
            setBtnEnable(true);
        }
        // This only builds the countdown. It starts when onGetVerificationCodeSuccess subscribes
        // to it.
        initCountDown();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        mNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mInputContent = mNumInput.getText();
                // Reading the button's text tells whether a countdown is running. While it shows
                // "重新发送(..)", typing a valid number keeps the button disabled.
                if (mInputContent != null && mInputContent.length() == 11 && mGetCodeBtnTxt.getText().equals("获取验证码")) {
                    setBtnEnable(true);
                } else {
                    setBtnEnable(false);
                }
            }
        });
    }

    /**
     * Enabled, clickable and selected are always changed together. The method does nothing if the
     * view is not bound.
     */
    private void setBtnEnable(boolean enable) {
        if (mGetCodeBtnTxt==null) return;
        mGetCodeBtnTxt.setEnabled(enable);
        mGetCodeBtnTxt.setClickable(enable);
        mGetCodeBtnTxt.setSelected(enable);
    }

    @Override
    protected String gogTitle() {
        return "登录";
    }

    @OnClick({R.id.get_code, R.id.btn_login})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code: //获取验证码
                if (mInputContent != null && mInputContent.length() == 11) {
                    btnGetValidateCodeAction();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;

            case R.id.btn_login: //登录
                if (mInputContent != null && mInputContent.length() == 11) {
                    // The number is checked first, then a non-empty code is required before
                    // anything is submitted.
                    if (mCodeInput == null || TextUtils.isEmpty(mCodeInput.getText())) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    submitCodeAction();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;

        }
    }

    public void btnGetValidateCodeAction() {
        showLoadingDialog();
        createPresenter().getVerificationCodeForFind(mInputContent.toString());
    }

    public void submitCodeAction() {
        showLoadingDialog();
        createPresenter().submitCode(mInputContent.toString(), mCodeInput.getText().toString());
    }

    @Override
    public void onGetVerificationCodeSuccess(String result) {
        LogUtil.e("DLY", "onGetEditCodeSuccess " + mInputContent.toString(), true);
        ToastUtils.showShort("验证码发送成功");
        // The observable is cold, so every subscribe starts a new 60-second timer from 59.
        mObservable.subscribe(mObserver);
    }

    @Override
    public void onLoginSuccess() {
        // Mode 1 ends at ModifyPasswordActivity rather than here, so a login callback in that mode
        // is ignored.
        if (mType == 1) {
            return;
        }
        ToastUtils.showShort("登录成功");
        KeyboardUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onLoginPwSuccess() {

    }

    @Override
    public void onSubmitCodeSuccess() {
        // Modes 2 and 3 send the WeChat unionid saved in SharedPreferences together with the
        // verified number. The presenter's next callback then decides what happens.
        if (mType == 2) {
            createPresenter().wechatBind(SharedPreferencesUtils.readWXUnionid(), mInputContent.toString());
        } else if (mType == 3) {
            createPresenter().wechatCheckUser(SharedPreferencesUtils.readWXUnionid(), mInputContent.toString());
        } else {
            // The number and the code are passed on to the password screen, and this screen
            // closes.
            ModifyPasswordActivity.go(this, mInputContent.toString(), mCodeInput.getText().toString());
            KeyboardUtils.hideKeyboard(this);
            finish();
        }
    }


    @Override
    public void onGetUserDataSuccess(User data) {

    }

    @Override
    public void onEditPwdSuccess(String msg) {

    }

    @Override
    public void onDataSuccess(Object o) {

    }

    @Override
    public void onCompleted() {
        // Hides the dialog opened by btnGetValidateCodeAction or submitCodeAction.
        hideLoadingDialog();
    }

    @Override
    public void onGetCodeFailed() {

    }

    @Override
    public void onLoginFailed(String msg) {

    }

    @Override
    public void onEditPwdFailed(String msg) {

    }

    /*验证码*/
    private Observable mObservable;   // 倒计时session
    private Observer mObserver;

    /**
     * The latest countdown subscription, kept so onDestroy can stop the timer.
     */
    private Disposable mDisposable;  // 倒计时控制
    private long MAX_COUNT_TIME = 60;  //  倒计时时长 60s

    public void initCountDown() {
        // Ticks once a second on the computation scheduler, stops after MAX_COUNT_TIME ticks, and
        // delivers the results on the main thread, since the observer changes views.
        mObservable = Observable.interval(1, TimeUnit.SECONDS)   // 间隔时长，单位
                .take(MAX_COUNT_TIME)  //倒计总时长 60 秒
                .map(new Function<Long, Long>() {  // 转换函数，入参是 Long 值，即已计时的次数
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // For example, tick 0 shows 59s and tick 59 shows 0s. After that, take
                        // ends the stream and onComplete runs.
                        return MAX_COUNT_TIME - aLong - 1;  // 计时转换 0-59 到 59-0
                    }
                }).subscribeOn(Schedulers.computation())   // 在计算线程计时
                .doOnSubscribe(new Consumer<Disposable>() {      // 设置开始订阅的响应
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).observeOn(AndroidSchedulers.mainThread());   // 切换 UI 线程

        // 上面创建的是被观察者 Observable，订阅后才开始计时，
        // 由观察者 Observer 观看计时情况，并控制计时的响应；

        mObserver = new Observer<Long>() {   // 创建一个观察者
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;    // 这里保持对订阅的引用，便于控制
            }

            @Override
            public void onNext(Long value) {   // 倒计时期间，设置 UI 修改时间
                // Each tick disables the button again, so nothing else can keep it enabled while
                // the countdown runs.
                setBtnEnable(false);
                mGetCodeBtnTxt.setText(TextUtils.concat("重新发送(", value + "s" + ")"));

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Restoring this exact text is what lets the text watcher enable the button again.
                // It is enabled here only if the number is still 11 digits.
                mGetCodeBtnTxt.setText("获取验证码");  //计时结束，恢复 UI
                if (mInputContent != null && mInputContent.length() == 11) {
                    setBtnEnable(true);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick reaches the views after the activity is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
