/*
 * Assigns five FindPasswordActivity fields from a root view and attaches debounced click handlers
 * to get_code and btn_login, both forwarding to the same onClick. That handler receives the
 * clicked view, which is how the two are told apart. Both clickable views are kept in their own
 * fields so unbind can detach their listeners.
 */
package cn.cylemex.dcy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cylemex.dcy.R;

/** Binds FindPasswordActivity's @BindView fields and @OnClick handlers (ButterKnife form). */
public class FindPasswordActivity_ViewBinding implements Unbinder {
    private FindPasswordActivity target;

    /**
     * Kept only so unbind can remove the listeners, independent of the target fields it nulls.
     */
    private View getCodeView;
    private View btnLoginView;

    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mCodeInput = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'mCodeInput'", EditText.class);
        target.mNumInput = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mNumInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.get_code, "field 'mGetCodeBtnTxt' and method 'onClick'");
        target.mGetCodeBtnTxt = Utils.castView(view, R.id.get_code, "field 'mGetCodeBtnTxt'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnVc' and method 'onClick'");
        // The btn_login view is stored in the field btnVc, so code using btnVc acts on that view.
        target.btnVc = Utils.castView(view, R.id.btn_login, "field 'btnVc'", TextView.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind throws instead of touching a cleared
        // target.
        this.target = null;

        target.mTitle = null;
        target.mCodeInput = null;
        target.mNumInput = null;
        target.mGetCodeBtnTxt = null;
        target.btnVc = null;

        // Removing both listeners drops their references to the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
