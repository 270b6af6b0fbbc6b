/*
 * Robolectric tests that sign in as one of two accounts and drive the instruction list,
 * instruction detail, feedback form, feedback detail, attachment reader and approval screens. They
 * tap rows and buttons, fill dialogs, answer the file picker and permission requests, and check
 * the rows, toasts and Intents that follow. Some helpers call the HTTP service at localhost:8090
 * directly for steps the UI does not take: ending a session, fetching uploaded files, and reading
 * the unread count through the presenter. The row counts asserted depend on the data the service
 * holds for each account and on what earlier tests submitted.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.ApprovalTask;
import cn.cylemex.dcy.model.OrderAddImgEntity;
import cn.cylemex.dcy.model.OrderEntity;
import cn.cylemex.dcy.presenter.OrderFeedBackPresent;
import cn.cylemex.dcy.presenter.OrderPresent;
import cn.cylemex.dcy.ui.activity.ComingDealActivity;
import cn.cylemex.dcy.ui.activity.FilesRederActivity;
import cn.cylemex.dcy.ui.activity.OrderDetailActivity;
import cn.cylemex.dcy.ui.activity.OrderFeedBackActivity;
import cn.cylemex.dcy.ui.activity.OrderFeedBackDetailActivity;
import cn.cylemex.dcy.ui.activity.OrderListActivity;
import cn.cylemex.dcy.ui.activity.TaskDetailActivity;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IOrderView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.vo.Page;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import testsupport.AppRule;
import testsupport.Session;
import testsupport.Ui;

/**
 * J37-J42: instructions (list, detail, feedback, feedback detail, attachment reader) and approvals.
 */
@RunWith(RobolectricTestRunner.class)
public class InstructionJobsTest {
    private static final String USER = "13800000001";
    // the seed gives this staff member 18 more instructions, so the list has three pages
    private static final String STAFF = "13900000009";

    @Rule
    public AppRule app = new AppRule();

    /** Session.login returns at once when an earlier test left a user in the app's database. */
    private static void login(String phone) {
        Session.login(phone);
        // Returns only once a login token is stored, however Session.login got there.
        Ui.waitUntil(() -> SharedPreferencesUtils.readLoginToken() != null);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume before the looper is settled.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Ui.settle();
        return activity;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static RecyclerView list(FragmentActivity a, String tag, int id) {
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, so "f0" and
        // "f1" are the first two tabs when ids equal positions.
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    private static List<?> rows(RecyclerView list) {
        // Returns the adapter's data list, which holds every loaded row and not only the rows on
        // screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Taps the row (its child view with the given id) at position; returns where the app goes. */
    private static Intent tap(Activity a, RecyclerView list, int position, int id) {
        // Waits until at least position+1 children are laid out. The child index equals the
        // adapter position only while the list is scrolled to its top.
        Ui.waitUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(id).performClick();
        // The Intent started by this activity's click, or null when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Dialog clickOk(Dialog dialog, String input) {
        ((EditText) dialog.findViewById(R.id.dialog_input)).setText(input);
        // Types the text into the dialog's input and presses its positive button; the dialog is
        // returned so a test can check whether it stayed open.
        dialog.findViewById(R.id.dialog_positive).performClick();
        Ui.settle();
        return dialog;
    }

    private static File png(String name, int rgb) throws Exception {
        // A 4x4 RGB image where only pixel (0,0) gets the colour and the rest stay black.
        // Different colours give different file bytes, so uploads can be told apart.
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, rgb);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** Answers the picker the feedback screen opens (the "+" tile) with these files. */
    private static void pick(OrderFeedBackActivity f, File... files) {
        RecyclerView tiles = f.findViewById(R.id.fujian_list);
        // The last tile is the "+" tile that opens the picker.
        tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.root).performClick();
        // The form must have started the picker for a result with ACTION_GET_CONTENT.
        Intent picker = shadowOf(f).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first file starts the ClipData and every later file is added as another item, the
        // way a multi-select picker answers.
        ClipData clip = ClipData.newRawUri("shots", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // The result is delivered to the form as RESULT_OK for the picker Intent it started.
        shadowOf(f).receiveResult(picker, Activity.RESULT_OK, result);
        Ui.settle();
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response body into a byte array.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    private static int unread() {
        // The count starts at -1, so the wait ends only once the presenter calls back through
        // getOrderUnreadNum. The other view callbacks are ignored.
        int[] n = {-1};
        new OrderPresent(new IOrderView() {
            public void getOrderListOk(Page<OrderEntity> result, int status) { }
            public void getOrderUnreadNum(int result) { n[0] = result; }
            public void noticeReplyOk() { }
            public void onDataSuccess(Object data) { }
            public void onCompleted() { }
        }).getNoticeUnReadNum();
        Ui.waitUntil(() -> n[0] >= 0);
        return n[0];
    }

    @Test
    public void j37_listPagesTabsAndStopsLoadingOnError() throws Exception {
        login(STAFF);
        OrderListActivity a = start(OrderListActivity.class, intent(OrderListActivity.class));
        // The pending tab is fragment "f0"; its list sits directly inside a SmartRefreshLayout.
        RecyclerView pending = list(a, "f0", R.id.listView);
        SmartRefreshLayout layout = (SmartRefreshLayout) pending.getParent();
        assertEquals(10, rows(pending).size());
        assertFalse(layout.isRefreshing());
        // scrolling to the end loads the next page, a full one, then the last (short) one
        for (int n : new int[]{20, 21, 21}) {
            pending.scrollBy(0, 100000);
            Ui.settle();
            assertEquals(n, rows(pending).size());
        }
        assertTrue(Ui.texts(pending).contains("[[XC-2024-001]]"));
        ((View) a.findViewById(R.id.order_dealed).getParent()).performClick();
        assertEquals(1, ((ViewPager2) a.findViewById(R.id.container)).getCurrentItem());
        // The done tab holds no rows for this account, so it shows its empty text.
        assertEquals("[暂无数据]", Ui.texts(list(a, "f1", R.id.listView)));

        // the session ends elsewhere: the reload fails (token invalid), the spinner still stops
        endSessionElsewhere();
        // Starts a pull-to-refresh from code. The request fails on the stale token.
        layout.autoRefresh();
        Ui.settle();
        assertFalse(layout.isRefreshing());
        // After the failure, the app no longer counts the user as signed in.
        assertFalse(UserManager.getInstance().userIsLogin());
        // The rows loaded before the failure stay in the list.
        assertEquals(21, rows(pending).size());
    }

    /** The user's session ends on the server (a logout from elsewhere): the token goes stale. */
    private static void endSessionElsewhere() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8090/appv2/v2/user/loginOut").openConnection();
        // Posts an empty JSON body to the logout endpoint with the current token in the header. A
        // missing token would be sent as null.
        c.setRequestMethod("POST");
        c.setRequestProperty("token", SharedPreferencesUtils.readLoginToken());
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes());
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void j37_aFailedLoadMoreAsksThatPageAgain() throws Exception {
        login(STAFF);
        OrderListActivity a = start(OrderListActivity.class, intent(OrderListActivity.class));
        RecyclerView pending = list(a, "f0", R.id.listView);
        assertEquals(10, rows(pending).size());
        // the session ends elsewhere: loading page 2 fails
        endSessionElsewhere();
        pending.scrollBy(0, 100000);
        Ui.settle();
        // The failed request for page 2 leaves the first 10 rows unchanged.
        assertEquals(10, rows(pending).size());
        // signed in again, the next load-more brings page 2
        login(STAFF);
        // Scrolls up and back to the end so load-more fires again and asks for page 2 once more.
        pending.scrollBy(0, -100);
        pending.scrollBy(0, 100000);
        Ui.settle();
        assertEquals(20, rows(pending).size());
    }

    @Test
    public void j38_detailMarksReadRepliesAndRoutes() {
        login(USER);
        OrderListActivity a = start(OrderListActivity.class, intent(OrderListActivity.class));
        // USER starts with 3 unread instructions.
        assertEquals(3, unread());
        // Opens the row at position 2 of the pending list.
        OrderDetailActivity d = start(OrderDetailActivity.class, tap(a, list(a, "f0", R.id.listView), 2, R.id.root));
        String shown = Ui.texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[[XC-2024-001]区委宣传部宣传指令]"));
        assertTrue(shown, shown.contains("[附件][宣传工作通知.txt][宣传海报.png][回复][反馈]"));
        // Opening the detail marks that instruction read, so the count drops by one.
        assertEquals(2, unread());

        d.findViewById(R.id.reply_btn).performClick();
        // A whitespace-only reply is rejected with a toast and the dialog stays open.
        Dialog dialog = clickOk(ShadowDialog.getLatestDialog(), "  ");
        assertEquals("请输入回复内容", toast());
        assertTrue(dialog.isShowing());
        // The same dialog is reused for the valid reply, which closes it.
        clickOk(dialog, "收到，今天内办理");
        assertEquals("回复成功", toast());
        assertFalse(dialog.isShowing());

        // Attachment row 1 opens the reader with id 12 and the file's URL as path.
        Intent reader = tap(d, d.findViewById(R.id.fujian_list), 1, R.id.root);
        assertEquals(FilesRederActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(12L, reader.getLongExtra("id", -1));
        assertEquals("http://localhost:8090/files/img_1.png", reader.getStringExtra("path"));
        d.findViewById(R.id.feedback_btn).performClick();
        Intent feedback = shadowOf(d).getNextStartedActivity();
        assertEquals(OrderFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The instruction id travels as a String, and type 0 is passed for this instruction.
        assertEquals("1", feedback.getStringExtra("instructId"));
        assertEquals(0, feedback.getIntExtra("type", -1));
    }

    @Test
    public void j39_feedbackChecksUploadsAndMovesToDone() throws Exception {
        login(USER);
        OrderListActivity a = start(OrderListActivity.class, intent(OrderListActivity.class));
        OrderDetailActivity d = start(OrderDetailActivity.class, tap(a, list(a, "f0", R.id.listView), 2, R.id.root));
        d.findViewById(R.id.feedback_btn).performClick();
        OrderFeedBackActivity f = start(OrderFeedBackActivity.class, shadowOf(d).getNextStartedActivity());
        // a publicity instruction needs every field, each missing one is named in turn
        String[][] steps = {{"请输入渠道", null}, {"请输入栏目", "西峰融媒APP"}, {"请输入d地址", "要闻"},
                {"请选择时间", "http://localhost:8090/page/doc/1"}};
        int[] fields = {0, R.id.to_channel, R.id.to_column, R.id.address_url};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) {
                ((EditText) f.findViewById(fields[i])).setText(steps[i][1]);
            }
            f.findViewById(R.id.execute_btn).performClick();
            assertEquals(steps[i][0], toast());
        }
        // The time field opens a date dialog and then a time dialog. Each is confirmed with its
        // positive button, taking the preset value.
        f.findViewById(R.id.pick_time).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String time = ((TextView) f.findViewById(R.id.pick_time)).getText().toString();
        // The chosen time is stored in yyyy-MM-dd HH:mm form with seconds fixed at 00.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        f.findViewById(R.id.execute_btn).performClick();
        assertEquals("请上传截图", toast());

        File red = png("red.png", 0xff0000);
        pick(f, red, png("green.png", 0x00ff00));
        RecyclerView tiles = f.findViewById(R.id.fujian_list);
        // Three tiles: the two uploads and the "+" tile.
        Ui.waitUntil(() -> tiles.getAdapter().getItemCount() == 3);
        List<String> urls = new ArrayList<>();
        for (Object tile : rows(tiles)) {
            urls.add(((OrderAddImgEntity) tile).getImgUrl());
        }
        // newest upload first, the "+" tile stays last
        assertTrue(urls.toString(), urls.get(0).startsWith("http://localhost:8090/files/up/")
                && urls.get(1).startsWith("http://localhost:8090/files/up/") && urls.get(2).isEmpty());
        boolean served = false;
        // The order of the two uploads is not fixed, so the red file's bytes must match at least
        // one of the two served files.
        for (String url : urls.subList(0, 2)) {
            served |= Arrays.equals(Files.readAllBytes(red.toPath()), get(url));
        }
        assertTrue("the uploaded screenshot is served back", served);
        f.findViewById(R.id.execute_btn).performClick();
        assertEquals("请输入反馈内容", toast());

        ((EditText) f.findViewById(R.id.implement_explain_et)).setText("已在APP要闻栏目发布");
        f.findViewById(R.id.execute_btn).performClick();
        Ui.settle();
        assertEquals("反馈成功", toast());
        assertTrue(f.isFinishing());
        // Notice 145: the detail offers the feedback, the instruction moved from pending to done
        assertEquals("查看反馈", ((TextView) d.findViewById(R.id.feedback_btn)).getText().toString());
        // The submitted instruction leaves the pending list, which drops to 2 rows, and is the
        // first row of the done list.
        assertEquals(2, rows(list(a, "f0", R.id.listView)).size());
        assertEquals(1L, (long) ((OrderEntity) rows(list(a, "f1", R.id.listView)).get(0)).getInstructId());
    }

    @Test
    public void screenshotTilesFollowThePickersSelection() throws Exception {
        login(USER);
        OrderFeedBackActivity f = start(OrderFeedBackActivity.class,
                intent(OrderFeedBackActivity.class).putExtra("id", "3").putExtra("instructId", "3").putExtra("type", 0));
        RecyclerView tiles = f.findViewById(R.id.fujian_list);
        // With no screenshot yet, child 0 is the only tile, the "+" tile.
        tiles.getChildAt(0).findViewById(R.id.root).performClick();
        Intent picker = shadowOf(f).getNextStartedActivityForResult().intent;
        // The same picker Intent is answered repeatedly, each time with a one-file selection.
        File a = png("a.png", 0x123456), b = png("b.png", 0x654321), c = png("c.png", 0xabcdef);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // each answer is the picker's whole selection (one file), all given before the uploads answer
        File[][] steps = {{a, a}, {b}, {c, b}};
        for (File[] answers : steps) {
            for (File picked : answers) {
                Intent result = new Intent();
                result.setClipData(ClipData.newRawUri("shots", Uri.fromFile(picked)));
                shadowOf(f).receiveResult(picker, Activity.RESULT_OK, result);
            }
            Ui.settle();
            // one tile for the one picked file (a picked again while uploading, then b instead of a,
            // then c dropped before its upload answered), and the "+" tile
            assertEquals(2, tiles.getAdapter().getItemCount());
            File shown = answers[answers.length - 1];
            // The remaining tile must show the last file answered in this step, compared byte for
            // byte with what the service returns.
            assertArrayEquals(Files.readAllBytes(shown.toPath()), get(((OrderAddImgEntity) rows(tiles).get(0)).getImgUrl()));
        }
        // The handler is reset before the assertion, so a failure cannot leave it installed for
        // later tests.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void controlFeedbackNeedsOnlyTextAndKnownScreenshotIsNotUploadedAgain() throws Exception {
        login(USER);
        File shot = png("shot.png", 0x0000ff);
        Intent i = intent(OrderFeedBackActivity.class).putExtra("id", "3").putExtra("instructId", "3").putExtra("type", 0);
        // The first form uploads the screenshot, so the service already holds that file when the
        // second form picks it.
        OrderFeedBackActivity first = start(OrderFeedBackActivity.class, i);
        pick(first, shot);
        Ui.waitUntil(() -> ((RecyclerView) first.findViewById(R.id.fujian_list)).getAdapter().getItemCount() == 2);
        first.finish();

        // Clears the log, so only the second form's log lines are checked.
        ShadowLog.clear();
        OrderFeedBackActivity f = start(OrderFeedBackActivity.class,
                intent(OrderFeedBackActivity.class).putExtra("id", "2").putExtra("instructId", "2").putExtra("type", 1));
        // With type 1, the publicity fields section is hidden, so only the text is required.
        assertEquals(View.GONE, f.findViewById(R.id.xc_l).getVisibility());
        pick(f, shot);
        Ui.waitUntil(() -> ((RecyclerView) f.findViewById(R.id.fujian_list)).getAdapter().getItemCount() == 2);
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.append(item.msg).append('\n');
        }
        // The log must contain the existing-resource message and no upload message, showing the
        // known screenshot was not sent again.
        assertTrue(log.toString(), log.toString().contains("资源已经存在") && !log.toString().contains("上传图片资源"));
        f.findViewById(R.id.execute_btn).performClick();
        assertEquals("请输入反馈内容", toast());
        ((EditText) f.findViewById(R.id.implement_explain_et)).setText("已处置");
        f.findViewById(R.id.execute_btn).performClick();
        Ui.settle();
        assertEquals("反馈成功", toast());

        // without a type the form cannot be filled
        OrderFeedBackActivity none = start(OrderFeedBackActivity.class, intent(OrderFeedBackActivity.class).putExtra("id", "3"));
        assertEquals("未知错误，请联系管理员", toast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void j40_feedbackDetailShowsFeedbackAndPictures() {
        login(USER);
        String pics = "http://localhost:8090/files/img_2.png,http://localhost:8090/files/img_3.png";
        // A presenter with a null view submits feedback for instruction 1 directly, with two
        // picture URLs joined by a comma.
        new OrderFeedBackPresent(null).feedback("1", "1", "已转发至首页", pics,
                "微信公众号", "西峰发布", "http://localhost:8090/page/doc/1", "2024-06-11 10:00:00");
        Ui.settle();
        OrderListActivity a = start(OrderListActivity.class, intent(OrderListActivity.class));
        ((View) a.findViewById(R.id.order_dealed).getParent()).performClick();
        // Opens row 0 of the done list, the instruction the feedback was just sent for.
        OrderDetailActivity d = start(OrderDetailActivity.class, tap(a, list(a, "f1", R.id.listView), 0, R.id.root));
        assertEquals("查看反馈", ((TextView) d.findViewById(R.id.feedback_btn)).getText().toString());
        d.findViewById(R.id.feedback_btn).performClick();
        OrderFeedBackDetailActivity fd = start(OrderFeedBackDetailActivity.class, shadowOf(d).getNextStartedActivity());
        String shown = Ui.texts(fd.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[[XC-2024-001]区委宣传部宣传指令][发布渠道：微信公众号-西峰发布]"
                + "[发布地址：http://localhost:8090/page/doc/1][发布时间：2024-06-11 10:00:00][反馈内容：已转发至首页]"
                + "[提单位：西峰区融媒体中心][提交时间："));
        // The picture rows are the comma-separated URLs in their original order.
        assertEquals(Arrays.asList(pics.split(",")), rows(fd.findViewById(R.id.fujian_list)));

        // a control feedback sent without screenshots shows no picture row
        new OrderFeedBackPresent(null).feedback("2", "2", "已处置", "", "", "", "", "");
        Ui.settle();
        OrderFeedBackDetailActivity none = start(OrderFeedBackDetailActivity.class, intent(OrderFeedBackDetailActivity.class)
                .putExtra("entity", "{\"id\":\"2\",\"instructId\":2,\"type\":1}"));
        assertTrue(Ui.texts(none.getWindow().getDecorView()).contains("[反馈内容：已处置]"));
        assertEquals(0, rows(none.findViewById(R.id.fujian_list)).size());
    }

    @Test
    public void j41_readerDownloadsOnceThenOpensTbs() throws Exception {
        login(USER);
        OrderListActivity a = start(OrderListActivity.class, intent(OrderListActivity.class));
        OrderDetailActivity d = start(OrderDetailActivity.class, tap(a, list(a, "f0", R.id.listView), 2, R.id.root));
        Intent open = tap(d, d.findViewById(R.id.fujian_list), 0, R.id.root);
        FilesRederActivity r = start(FilesRederActivity.class, open);
        // The reader asks for storage permissions on start. The int array's default values of 0
        // equal PERMISSION_GRANTED, so every permission is granted.
        String[] asked = shadowOf(r).getLastRequestedPermission().requestedPermissions;
        int[] granted = new int[asked.length];
        r.onRequestPermissionsResult(127, asked, granted);
        File file = new File(Environment.getExternalStorageDirectory(), "yulan/11notice-1.txt");
        // The open button appears only after the download has finished.
        Ui.waitUntil(() -> r.findViewById(R.id.open_file).getVisibility() == View.VISIBLE);
        // The stored file's bytes must equal what the service sends for that attachment.
        assertArrayEquals(get("http://localhost:8090/files/notice-1.txt"), Files.readAllBytes(file.toPath()));
        // the served TBS package takes the file: with no X5 core on this host it offers its own open-with dialog
        Ui.settle();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // The latest dialog must come from the document library's own dialog package, which shows
        // that the library received the file.
        assertTrue(String.valueOf(chooser), chooser != null && chooser.getClass().getName().startsWith("com.tencent.smtt.sdk.ui.dialog."));

        // a second open uses the stored copy: no permission request, no download
        Files.write(file.toPath(), "kept".getBytes());
        FilesRederActivity again = start(FilesRederActivity.class, open);
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(View.VISIBLE, again.findViewById(R.id.open_file).getVisibility());
        Ui.settle();
        // The contents are still "kept", so the second open did not download the file again.
        assertEquals("kept", new String(Files.readAllBytes(file.toPath())));

        // storage refused: nothing is downloaded
        FilesRederActivity refused = start(FilesRederActivity.class, tap(d, d.findViewById(R.id.fujian_list), 1, R.id.root));
        asked = shadowOf(refused).getLastRequestedPermission().requestedPermissions;
        // the permission dialog dismissed: Android answers with no results
        refused.onRequestPermissionsResult(127, new String[0], new int[0]);
        assertEquals("获得权限失败,您可以设置中打开", toast());
        ShadowToast.reset();
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // All permissions explicitly denied gives the same toast.
        refused.onRequestPermissionsResult(127, asked, denied);
        Ui.settle();
        assertEquals("获得权限失败,您可以设置中打开", toast());
        // With storage refused, the attachment file was never written.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "yulan/12img_1.png").exists());
    }

    @Test
    public void j42_approveOrRejectWithOpinionAndListsReload() {
        login(USER);
        ComingDealActivity a = start(ComingDealActivity.class, intent(ComingDealActivity.class));
        // Fragment 0 holds the pending tasks and fragment 1 the decided ones; both use
        // R.id.all_list.
        RecyclerView pending = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.all_list);
        RecyclerView decided = a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.all_list);
        assertEquals(3, rows(pending).size());
        assertEquals(0, rows(decided).size());

        TaskDetailActivity t = start(TaskDetailActivity.class, tap(a, pending, 0, R.id.view_root));
        // The task detail loads the news page of the task into its WebView.
        assertEquals("http://localhost:8090/page/doc/1009", shadowOf((WebView) t.findViewById(R.id.webview)).getLastLoadedUrl());
        // Pending tasks show the approve and reject buttons.
        assertEquals(View.VISIBLE, t.findViewById(R.id.bottom_layout).getVisibility());
        t.findViewById(R.id.adopt_btn).performClick();
        // Approving asks for an opinion in a dialog, then finishes the screen and reloads both
        // lists.
        clickOk(ShadowDialog.getLatestDialog(), "同意发布");
        assertTrue(t.isFinishing());
        assertEquals(2, rows(pending).size());
        assertEquals(1, rows(decided).size());

        TaskDetailActivity t2 = start(TaskDetailActivity.class, tap(a, pending, 0, R.id.view_root));
        t2.findViewById(R.id.reject_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The negative button closes the dialog without rejecting, so the pending count stays 2.
        dialog.findViewById(R.id.dialog_negative).performClick();
        Ui.settle();
        assertFalse(dialog.isShowing());
        assertEquals(2, rows(pending).size());
        t2.findViewById(R.id.reject_btn).performClick();
        clickOk(ShadowDialog.getLatestDialog(), "图片来源不明");
        assertTrue(t2.isFinishing());
        assertEquals(1, rows(pending).size());
        // The decided list shows both tasks with their outcomes.
        assertTrue(Ui.texts(decided), Ui.texts(decided).contains("[全区文明城市创建推进会召开][已驳回]"));
        assertTrue(Ui.texts(decided), Ui.texts(decided).contains("[西峰区中小学秋季招生政策发布][已通过]"));

        // a decided task opens read-only, with the opinion given
        Intent done = tap(a, decided, 0, R.id.view_root);
        // Decided row 0 is the rejected task, and its opinion travels in the serializable entity
        // extra.
        assertEquals("图片来源不明", ((ApprovalTask) done.getSerializableExtra("entity")).getOpReason());
        // A decided task opens with the approve and reject buttons hidden.
        assertEquals(View.GONE, start(TaskDetailActivity.class, done).findViewById(R.id.bottom_layout).getVisibility());
    }
}
