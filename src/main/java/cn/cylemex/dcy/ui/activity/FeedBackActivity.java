/*
 * Collects free-text feedback, checks it and sends it through the presenter along with the user's
 * bound phone number. A text watcher keeps a live character counter against a 400-character limit
 * and enables the submit button only while there is text. Pressing submit runs feedBack, which
 * shows a loading dialog before the request. The presenter reports back through onDataSuccess,
 * which closes the screen, and onCompleted, which hides the dialog.
 */
package cn.cylemex.dcy.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.presenter.FeedBackPresenter;
import cn.cylemex.dcy.view.IFeedBackView;

import common.utils.StringUtils;
import common.utils.ToastUtils;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseMvpActivity<FeedBackPresenter> implements IFeedBackView, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.ed_feed)
    EditText edFeedBack;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.content_swatcher)
    TextView content_swatcher;

    String imageStr;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feed_back);
        imageStr = getIntent().getStringExtra("ImageUrl");
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        btnSubmit.setFocusable(true);
    }

    @Override
    protected void setListener() {
        edFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The counter turns red once the text passes 400 characters, for example "401/400"
                // in red, but typing is not blocked; feedBack rejects the text on submit instead.
                if (edFeedBack.getText().toString().length() > 400) {
                    content_swatcher.setTextColor(Color.RED);
                } else {
                    content_swatcher.setTextColor(Color.parseColor("#767676"));
                }
                content_swatcher.setText(edFeedBack.getText().toString().length() + "/" + 400);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = "";
                if (s != null) {
                    name = s.toString();
                }

                // Enables submit only when StringUtils.isEmpty says the text is non-empty, so the
                // button follows feedBack's first check.
                btnSubmit.setEnabled(!StringUtils.isEmpty(name));
            }
        });

    }

    @Override
    protected String gogTitle() {
        return "意见反馈";
    }

    @Override
    protected FeedBackPresenter createPresenter() {
        if (null == mvpPresenter) {
            mvpPresenter = new FeedBackPresenter(this);
        }
        return mvpPresenter;
    }


    /**
     * On success, thanks the user, hides the keyboard and closes the screen.
     */
    @Override
    public void onDataSuccess(Object data) {
        ToastUtils.showShort("提交成功,感谢您宝贵的意见");
        hideKeyboard();
        finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edFeedBack.getWindowToken(), 0);
    }

    @Override
    public void onCompleted() {
        hideLoadingDialog();
    }

    @OnClick(R.id.btn_submit)
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            feedBack();
        }
    }


    /**
     * Checks run in this order: empty text, more than 400 characters, then a missing phone number.
     * Each failure shows its own toast and returns before showLoadingDialog, so a rejected submit
     * never opens the dialog.
     */
    private void feedBack() {
        String content = edFeedBack.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("反馈内容不能为空");
            return;
        }
        if (content.length() > 400) {
            ToastUtils.showShort("字数有点多，限制400...");
            return;
        }
        if (TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
            ToastUtils.showShort("您的意见很重要，可是您要先绑定手机号码哦");
            return;
        }
        showLoadingDialog();

        // The bound phone number is read again here and fills two arguments of the request.
        createPresenter().feedBack(content, UserManager.getInstance().getUser().getPhone(), 1, UserManager.getInstance().getUser().getPhone());

    }
}
