/*
 * Assigns nine LoginPasswordActivity fields from a root view and attaches debounced click handlers
 * to eight views. Every handler forwards to the activity's single onClick, which receives the
 * clicked view. Five of those views are also fields; go_wechat_login, service_text and forget_pw
 * get a handler only, and the checkbox and logo get a field only. Each clickable view is kept in
 * its own field here so unbind can detach every listener after the target fields are nulled.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

/** Binds LoginPasswordActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class LoginPasswordActivity_ViewBinding implements Unbinder {
    private LoginPasswordActivity target;

    /**
     * One slot per clickable view, eight in all; unbind reads each of them, so the constructor
     * must set all of them.
     */
    private View btnLoginView;
    private View goPhoneLoginView;
    private View goWechatLoginView;
    private View serviceTextView;
    private View privacyTextView;
    private View clearInputView;
    private View forgetPwView;
    private View eyeView;

    public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mNumInput = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mNumInput'", EditText.class);
        target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'mPasswordInput'", EditText.class);
        // findRequiredView looks the view up once and castView then checks it is an ImageView, so
        // the field and the handler share one view.
        view = Utils.findRequiredView(source, R.id.eye, "field 'mEyeBtn' and method 'onClick'");
        target.mEyeBtn = Utils.castView(view, R.id.eye, "field 'mEyeBtn'", ImageView.class);
        eyeView = view;
        // All DebouncingOnClickListener instances share one enabled flag, so a click on any of
        // these eight views briefly blocks clicks on the others.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_input, "field 'mClearBtn' and method 'onClick'");
        target.mClearBtn = Utils.castView(view, R.id.clear_input, "field 'mClearBtn'", ImageView.class);
        clearInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The checkbox is bound without a click handler.
        target.mPrivacyCheck = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mPrivacyCheck'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.privacy_text, "field 'mPrivacyText' and method 'onClick'");
        target.mPrivacyText = Utils.castView(view, R.id.privacy_text, "field 'mPrivacyText'", TextView.class);
        privacyTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_login fills mLoginBtn here, while its click still goes through the shared onClick.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onClick'");
        target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", TextView.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The go_phone_login view is stored as mSwitchBtn.
        view = Utils.findRequiredView(source, R.id.go_phone_login, "field 'mSwitchBtn' and method 'onClick'");
        target.mSwitchBtn = Utils.castView(view, R.id.go_phone_login, "field 'mSwitchBtn'", TextView.class);
        goPhoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The view with id dcy_logo lands in login_logo; the field and id names differ.
        target.login_logo = Utils.findRequiredViewAsType(source, R.id.dcy_logo, "field 'login_logo'", ImageView.class);
        // Handler only: the view is looked up solely to attach the listener, and a missing id
        // still throws.
        view = Utils.findRequiredView(source, R.id.go_wechat_login, "method 'onClick'");
        goWechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // service_text and privacy_text each get their own handler, and both end in the same
        // onClick.
        view = Utils.findRequiredView(source, R.id.service_text, "method 'onClick'");
        serviceTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
        forgetPwView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginPasswordActivity target = this.target;
        // Target is nulled first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNumInput = null;
        target.mPasswordInput = null;
        target.mEyeBtn = null;
        target.mClearBtn = null;
        target.mPrivacyCheck = null;
        target.mPrivacyText = null;
        target.mLoginBtn = null;
        target.mSwitchBtn = null;
        target.login_logo = null;

        // Listeners are removed in a different order than they were attached, but each of the
        // eight views is detached and nulled once, which drops the listeners' references to the
        // activity.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        goPhoneLoginView.setOnClickListener(null);
        goPhoneLoginView = null;
        goWechatLoginView.setOnClickListener(null);
        goWechatLoginView = null;
        serviceTextView.setOnClickListener(null);
        serviceTextView = null;
        privacyTextView.setOnClickListener(null);
        privacyTextView = null;
        clearInputView.setOnClickListener(null);
        clearInputView = null;
        forgetPwView.setOnClickListener(null);
        forgetPwView = null;
        eyeView.setOnClickListener(null);
        eyeView = null;
    }
}
