/*
 * Drives the Me tab and the sign-in screens under Robolectric along the paths a user takes: each
 * test opens real activities with open(), taps with click(), types with type(), then checks
 * toasts, started intents and visible texts. Every activity opened through open() is kept in the
 * static opened list, and tearDown closes any still alive so no screen carries into the next test.
 * Each interaction ends by idling the main looper or calling Ui.settle, so work the app queued has
 * run before an assertion reads the result. WeChat sign-in is played out by registering a package
 * under WeChat's name, catching the auth request the screen starts, stopping that screen and
 * opening WXEntryActivity with a reply built by wxAuth. SMS codes are read back through
 * AppRule.lastSmsCode, so no test has to know a code in advance.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.presenter.ModifyUserPresenter;
import cn.cylemex.dcy.presenter.OrderFeedBackPresent;
import cn.cylemex.dcy.ui.activity.CodeInputActivity;
import cn.cylemex.dcy.ui.activity.FindPasswordActivity;
import cn.cylemex.dcy.ui.activity.LoginActivity;
import cn.cylemex.dcy.ui.activity.LoginPasswordActivity;
import cn.cylemex.dcy.ui.activity.ModifyCountActivity;
import cn.cylemex.dcy.ui.activity.ModifyPasswordActivity;
import cn.cylemex.dcy.ui.fragment.MeFragment;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.xifeng.ui.activity.MainDemoActivity;
import cn.cylemex.xifeng.wxapi.WXEntryActivity;
import common.http.JsonRequestBody;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import testsupport.AppRule;
import testsupport.Session;
import testsupport.Ui;

/**
 * Me tab and sign-in jobs (J26-J31), each started the way a user reaches it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Every controller created by open() lands here so tearDown can close it; it is static because
     * the helpers that fill it are static, and it is cleared after each test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set only by meTab(), so next(main) and the main field are usable only in tests that opened
     * the Me tab first.
     */
    ActivityController<MainDemoActivity> mainScreen;
    Activity main;

    @Before
    public void setUp() {
        // Each test starts signed out; tests that need an account call Session.login themselves.
        UserManager.getInstance().clear();
        // Stores 1 for the privacy flag before any screen opens, so every test starts from the
        // same stored choice.
        SharedPreferencesUtils.saveIsShowPrivacy(1);
    }

    @After
    public void tearDown() {
        // 界面在 EventBus 上的订阅跨测试保留，逐个关掉
        for (ActivityController<?> c : opened) {
            // Only screens still alive are closed; those already reaped, or closed by the test
            // itself, are skipped.
            if (!c.get().isDestroyed()) c.close();
        }
        opened.clear();
        // Drops the error handler and the scheduler handler a test may have installed, such as the
        // TestScheduler in the SMS test, so later tests run with RxJava's defaults.
        RxJavaPlugins.reset();
    }

    /**
     * Builds the activity with the given intent, drives it to resumed with setup(), records it for
     * tearDown, then settles so the screen's startup work has finished before the caller inspects
     * it.
     */
    static <A extends Activity> ActivityController<A> open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        Ui.settle();
        return c;
    }

    /** As Android does: a screen that finished is destroyed. */
    static void reap(ActivityController<?> c) {
        // A finished activity otherwise stays alive under its controller, so tests call this once
        // a screen has finished; a screen that is not finishing, or is already destroyed, is left
        // as it is.
        if (c.get().isFinishing() && !c.get().isDestroyed()) c.close();
    }

    static void click(View v) {
        // Runs whatever is already queued on the main looper first, so the tap does not land
        // before earlier text changes or layout have been handled.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        Ui.settle();
    }

    /**
     * Sets the text directly instead of sending keys, then idles the main looper so anything the
     * text watchers posted, such as enabling a send button, has run before the next step.
     */
    static void type(View e, String text) {
        ((EditText) e).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String texts(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    /**
     * Pops the next started intent, so each call returns a different one and null once none is
     * left.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Taps a view in the most recently shown dialog, so it must come right after the action that
     * opened that dialog.
     */
    static void dialogButton(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * Opens the main screen, taps the third child (index 2) of the bottom bar and returns the
     * MeFragment now attached to it, failing the test if that tap did not add one.
     */
    MeFragment meTab() {
        mainScreen = open(MainDemoActivity.class, null);
        main = mainScreen.get();
        click(((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(2));
        while (next(main) != null) ;
        for (Fragment f : ((MainDemoActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("no Me tab");
    }

    /** WeChat answers an auth request by starting WXEntryActivity with the SDK's resp bundle. */
    static Intent wxAuth(String code) {
        // Fills the SDK's auth response with the given code and serialises it into a Bundle, the
        // form WXEntryActivity receives it in.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int version = 0x28000000;
        // The response bundle goes in first, then the extras carrying the message content, SDK
        // version and package; the same three values are passed to the SDK call on the last extra,
        // so changing one here means changing it in that call too.
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
    }

    /**
     * Registers a package under WeChat's package name with the shadow package manager so the login
     * screens see WeChat as installed; J29 checks the not-installed toast before calling this.
     */
    static void installWeChat() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        p.signatures = new Signature[]{new Signature("3082")};
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** Taps the WeChat button of a screen, then WeChat comes back with the auth code. */
    static void weChatAnswers(ActivityController<?> c, int button, String code) {
        click(c.get().findViewById(button));
        // The tap must start a request aimed at WeChat's package with the user-info scope; a null
        // here means the screen never asked WeChat.
        Intent req = next(c.get());
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"));
        // Stops the calling screen as happens when WeChat comes to the front, then opens
        // WXEntryActivity with the reply; it must finish right after handing the code on.
        c.pause().stop();
        ActivityController<WXEntryActivity> wx = open(WXEntryActivity.class, wxAuth(code));
        assertTrue(wx.get().isFinishing());
        reap(wx);
        // Brings the calling screen back and settles twice, so work queued by the first round of
        // results, such as a follow-up request or dialog, has also run before the caller asserts.
        c.start().resume();
        Ui.settle();
        Ui.settle();
    }

    /**
     * Opens a fresh login screen and completes a WeChat sign-in with the given code; callers read
     * the toast and the next intent from the returned controller.
     */
    static ActivityController<LoginActivity> weChatLogin(String code) {
        ActivityController<LoginActivity> c = open(LoginActivity.class, null);
        weChatAnswers(c, R.id.go_wechat_login, code);
        return c;
    }

    /** FindPasswordActivity in the mode the intent names: phone, code, 下一步. */
    static ActivityController<FindPasswordActivity> verifyPhone(Intent intent, String phone) {
        ActivityController<FindPasswordActivity> c = open(FindPasswordActivity.class, intent);
        Activity a = c.get();
        // Some modes open with the phone field disabled, and typing is then skipped.
        if (a.findViewById(R.id.ed_phone).isEnabled()) type(a.findViewById(R.id.ed_phone), phone);
        // Removes any code already recorded for this phone, so the wait below ends only when the
        // code sent by this tap has arrived.
        System.clearProperty("stubserver.sms." + phone);
        click(a.findViewById(R.id.get_code));
        Ui.waitUntil(() -> AppRule.lastSmsCode(phone) != null);
        type(a.findViewById(R.id.ed_code), AppRule.lastSmsCode(phone));
        click(a.findViewById(R.id.btn_login));
        return c;
    }

    /** As ModifyCountActivity's logout does: the server ends the token, the stored user goes. */
    static void logout() {
        // The server logout goes first, while the stored user and token still exist; the presenter
        // gets a null view because only its request matters here.
        new ModifyUserPresenter(null).loginOut();
        Ui.settle();
        UserManager.getInstance().logout();
    }

    /**
     * Returns the stored user's phone, or null when nobody is signed in; tests compare it with the
     * phone they signed in with.
     */
    static String signedIn() {
        return UserManager.getInstance().userIsLogin() ? UserManager.getInstance().getUser().getPhone() : null;
    }

    // J26
    @Test
    public void meTabShowsLoginStateBadgeCacheLinksAndSharesTheApp() throws Exception {
        MeFragment me = meTab();
        View v = me.getView();
        assertTrue(Ui.texts(v).startsWith("[登录/注册][阅读历史]"));
        // Signed out, the favourites link leads to the login screen instead of the list.
        click(v.findViewById(R.id.my_like));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        click(v.findViewById(R.id.me_about));
        assertEquals("cn.cylemex.dcy.ui.activity.AboutUsActivity", next(main).getComponent().getClassName());

        // Signing in updates the tab that is already showing, without reopening it.
        Session.login("13900000001");
        Ui.settle();
        assertTrue(Ui.texts(v).startsWith("[用户0001][编辑资料][阅读历史]"));
        // Pausing and resuming the main screen makes the tab ask for the pending count again; this
        // user starts with three.
        mainScreen.pause().resume();
        Ui.settle();
        assertTrue(Ui.texts(v).contains("[3条指令待处理]"));
        // all three are handled (on the feedback screen); back on the tab, none is pending
        for (int id = 1; id <= 3; id++) {
            // Answers pending items 1 to 3 in turn, each by its id, through the feedback
            // presenter.
            new OrderFeedBackPresent(null).feedback(id + "", id + "", "已落实", "", "", "", "", "");
        }
        Ui.settle();
        mainScreen.pause().resume();
        Ui.settle();
        assertTrue(Ui.texts(v), Ui.texts(v).contains("[0条指令待处理]"));
        // screens[i] is where links[i] must lead now that the user is signed in, so the two arrays
        // must keep the same length and order.
        String[] screens = {"FavoriteActivity", "FeedBackActivity", "ModifyCountActivity", "MyCommentListActivity", "ModifyUserActivity", "OrderListActivity", "ComingDealActivity"};
        int[] links = {R.id.my_like, R.id.feedback_f, R.id.me_setting, R.id.view_comment, R.id.modify_user, R.id.me_msg, R.id.me_approval};
        for (int i = 0; i < links.length; i++) {
            click(v.findViewById(links[i]));
            assertEquals("cn.cylemex.dcy.ui.activity." + screens[i], next(main).getComponent().getClassName());
        }

        // Writes 3000 bytes into the cache directory so clearing has something to remove;
        // afterwards the file is gone and the size label reads 0B.
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3000]);
        }
        click(v.findViewById(R.id.view_clear_cache));
        assertEquals("清除成功", toast());
        assertFalse(junk.exists());
        assertEquals("0B", ((TextView) v.findViewById(R.id.txt_clear_num)).getText().toString());

        // The share item is built from the server address: the page and icon under localhost:8090,
        // and a brief made of the app name plus the download address.
        click(v.findViewById(R.id.tuijian));
        Intent share = next(main);
        ShareEntity item = (ShareEntity) share.getSerializableExtra("shareItem");
        assertEquals("http://localhost:8090/page/app", item.getUrl());
        assertEquals("http://localhost:8090/files/icon.png", item.getHeaderImage());
        assertEquals(main.getString(R.string.app_name) + ",下载地址为:http://localhost:8090/page/app", item.getBrief());

        // the app closes while the pending count is still being asked
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // The resume starts a new pending-count request and the screen is destroyed right away, so
        // the reply arrives after destroy; errors routed to RxJava's handler are collected and
        // must stay empty.
        mainScreen.pause().resume();
        mainScreen.pause().stop().destroy();
        Ui.settle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    // J27
    @Test
    public void smsLoginGoesThroughTheCodeScreenAndMeShowsTheUser() {
        MeFragment me = meTab();
        // Tapping the name while signed out leads to login; the same intent is opened twice so
        // both answers to the privacy dialog are checked.
        click(me.getView().findViewById(R.id.user_name));
        Intent toLogin = next(main);
        ActivityController<LoginActivity> first = open(LoginActivity.class, toLogin);
        // Declining the privacy dialog finishes the login screen and leaves acceptance unstored.
        dialogButton(R.id.dialog_negative);
        assertTrue(first.get().isFinishing());
        assertFalse(SharedPreferencesUtils.readIsShowPrivacyLogin() == 1);
        LoginActivity login = open(LoginActivity.class, toLogin).get();
        dialogButton(R.id.dialog_positive);
        assertEquals(1, SharedPreferencesUtils.readIsShowPrivacyLogin());

        View send = login.findViewById(R.id.btn_login);
        // A ten-digit number keeps the send button disabled; eleven digits enable it.
        type(login.findViewById(R.id.ed_phone), "1390000000");
        assertFalse(send.isEnabled());
        type(login.findViewById(R.id.ed_phone), "13900000002");
        assertTrue(send.isEnabled());
        click(send);
        // With the agreement box unticked, sending is refused with a toast and no screen is
        // started.
        assertEquals("请勾选用户协议和隐私政策", toast());
        assertNull(next(login));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(send);
        Ui.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toCode = next(login);
        assertEquals("13900000002", toCode.getStringExtra("phone"));

        // From here the computation scheduler is a TestScheduler, so the code screen's resend
        // countdown only moves when the test advances the clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ActivityController<CodeInputActivity> codeScreen = open(CodeInputActivity.class, toCode);
        CodeInputActivity code = codeScreen.get();
        TextView again = code.findViewById(R.id.getCode_again);
        // One second in, the button reads 59s, so the countdown starts at 60 and drops by one each
        // second.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Ui.settle();
        assertTrue(texts(code).contains("[已发送验证码至 13900000002]"));
        assertEquals("重新发送(59s)", again.getText().toString());
        assertFalse(again.isEnabled());
        String sent = AppRule.lastSmsCode("13900000002");
        // Picks a code sure to differ from the one sent (111111 if the sent code is 000000,
        // otherwise 000000), then expects the wrong-code toast.
        enterCode(code, sent.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast());
        // one press of delete in the full last box clears that box only
        EditText last = code.findViewById(R.id.code_input6);
        last.setSelection(1);
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        last.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", last.getText().toString());
        assertEquals(1, ((EditText) code.findViewById(R.id.code_input5)).length());
        // 59 more seconds make 60 in all, which ends the countdown and restores the plain resend
        // label.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        Ui.settle();
        assertEquals("重新发送", again.getText().toString());
        click(again);
        // Resending must produce a new code; the old one is then refused and nobody is signed in.
        Ui.waitUntil(() -> !sent.equals(AppRule.lastSmsCode("13900000002")));
        assertFalse(again.isEnabled());
        enterCode(code, sent);
        assertEquals("验证码错误", toast());
        assertNull(signedIn());
        enterCode(code, AppRule.lastSmsCode("13900000002"));
        Ui.waitUntil(code::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("13900000002", signedIn());
        // the resend countdowns stop with the closed screen (a tick on its unbound views crashed)
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Destroys the code screen, then ticks the clock once more; any error from a countdown
        // still running would reach the collecting handler.
        reap(codeScreen);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Ui.settle();
        assertEquals("[]", crashes.toString());
        // The Me tab, still alive under the main screen, now shows the newly signed-in user.
        assertTrue(Ui.texts(me.getView()).startsWith("[用户0002][编辑资料]"));
    }

    /**
     * Empties the six boxes, last first, then types one digit per box starting from the first;
     * digits must hold at least six characters or substring throws.
     */
    static void enterCode(Activity code, String digits) {
        int[] boxes = {R.id.code_input1, R.id.code_input2, R.id.code_input3, R.id.code_input4, R.id.code_input5, R.id.code_input6};
        for (int i = 5; i >= 0; i--) ((EditText) code.findViewById(boxes[i])).setText("");
        for (int i = 0; i < 6; i++) type(code.findViewById(boxes[i]), digits.substring(i, i + 1));
        Ui.settle();
    }

    // J28
    @Test
    public void passwordLoginChecksItsInputAndLinks() {
        // Creates the account, then drops the stored user, so the phone is known to the server but
        // nobody is signed in.
        Session.login("13900000003");
        UserManager.getInstance().logout();
        SharedPreferencesUtils.saveIsShowPrivacyLogin(1);
        LoginActivity login = open(LoginActivity.class, null).get();
        click(login.findViewById(R.id.go_pw_login));
        assertTrue(login.isFinishing());
        ActivityController<LoginPasswordActivity> c = open(LoginPasswordActivity.class, next(login));
        Activity pw = c.get();
        EditText password = pw.findViewById(R.id.ed_password);
        View send = pw.findViewById(R.id.btn_login);
        // With a ten-digit phone the generic wrong-credentials toast comes before the agreement
        // check.
        type(pw.findViewById(R.id.ed_phone), "1390000000");
        type(password, "abc123");
        click(send);
        assertEquals("用户名或密码不正确", toast());
        type(pw.findViewById(R.id.ed_phone), "13900000003");
        click(send);
        assertEquals("请勾选用户协议和隐私政策", toast());
        ((CheckBox) pw.findViewById(R.id.checkbox)).setChecked(true);
        click(send);
        // The account has no password yet, so the server refuses password login and points to code
        // login.
        assertEquals("尚未设置密码，请使用验证码登录", toast());
        assertNull(signedIn());

        // Each tap on the eye switches between showing and hiding the password.
        click(pw.findViewById(R.id.eye));
        assertTrue(password.getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
        click(pw.findViewById(R.id.eye));
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        click(pw.findViewById(R.id.clear_input));
        assertEquals("", password.getText().toString());
        assertEquals(View.INVISIBLE, pw.findViewById(R.id.clear_input).getVisibility());
        // A stored privacy address of "null" makes the link start nothing; a real address opens a
        // page titled with the privacy heading.
        SharedPreferencesUtils.savePrivacy("null");
        click(pw.findViewById(R.id.privacy_text));
        assertNull(next(pw));
        SharedPreferencesUtils.savePrivacy("http://localhost:8090/page/privacy");
        click(pw.findViewById(R.id.privacy_text));
        assertEquals("隐私政策", next(pw).getStringExtra("title"));
        click(pw.findViewById(R.id.forget_pw));
        Intent find = next(pw);
        assertEquals(FindPasswordActivity.class.getName(), find.getComponent().getClassName());
        // Forget-password opens FindPasswordActivity in mode 1; the phone-login link then finishes
        // this screen.
        assertEquals(1, find.getIntExtra("type", 0));
        click(pw.findViewById(R.id.go_phone_login));
        assertEquals(LoginActivity.class.getName(), next(pw).getComponent().getClassName());
        assertTrue(pw.isFinishing());
    }

    // J30
    @Test
    public void findPasswordSetsANewOneThatPasswordLoginTakes() {
        Session.login("13900000003");
        UserManager.getInstance().logout();
        LoginPasswordActivity pw = open(LoginPasswordActivity.class, null).get();
        click(pw.findViewById(R.id.forget_pw));
        ActivityController<FindPasswordActivity> fc = open(FindPasswordActivity.class, next(pw));
        Activity find = fc.get();
        // Mode 1 titles the screen for password recovery; get-code stays disabled until a phone is
        // typed.
        assertTrue(texts(find).startsWith("[密码找回]"));
        View getCode = find.findViewById(R.id.get_code);
        assertFalse(getCode.isEnabled());
        type(find.findViewById(R.id.ed_phone), "13900000003");
        assertTrue(getCode.isEnabled());
        System.clearProperty("stubserver.sms.13900000003");
        click(getCode);
        Ui.waitUntil(() -> AppRule.lastSmsCode("13900000003") != null);
        assertEquals("验证码发送成功", toast());
        // Submitting with no code is refused with a toast.
        click(find.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", toast());
        String sms = AppRule.lastSmsCode("13900000003");
        type(find.findViewById(R.id.ed_code), sms.equals("000000") ? "111111" : "000000");
        click(find.findViewById(R.id.btn_login));
        assertEquals("验证码错误", toast());
        type(find.findViewById(R.id.ed_code), sms);
        click(find.findViewById(R.id.btn_login));
        // A correct code finishes this screen and starts the new-password screen.
        Intent toModify = next(find);
        assertTrue(find.isFinishing());

        ModifyPasswordActivity modify = open(ModifyPasswordActivity.class, toModify).get();
        // Each try pairs the new and confirmation inputs with the toast it must produce: both
        // empty, five characters (under the six-character minimum), and a mismatch.
        String[][] tries = {{"", ""}, {"12345", "12345"}, {"abc123", "abc124"}};
        String[] answers = {"请输入新密码", "密码不能少于6位", "两次输入的密码不一致"};
        for (int i = 0; i < tries.length; i++) {
            type(modify.findViewById(R.id.new_password), tries[i][0]);
            type(modify.findViewById(R.id.confirm_password), tries[i][1]);
            click(modify.findViewById(R.id.btn_submit));
            assertEquals(answers[i], toast());
        }
        // The new-password box still holds abc123 from the last try, so only the confirmation is
        // corrected.
        type(modify.findViewById(R.id.confirm_password), "abc123");
        click(modify.findViewById(R.id.btn_submit));
        Ui.waitUntil(modify::isFinishing);
        assertEquals("密码修改成功，请用新密码登录", toast());

        // Back on the password screen opened at the start, the old mismatched value is refused and
        // the new password signs in and finishes the screen.
        type(pw.findViewById(R.id.ed_phone), "13900000003");
        ((CheckBox) pw.findViewById(R.id.checkbox)).setChecked(true);
        type(pw.findViewById(R.id.ed_password), "abc124");
        click(pw.findViewById(R.id.btn_login));
        assertEquals("密码错误", toast());
        type(pw.findViewById(R.id.ed_password), "abc123");
        click(pw.findViewById(R.id.btn_login));
        Ui.waitUntil(() -> signedIn() != null);
        assertEquals("13900000003", signedIn());
        assertTrue(pw.isFinishing());
    }

    // J29
    @Test
    public void weChatLoginBindsAPhoneThenChecksTheDevicesAccount() {
        SharedPreferencesUtils.saveIsShowPrivacyLogin(1);
        ActivityController<LoginActivity> noWeChat = open(LoginActivity.class, null);
        // Before installWeChat, the WeChat button only shows a toast and starts nothing.
        click(noWeChat.get().findViewById(R.id.go_wechat_login));
        assertEquals("您还未安装微信客户端", toast());
        assertNull(next(noWeChat.get()));
        noWeChat.close();
        installWeChat();

        // 新设备、未绑定的微信：402，绑定手机（type 2）后登录
        ActivityController<LoginActivity> login = weChatLogin("wx-code-A");
        assertEquals("该微信未绑定手机号，请先绑定手机号", toast());
        // An unbound WeChat leads to FindPasswordActivity in mode 2, to bind a phone.
        Intent bind = next(login.get());
        assertEquals(2, bind.getIntExtra("type", 0));
        reap(login);
        ActivityController<FindPasswordActivity> find = verifyPhone(bind, "13900000004");
        assertTrue(texts(find.get()).startsWith("[绑定手机]"));
        Ui.waitUntil(() -> signedIn() != null);
        assertEquals("13900000004", signedIn());
        // After binding, the WeChat profile is stored with the nickname the server returned.
        assertTrue(SharedPreferencesUtils.readWXUserInfo().contains("\"nickname\":\"微信用户"));

        // 已绑定的微信直接登录
        logout();
        login = weChatLogin("wx-code-A");
        // The same code again signs in straight away and starts no further screen.
        assertEquals("13900000004", signedIn());
        assertTrue(login.get().isFinishing());
        assertNull(next(login.get()));
        reap(login);

        // 另一个微信，本机登录过的账号：403，询问是否继续使用该账号（type 3 验证手机）
        logout();
        login = weChatLogin("wx-code-B");
        // A second WeChat on this device is offered the account used here before, shown with its
        // nickname and masked phone.
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("用户0004  => 电话：139****0004"));
        dialogButton(R.id.dialog_positive);
        Intent check = next(login.get());
        assertEquals(3, check.getIntExtra("type", 0));
        reap(login);
        find = verifyPhone(check, "13900000004");
        // Mode 3's title followed by the prefilled phone: 6 characters for "[验证手机]" plus 13 for
        // the bracketed number give the 19 compared.
        assertEquals("[验证手机][13900000004]", texts(find.get()).substring(0, 19));
        Ui.waitUntil(() -> signedIn() != null);
        assertEquals("13900000004", signedIn());

        // 使用新账号：绑定另一个手机
        logout();
        login = weChatLogin("wx-code-C");
        // Declining the offered account falls back to binding a new phone in mode 2.
        dialogButton(R.id.dialog_negative);
        bind = next(login.get());
        assertEquals(2, bind.getIntExtra("type", 0));
        reap(login);
        verifyPhone(bind, "13900000005");
        Ui.waitUntil(() -> signedIn() != null);
        assertEquals("13900000005", signedIn());
    }

    // J31
    @Test
    public void accountScreenBindsWeChatAndLogsOut() throws Exception {
        installWeChat();
        Session.login("13900000006");
        MeFragment me = meTab();
        click(me.getView().findViewById(R.id.me_setting));
        Intent toAccount = next(main);
        ActivityController<ModifyCountActivity> c = open(ModifyCountActivity.class, toAccount);
        // Before binding, the account screen shows the masked phone and an unbound WeChat.
        assertEquals("[账号与安全][手机号][][139****0006][更换][微信][未绑定][][绑定][退出登录]", texts(c.get()));
        weChatAnswers(c, R.id.btn_bind_wechat, "wx-code-D");
        assertEquals("更新成功", toast());
        assertTrue(texts(c.get()).contains("[微信][已绑定][微信用户"));
        assertFalse(c.get().findViewById(R.id.btn_bind_wechat).isEnabled());
        // Closing and reopening with the same intent checks that the binding was stored, not only
        // shown.
        c.close();
        c = open(ModifyCountActivity.class, toAccount);
        assertTrue(texts(c.get()).contains("[微信][已绑定][微信用户"));

        click(c.get().findViewById(R.id.btn_logout));
        // Cancelling the logout dialog keeps the user signed in and the screen open.
        dialogButton(R.id.dialog_negative);
        assertEquals("13900000006", signedIn());
        assertFalse(c.get().isFinishing());
        // The token is read before logout so the server can be asked about it afterwards.
        String token = SharedPreferencesUtils.readLoginToken();
        click(c.get().findViewById(R.id.btn_logout));
        dialogButton(R.id.dialog_positive);
        assertTrue(c.get().isFinishing());
        assertNull(signedIn());
        assertTrue(Ui.texts(me.getView()).startsWith("[登录/注册]"));
        // Asking for user info with the old token must report it invalid, showing the server ended
        // the session and not only the app.
        assertTrue(new ClientFactoryYunDuan().getNewsService("0")
                .getUserInfo(token, JsonRequestBody.createJsonBody(new HashMap<>())).blockingFirst().tokenInvalid());
    }
}
