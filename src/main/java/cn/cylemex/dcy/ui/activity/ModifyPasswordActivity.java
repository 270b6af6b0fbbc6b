/*
 * Lets the user set a new password after the SMS step of password recovery. go passes phone and
 * code as extras, and processLogic reads them back. submit checks the two inputs, then calls
 * UserPresenter.modifyPwd with the phone, the new password and the code. On success the screen
 * shows a toast and finishes, on failure it shows the message, and the loading dialog opened by
 * submit is closed only in onCompleted. Only those callbacks act; the other IUserView methods are
 * empty.
 */
package cn.cylemex.dcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.UserPresenter;
import cn.cylemex.dcy.utils.KeyboardUtils;
import cn.cylemex.dcy.view.IUserView;

import common.utils.ToastUtils;

/**
 * 设置新密码：找回密码验证短信后进入，手机号和验证码随新密码一起提交
 */
public class ModifyPasswordActivity extends BaseMvpActivity<UserPresenter> implements IUserView {

    Toolbar mToolbar;
    EditText mPasswordInput;
    EditText mConfirmInput;
    View btnSubmit;

    private String phone;
    private String code;

    /**
     * Phone and code must be supplied here; processLogic reads them back, and modifyPwd gets null
     * for either one left out.
     */
    public static void go(Context context, String phone, String code) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected UserPresenter createPresenter() {
        // Created once and reused by each submit.
        if (mvpPresenter == null) {
            mvpPresenter = new UserPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_modify_password);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        mToolbar = findViewById(R.id.toolbar);
        mPasswordInput = findViewById(R.id.new_password);
        mConfirmInput = findViewById(R.id.confirm_password);
        btnSubmit = findViewById(R.id.btn_submit);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @Override
    protected void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 依次检查：为空、少于6位、两次不一致，首个不通过的提示后返回
     */
    private void submit() {
        String pwd = mPasswordInput.getText().toString();
        String confirm = mConfirmInput.getText().toString();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(confirm)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        // Length counts characters as typed, spaces included: e.g. '12345' is rejected, while
        // '123456' passes on to the match check.
        if (pwd.length() < 6) {
            ToastUtils.showShort("密码不能少于6位");
            return;
        }
        // Exact, case-sensitive comparison, so '123456' and '123457' are rejected here.
        if (!pwd.equals(confirm)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        // The dialog opens only once all checks pass, so rejected input never leaves it showing.
        showLoadingDialog();
        createPresenter().modifyPwd(phone, pwd, code);
    }

    @Override
    protected String gogTitle() {
        return "设置新密码";
    }

    @Override
    public void onEditPwdSuccess(String msg) {
        ToastUtils.showShort("密码修改成功，请用新密码登录");
        // Hides the keyboard before the screen closes.
        KeyboardUtils.hideKeyboard(this);
        // 返回密码登录页
        finish();
    }

    @Override
    public void onEditPwdFailed(String msg) {
        // Shows the message as given and leaves the dialog for onCompleted to close.
        ToastUtils.showShort(msg);
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    /**
     * This and the following callbacks do nothing on this screen.
     */
    @Override
    public void onDataSuccess(Object object) {

    }

    @Override
    public void onGetVerificationCodeSuccess(String result) {

    }

    @Override
    public void onGetCodeFailed() {

    }

    @Override
    public void onSubmitCodeSuccess() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginPwSuccess() {

    }

    @Override
    public void onGetUserDataSuccess(User user) {

    }

    @Override
    public void onLoginFailed(String msg) {

    }
}
