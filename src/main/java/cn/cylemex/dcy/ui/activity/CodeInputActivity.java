/*
 * Six single-character boxes collect an SMS code for the number passed in the "phone" extra. Focus
 * moves forward as digits are typed and back on delete, and once the last box is filled the joined
 * code and the phone go to the presenter's msgLogin. A 60-second countdown keeps the resend label
 * disabled until it runs out; it starts when the screen opens and again after each successful code
 * request. Presenter callbacks drive the rest: user data after login posts a LoginSuccessEvent and
 * closes the screen, while failures show a toast or re-enable resend.
 */
package cn.cylemex.dcy.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.cylemex.dcy.GogApplication;
import cn.cylemex.dcy.R;
import cn.cylemex.dcy.base.activity.BaseMvpActivity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.UserPresenter;
import cn.cylemex.dcy.view.IUserView;

import common.event.LoginSuccessEvent;
import common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CodeInputActivity extends BaseMvpActivity<UserPresenter> implements View.OnClickListener, IUserView {

    @BindView(R.id.code_input1)
    EditText code_input1;
    @BindView(R.id.code_input2)
    EditText code_input2;
    @BindView(R.id.code_input3)
    EditText code_input3;
    @BindView(R.id.code_input4)
    EditText code_input4;
    @BindView(R.id.code_input5)
    EditText code_input5;
    @BindView(R.id.code_input6)
    EditText code_input6;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.getCode_again)
    TextView getCode_again;
    @BindView(R.id.code_logo)
    ImageView login_logo;
    /**
     * Set from the intent in bindViews and reused for every code request and login call.
     */
    String phone;
    /**
     * The add order in bindViews fixes which box is first, second and so on for focus(),
     * backFocus() and the listener loops in setListener; focus() reads exactly six entries.
     */
    List<EditText> views = new ArrayList<>();
    /**
     * The observable and observer are kept so the resend click can subscribe them again without
     * rebuilding the chain.
     */
    private Observable mObservable;
    /**
     * Handle of the current countdown subscription, set in onSubscribe; disposing it stops the
     * label updates.
     */
    private Disposable mDisposable;
    private Observer mObserver;
    /**
     * Countdown length in seconds; both take() and the map below use it, so changing it also
     * changes the first value shown.
     */
    private long MAX_COUNT_TIME = 60;

    @Override
    protected UserPresenter createPresenter() {
        // Creates the presenter on the first call and returns the cached one afterwards, so the
        // resend click and focus() share one instance.
        if (mvpPresenter == null) {
            mvpPresenter = new UserPresenter(this);
        }
        return mvpPresenter;
    }

    @Override
    public void onGetVerificationCodeSuccess(String result) {

        // A delivered code restarts the countdown from the full length.
        initCountDown();
    }

    public void initCountDown() {
        // A countdown still running (the resend tap starts one) gives way to this one.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        getCode_again.setEnabled(false);
        // interval emits 0, 1, 2, ... one per second; take(60) stops after 60 ticks and the map
        // turns tick n into 59 - n, so the label reads 59s down to 0s over about a minute, then
        // onComplete fires.
        mObservable = Observable.interval(1, TimeUnit.SECONDS)
                .take(MAX_COUNT_TIME)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return MAX_COUNT_TIME - aLong - 1;
                    }
                })//倒计时
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        // Values arrive on the main thread because of observeOn above, so the observer may update
        // the label directly; onSubscribe captures the disposable that initCountDown,
        // onGetCodeFailed and onDestroy use to stop it.
        mObserver = new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                getCode_again.setText(TextUtils.concat("重新发送(", String.valueOf(value) + "s)"));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

                // After the final 0s tick the label returns to the plain resend text and the
                // button can be tapped again.
                getCode_again.setText("重新发送");
                getCode_again.setEnabled(true);
            }
        };
        // Subscribing starts the timer; the first label update appears one second later.
        mObservable.subscribe(mObserver);
    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginPwSuccess() {

    }

    @Override
    public void onSubmitCodeSuccess() {

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Every view attached to this window gives the same token, so using the sixth box closes
        // the keyboard whichever box has focus.
        imm.hideSoftInputFromWindow(code_input6.getWindowToken(), 0);
    }

    @Override
    public void onGetUserDataSuccess(User userData) {
        // Other screens learn of the login through the EventBus event; the keyboard is then hidden
        // and the screen closed.
        ToastUtils.showShort("登录成功");
        EventBus.getDefault().post(new LoginSuccessEvent());
        hideKeyboard();
        finish();
    }

    @Override
    public void onDataSuccess(Object data) {

    }

    @Override
    public void onEditPwdSuccess(String msg) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onGetCodeFailed() {
        // Cancels the running countdown so the resend label can be reset at once instead of
        // finishing its count.
        mDisposable.dispose();
        getCode_again.setText("重新发送");
        getCode_again.setEnabled(true);
    }

    @Override
    public void onLoginFailed(String errMsg) {
        // Shows the error text; the boxes keep their contents.
        ToastUtils.showShort(errMsg);
    }

    @Override
    public void onEditPwdFailed(String errMsg) {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_code_input);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void bindViews() {
        code_input1.setTypeface(GogApplication.getInstance().getNumTypeFace());
        code_input2.setTypeface(GogApplication.getInstance().getNumTypeFace());
        code_input3.setTypeface(GogApplication.getInstance().getNumTypeFace());
        code_input4.setTypeface(GogApplication.getInstance().getNumTypeFace());
        code_input5.setTypeface(GogApplication.getInstance().getNumTypeFace());
        code_input6.setTypeface(GogApplication.getInstance().getNumTypeFace());
        phone_tv.setTypeface(GogApplication.getInstance().getNumTypeFace());

        // A missing or empty number makes the screen close, since every code request and login
        // needs it.
        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            finish();
        }

        views.add(code_input1);
        views.add(code_input2);
        views.add(code_input3);
        views.add(code_input4);
        views.add(code_input5);
        views.add(code_input6);
        code_input1.setFocusable(true);
        phone_tv.setText("已发送验证码至 " + phone);
        login_logo.setBackgroundResource(R.mipmap.login_logo);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Starts the resend countdown as soon as the screen opens, before any
        // onGetVerificationCodeSuccess callback.
        initCountDown();

    }

    @Override
    protected void setListener() {
        // Typing into a box makes its text non-empty and calls focus(), which moves on or submits;
        // clearing a box leaves length 0 and is ignored, so the setText("") in backFocus does not
        // trigger a forward jump.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() != 0) {
                        focus();
                    }

                }
            });

        }

        for (int i = 0; i < views.size(); i++) {
            views.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Reacting only to ACTION_DOWN handles one press once, before the box
                    // processes the delete itself (returning false), which then finds the box
                    // already cleared.
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && keyCode == KeyEvent.KEYCODE_DEL) {
                        backFocus();
                    }
                    return false;
                }
            });
        }

        getCode_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a new code and locks the button at once; on success initCountDown
                // restarts the timer, and on failure onGetCodeFailed unlocks it.
                createPresenter().getVerificationCode(phone);
                getCode_again.setEnabled(false);
                // Reuses the same observable and observer. Each run overwrites mDisposable with
                // the new subscription; a successful request restarts it in initCountDown.
                mObservable.subscribe(mObserver);
            }
        });
    }

    /**
     * 焦点移动到前一位
     */
    private void backFocus() {
        // Joins the trimmed text of every non-empty box; with one character per box, the length
        // equals the count of filled boxes and picks the box to clear.
        StringBuffer codes = new StringBuffer();
        for (int i = 0; i < views.size(); i++) {
            EditText editText = views.get(i);
            if (editText.getText().length() >= 1) {
                codes.append(editText.getText().toString().trim());
            }
        }


        // Example: with boxes 1 to 3 filled the length is 3, so box 3 is cleared and focused; a
        // length of 0 or 1 falls to box 1, and 6 or more clears box 6.
        if (codes.toString().length() >= 6) {
            code_input6.setText("");
            code_input6.setCursorVisible(false);
            code_input6.requestFocus();
        } else if (codes.toString().length() == 5) {
            code_input5.setText("");
            code_input5.setCursorVisible(false);
            code_input5.requestFocus();
        } else if (codes.toString().length() == 4) {
            code_input4.setText("");
            code_input4.setCursorVisible(false);
            code_input4.requestFocus();
        } else if (codes.toString().length() == 3) {
            code_input3.setText("");
            code_input3.setCursorVisible(false);
            code_input3.requestFocus();
        } else if (codes.toString().length() == 2) {
            code_input2.setText("");
            code_input2.setCursorVisible(false);
            code_input2.requestFocus();
        } else {
            code_input1.setText("");
            code_input1.setCursorVisible(false);
            code_input1.requestFocus();
        }
    }

    /**
     * 焦点移动到下一位
     */
    private void focus() {
        // Scans the boxes in order and stops at the first empty one, giving it the cursor and
        // focus, while the filled boxes before it lose their cursor. Example: with boxes 1, 2 and
        // 4 filled, focus moves to box 3.
        int count = 6;
        for (int i = 0; i < count; i++) {
            EditText editText = views.get(i);
            if (editText.getText().length() < 1) {
                editText.setCursorVisible(true);
                editText.requestFocus();
                return;
            } else {
                editText.setCursorVisible(false);
            }
        }

        // Reached only when no box is empty; the six trimmed texts are joined in box order and
        // sent with the phone to log in.
        EditText lastEditText = views.get(count - 1);
        if (lastEditText.getText().length() > 0) {
            createPresenter().msgLogin(phone,
                    new StringBuilder()
                            .append(code_input1.getText().toString().trim())
                            .append(code_input2.getText().toString().trim())
                            .append(code_input3.getText().toString().trim())
                            .append(code_input4.getText().toString().trim())
                            .append(code_input5.getText().toString().trim())
                            .append(code_input6.getText().toString().trim()).toString());
        }


    }

    @Override
    protected String gogTitle() {
        return "登录";
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick updates the views of a destroyed screen; mDisposable is
        // still null if no countdown ever subscribed.
        if (mDisposable != null)
            mDisposable.dispose();
    }
}
