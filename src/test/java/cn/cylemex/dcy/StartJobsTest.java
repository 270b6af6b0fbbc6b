/*
 * Builds the app's activities under Robolectric and checks its start-up jobs: the launcher
 * hand-off and ad cache, bottom tabs, the privacy agreement, network loss, the update download,
 * the unread badge, location with area code, and opened push notifications. Each notice posted on
 * RxBus is copied into notices as "type=content" by a subscription made with each test instance.
 * Every activity built through main, or added to started, is paused, stopped and destroyed after
 * the test. Most tests first save the privacy flag as 1 so the first-start dialog stays away. They
 * drive the app with broadcasts, shadowed system services and looper idling, then read
 * SharedPreferencesUtils, dialogs, toasts and on-screen texts.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import cn.cylemex.dcy.db.ReadMsgManager;
import cn.cylemex.dcy.service.MyJiGuangService;
import cn.cylemex.dcy.ui.activity.NewsDetailActivity;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.xifeng.ui.activity.MainDemoActivity;
import common.model.Notice;
import common.utils.RxBus;
import common.vo.LocationResp;
import io.reactivex.disposables.Disposable;
import testsupport.AppRule;
import testsupport.Ui;

/**
 * J1-J8: the launcher, the main screen's tabs, privacy, network, update, badge, location and push.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {
    @Rule
    public AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Controllers to shut down in tearDown, so one test's activities and receivers do not outlive
     * it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<String> notices = new ArrayList<>();
    /**
     * Subscribed when the test instance is created, so notices from setup onward are caught;
     * disposed first in tearDown.
     */
    private final Disposable noticeWatch = RxBus.getDefault().toObservable(Notice.class)
            .subscribe(n -> notices.add(n.type + "=" + n.content));

    @After
    public void tearDown() {
        // Disposing before the activities are destroyed means notices sent during their teardown
        // are not recorded.
        noticeWatch.dispose();
        for (ActivityController<?> c : started) {
            // Each controller goes through pause, stop and destroy in that order, as the real
            // lifecycle would.
            c.pause().stop().destroy();
        }
    }

    /** The host's geocoder: answers every position with the address the test sets. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static and shared by every instance of the shadow; the location test replaces it before
         * each start, and the default empty list makes any lookup return no address.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return addresses;
        }
    }

    /**
     * Builds and sets up a MainDemoActivity, registers it for teardown and settles the UI before
     * returning it.
     */
    private MainDemoActivity main() {
        ActivityController<MainDemoActivity> c = Robolectric.buildActivity(MainDemoActivity.class).setup();
        started.add(c);
        Ui.settle();
        return c.get();
    }

    private Intent nextStarted() {
        // Waits on the application's shadow, which sees starts from any activity, then takes the
        // intent off the queue so the next call sees the one after it.
        Ui.waitUntil(() -> shadowOf(context).peekNextStartedActivity() != null);
        return shadowOf(context).getNextStartedActivity();
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward, running whatever was posted with a delay
        // up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void launcherAsksAppStartOpensMainAndShowsTheCachedAdNextTime() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the launch intent, so the test follows whatever the
        // manifest names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The splash hands over to MainDemoActivity and finishes itself. By then the site id 1,
        // the top background and the privacy URL are saved, while the ad info arrives later and is
        // waited for.
        assertEquals(MainDemoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1L, SharedPreferencesUtils.readSiteId());
        assertTrue(SharedPreferencesUtils.readTopBg().contains("/files/top_bg.png"));
        assertEquals("http://localhost:8090/page/privacy", SharedPreferencesUtils.readPrivacy());
        Ui.waitUntil(() -> String.valueOf(SharedPreferencesUtils.readAdInfo()).contains("/files/ad.png"));

        // 第二次启动：先显示上次缓存的广告图 1.5 s
        Activity second = Robolectric.buildActivity(launcher, launch).setup().get();
        // With a cached ad, the second start shows the splash_ad view and starts nothing yet;
        // after 1.6 s of looper time, past the 1.5 s display, MainDemoActivity is started.
        Ui.waitUntil(() -> second.findViewById(R.id.splash_ad).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(context).peekNextStartedActivity());
        idle(1600);
        assertEquals(MainDemoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 缓存的是视频广告（type 1）：不显示，直接进首页
        SharedPreferencesUtils.saveAdInfo("{\"adVideo\":[{\"id\":2,\"type\":1,\"url\":\"http://localhost:8090/files/video.mp4\"}]}");
        Activity third = Robolectric.buildActivity(launcher, launch).setup().get();
        // nextStarted is called here only to wait for and drain the start; its target is not
        // checked.
        nextStarted();
        assertEquals(View.GONE, third.findViewById(R.id.splash_ad).getVisibility());
    }

    @Test
    public void bottomTabsSwitchPagesAndHighlight() {
        // Saving 1 marks the privacy agreement as done, so no dialog covers the tabs.
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        MainDemoActivity m = main();
        LinearLayout bottom = m.findViewById(R.id.llBottom);
        ViewPager2 pager = m.findViewById(R.id.container);
        // expected[t + 1] is the first notice after tap t, and expected[0] is never read. Tap 1
        // gives "137=0", the first tap on 2 gives "137=1", the repeated tap on 2 gives nothing,
        // and tap 0 gives "137=1".
        String[] expected = {"", "137=0", "137=1", "", "137=1"};
        int[] taps = {1, 2, 2, 0};
        for (int t = 0; t < taps.length; t++) {
            notices.clear();
            bottom.getChildAt(taps[t]).performClick();
            Ui.settle();
            // After each tap, the pager shows that page, and among the three tabs only the tapped
            // one has both its first and second child selected.
            assertEquals(taps[t], pager.getCurrentItem());
            for (int k = 0; k < 3; k++) {
                ViewGroup tab = (ViewGroup) bottom.getChildAt(k);
                assertEquals(k == taps[t], tab.getChildAt(0).isSelected());
                assertEquals(k == taps[t], tab.getChildAt(1).isSelected());
            }
            // The bar is translucent, 0x88000000, only while page 1 is showing, and opaque white
            // on the others.
            assertEquals(taps[t] == 1 ? 0x88000000 : 0xFFFFFFFF,
                    ((android.graphics.drawable.ColorDrawable) bottom.getBackground()).getColor());
            // 再点当前标签什么也不发
            assertEquals(expected[t + 1], notices.isEmpty() ? "" : notices.get(0));
        }
    }

    /** The observers the app's RxBus holds (its PublishSubject's subscribers). */
    private static int busObservers() throws Exception {
        // Reads the private mBus field, takes the subject held in its actual field, and counts the
        // array in that subject's subscribers reference; renamed private fields would break this
        // helper.
        java.lang.reflect.Field bus = RxBus.class.getDeclaredField("mBus");
        bus.setAccessible(true);
        java.lang.reflect.Field actual = bus.get(RxBus.getDefault()).getClass().getDeclaredField("actual");
        actual.setAccessible(true);
        Object subject = actual.get(bus.get(RxBus.getDefault()));
        java.lang.reflect.Field subscribers = subject.getClass().getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        return ((Object[]) ((java.util.concurrent.atomic.AtomicReference<?>) subscribers.get(subject)).get()).length;
    }

    @Test
    public void mainScreenLetsOtherKeysThroughAndReleasesItsListeners() throws Exception {
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        ActivityController<MainDemoActivity> c = Robolectric.buildActivity(MainDemoActivity.class).setup();
        Ui.settle();
        notices.clear();
        // 音量键不归首页处理，也不发通知
        assertFalse(c.get().onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_UP,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(notices.toString(), notices.isEmpty());

        // Two pause and resume rounds leave the observer count unchanged, so pausing and resuming
        // leaves no extra observers behind.
        int observers = busObservers();
        c.pause().resume();
        c.pause().resume();
        assertEquals(observers, busObservers());

        // After destroy, no registered receiver may still listen for the connectivity action or
        // the second action named here.
        c.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(context).getRegisteredReceivers()) {
            assertFalse(w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    || w.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        }
    }

    @Test
    public void privacyAgreementOnFirstStartOnly() {
        // Without the flag saved first, main shows the agreement dialog. Its positive button saves
        // the flag as 1, posts notice 144 with null content and lets the four channel tabs load.
        MainDemoActivity m = main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("[服务协议和隐私政策]"));
        dialog.findViewById(R.id.dialog_positive).performClick();
        Ui.settle();
        assertFalse(dialog.isShowing());
        assertEquals(1, SharedPreferencesUtils.readIsShowPrivacy());
        assertTrue(notices.contains("144=null"));
        Ui.waitUntil(() -> Ui.texts(m.getWindow().getDecorView()).contains("[推荐][要闻][本地][视频]"));

        // Clearing ShadowDialog's record means the check below sees only dialogs from the second
        // start.
        ShadowDialog.reset();
        main();
        assertFalse(ShadowDialog.getLatestDialog() instanceof cn.cylemex.dcy.ui.widgets.PrivacyDialog);

        // 首次启动时页面重建（如旋转）后才同意：旧的首页已销毁，新的首页载入频道
        SharedPreferencesUtils.saveIsShowPrivacy(-1);
        // After -1 is saved, the dialog comes back; the activity is recreated while it is open,
        // and the tap goes to the latest dialog after the recreate.
        ActivityController<MainDemoActivity> first = Robolectric.buildActivity(MainDemoActivity.class).setup();
        started.add(first);
        Ui.settle();
        idle(1000);
        first.recreate();
        Ui.settle();
        // 主线程上的异常经 RxJava 交给线程（真机上即闪退）
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava would pass on to the thread are collected instead; the handler is reset
        // right after the tap so it does not reach other tests, and the list must stay empty.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Ui.settle();
        io.reactivex.plugins.RxJavaPlugins.reset();
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(1, SharedPreferencesUtils.readIsShowPrivacy());
        // first.get() now returns the recreated activity, which must show the four channel tabs.
        Ui.waitUntil(() -> Ui.texts(first.get().getWindow().getDecorView()).contains("[推荐][要闻][本地][视频]"));

        // 暂不使用：关闭首页，不记录
        SharedPreferencesUtils.saveIsShowPrivacy(-1);
        // The negative button finishes the main screen and leaves the flag at -1, so the dialog
        // appears again on the next start.
        MainDemoActivity declined = main();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertTrue(declined.isFinishing());
        assertEquals(-1, SharedPreferencesUtils.readIsShowPrivacy());
    }

    @Test
    public void networkLossShowsSnackbarUntilBackOnline() {
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        MainDemoActivity m = main();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String snack = "[网络不可用，请检查您的网络设置]";
        // Goes offline, then back online. Each round installs a matching Wi-Fi NetworkInfo as the
        // active network, broadcasts the connectivity action, idles 1 s and expects notice 142
        // carrying the online flag.
        for (boolean online : new boolean[]{false, true}) {
            notices.clear();
            NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, state));
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle(1000);
            assertTrue(notices.contains("142=" + online));
            // The snackbar text is on screen only in the offline round.
            assertEquals(!online, Ui.texts(m.getWindow().getDecorView()).contains(snack));
        }
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloadsWithProgress() {
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        MainDemoActivity m = main();
        // The update check at start shows a dialog whose texts begin with the new version 1.1.0.
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(update.getWindow().getDecorView()).startsWith("[发现新版本v1.1.0]"));
        update.findViewById(R.id.btn_down).performClick();
        // 不是 wifi：先确认；取消后还能关闭或再点下载
        ShadowDialog.getLatestDialog().findViewById(R.id.appoint_dialog_cancel).performClick();
        // Running queued main-thread work lets the cancel take effect before the update dialog's
        // buttons are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.findViewById(R.id.btn_down).isEnabled());
        assertEquals(View.VISIBLE, update.findViewById(R.id.img_colose).getVisibility());
        // The second tap is confirmed, which opens a ProgressDialog and enqueues the APK download
        // with DownloadManager.
        update.findViewById(R.id.btn_down).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.appoint_dialog_ok).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        DownloadManager dm = (DownloadManager) m.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first one the shadowed DownloadManager received; its URI must be the
        // app.apk file.
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("http://localhost:8090/files/app.apk", shadowOf(request).getUri().toString());
        // 系统下载器报告进度，再广播下载完成
        shadowOf(request).setTotalSize(1000);
        shadowOf(request).setBytesSoFar(400);
        // Notifying the downloads URI for id 0 makes the app read the request again: 400 of 1000
        // bytes shows as 40 percent.
        m.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/0"), null);
        Ui.settle();
        assertEquals(40, progress.getProgress());
        shadowOf(request).setBytesSoFar(1000);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A successful status plus the completion broadcast for id 0 closes both dialogs and
        // starts the install steps.
        m.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Ui.settle();
        assertFalse(progress.isShowing());
        assertFalse(update.isShowing());
        // 先去打开“安装未知应用”，允许后安装
        Intent settings = shadowOf(m).getNextStartedActivity();
        // Skips earlier starts until the unknown-app-sources settings screen; answering it with
        // RESULT_OK makes the app start an ACTION_VIEW intent with the APK MIME type.
        while (!android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(settings.getAction())) {
            settings = shadowOf(m).getNextStartedActivity();
        }
        shadowOf(m).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateCheckErrorPaths() {
        // 已是最新版本：启动时不弹框；从“我的”检查更新时说“已是最新版本”
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        // Raising the installed versionCode to 2 makes the app count itself current, so once the
        // app info is saved no dialog shows at start.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        MainDemoActivity newest = main();
        Ui.waitUntil(() -> SharedPreferencesUtils.readAppInfo() != null);
        Ui.settle();
        assertNull(ShadowDialog.getLatestDialog());
        // 我的 → 检查更新
        ((LinearLayout) newest.findViewById(R.id.llBottom)).getChildAt(2).performClick();
        Ui.settle();
        // The third bottom tab holds me_update; a manual check answers with a toast instead of a
        // dialog.
        newest.findViewById(R.id.me_update).performClick();
        Ui.waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // wifi 直接下载，进度条走动；下载失败提示
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 1;
        // Back at versionCode 1 and on Wi-Fi, the download starts without a confirmation, so the
        // latest dialog is still the update dialog.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowDialog.reset();
        MainDemoActivity m = main();
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.btn_down).performClick();
        assertEquals(update, ShadowDialog.getLatestDialog());
        DownloadManager.Request request = shadowOf((DownloadManager) m.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        shadowOf(request).setTotalSize(1000);
        shadowOf(request).setBytesSoFar(500);
        // 500 of 1000 bytes moves the dialog's own progressBarSmall to 50.
        m.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/0"), null);
        Ui.settle();
        assertEquals(50, ((ProgressBar) update.findViewById(R.id.progressBarSmall)).getProgress());
        shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
        // A failed status at completion ends with the failure toast rather than the install steps.
        m.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Ui.settle();
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadMessagesCountOnTheBadgeUntilResume() throws Exception {
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        main();
        // started.get(0) is the controller that main just registered, used to pause and resume
        // that screen.
        ActivityController<?> c = started.get(0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // JPush 的自定义消息经 MyReceiver 交给主界面；重复的不记
        for (String id : new String[]{"1002", "1004", "1002"}) {
            // Three broadcasts with ids 1002, 1004 and 1002 leave two entries in ReadMsgManager,
            // and the badge notification shows number 2 with a matching text.
            String article = new JSONObject().put("id", Long.parseLong(id)).put("title", "推送" + id).toString();
            context.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(context.getPackageName()).putExtra("cn.jpush.android.MESSAGE", "新闻")
                    .putExtra("cn.jpush.android.EXTRA", new JSONObject().put("article", article).toString()));
        }
        Ui.settle();
        assertEquals(2, ReadMsgManager.getInstance().getList().size());
        Notification badge = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(2, badge.number);
        assertEquals("您有2条未读消息", shadowOf(badge).getContentText().toString());
        // Resuming the screen empties the unread list and removes the badge notification.
        c.pause().resume();
        assertEquals(0, ReadMsgManager.getInstance().getList().size());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    @Config(shadows = HostGeocoder.class)
    public void locationAtStartIsSavedWithAreaCode() {
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The simulated GPS fix becomes the location the app reads, and the needed permissions are
        // granted before any start.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.58);
        here.setLongitude(106.71);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        // Each row holds a city, a district and the expected area code: a district the app knows
        // gives "A07A01A05", and an unknown one falls back to the city's "A07A01".
        String[][] places = {{"贵阳市", "云岩区", "A07A01A05"}, {"贵阳市", "不在表里的区", "A07A01"}};
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String[] place : places) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(place[0]);
            address.setSubLocality(place[1]);
            HostGeocoder.addresses = Collections.singletonList(address);
            // Clearing the saved location before each start lets the wait below see only this
            // start's result, which must keep latitude 26.58 and the district name.
            SharedPreferencesUtils.saveLastLocation(null);
            main();
            Ui.waitUntil(() -> SharedPreferencesUtils.readLastLocation() != null);
            LocationResp saved = SharedPreferencesUtils.readLastLocation();
            assertEquals(26.58, saved.getLatitude(), 1e-9);
            assertEquals(place[1], saved.getDistrict());
            assertEquals(place[2], saved.getAreaCode());
        }

        // 拒绝权限
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainDemoActivity m = main();
        // Answers the app's last permission request with -1, PERMISSION_DENIED, for every
        // permission asked, which brings the toast asserted next.
        String[] asked = shadowOf(m).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, -1);
        m.onRequestPermissionsResult(shadowOf(m).getLastRequestedPermission().requestCode, asked, refused);
        assertEquals("获得权限失败,您可以设置中打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushOpenedShowsTheNewsDetail() throws Exception {
        // The service the app declares for this action must be MyJiGuangService.
        assertEquals(MyJiGuangService.class.getName(), context.getPackageManager().queryIntentServices(
                new Intent("cn.jiguang.user.service.action").setPackage(context.getPackageName()), 0).get(0).serviceInfo.name);
        String[][] pushed = {{"1002", "庆阳至西峰城际公交正式开通"}, {"1004", "城区新增三处口袋公园"}};
        for (String[] news : pushed) {
            // Each opened notification carries notificationType 1 and an article with id, title,
            // siteId and mediaType, and the app must start NewsDetailActivity for it.
            JSONObject article = new JSONObject().put("id", Long.parseLong(news[0])).put("title", news[1]).put("siteId", 1).put("mediaType", 1);
            context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA",
                    new JSONObject().put("notificationType", 1).put("article", article.toString()).toString()));
            Intent open = nextStarted();
            assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
            // Building the started intent lets the detail screen load; its texts must show the
            // title directly followed by the source.
            Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
            // 来源来自 /doc/detail 的完整文章
            Ui.waitUntil(() -> Ui.texts(detail.getWindow().getDecorView()).contains("[" + news[1] + "][西峰融媒"));
        }
        // 缺 notificationType 的通知、其它动作：只记日志，不打开界面
        context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"article\":\"{}\"}"));
        // After both broadcasts and a settle, the start queue must be empty.
        context.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        Ui.settle();
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
