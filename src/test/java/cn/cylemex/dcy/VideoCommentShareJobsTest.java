/*
 * Drives the video tab, a document's comment list, a comment's replies and the share screen as
 * whole user flows under Robolectric. Each test builds real activities, taps views through the
 * shared tap helper, and asserts on shown texts, started intents, toasts and the Notice events
 * posted on RxBus. UserManager, RxBus, GSYVideoManager, Picasso and RxJavaPlugins are process-wide
 * singletons shared by every test, so login is cleared before each test and the Rx plugins are
 * reset in a finally. Login happens midway through a flow with Session.login, so the first send in
 * a flow meets the login screen. WeChat responses reach WXEntryActivity as intents built by
 * fromWechat.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.ui.activity.CaiShiCommentListActivity;
import cn.cylemex.dcy.ui.activity.CommentDetailActivity;
import common.vo.Page;
import cn.cylemex.dcy.ui.activity.LoginActivity;
import cn.cylemex.dcy.ui.activity.ShareAppActivity;
import cn.cylemex.dcy.ui.adapter.ColorFullViewNewsAdapter;
import cn.cylemex.dcy.ui.fragment.CaiShiFragment;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.xifeng.ui.activity.MainDemoActivity;
import cn.cylemex.xifeng.wxapi.WXEntryActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import common.model.Notice;
import common.utils.RxBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppRule;
import testsupport.Session;
import testsupport.Ui;

/**
 * J22-J25: the video tab, a document's comments, a comment's replies, and sharing through WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoCommentShareJobsTest {
    /**
     * JUnit only applies a rule held in a public field, and it applies it around every test here.
     */
    @Rule
    public AppRule app = new AppRule();

    /** UserManager is a static singleton: a login from an earlier test would outlive it. */
    @Before
    public void loggedOut() {
        UserManager.getInstance().clear();
    }

    /**
     * Casts the found view, so the id must name a TextView in the activity's own layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife drops a second tap in the same frame). */
    private static void tap(View v) {
        v.performClick();
        Ui.settle();
    }

    /**
     * Only events posted after this subscription reach the list, so each test calls it before the
     * action whose notices it checks; the list then keeps growing, which is why checks read its
     * last element.
     */
    private static List<Notice> notices() {
        List<Notice> list = new ArrayList<>();
        RxBus.getDefault().toObservable(Notice.class).subscribe(list::add);
        return list;
    }

    /**
     * setup() takes the activity through create, start and resume, and settling lets the first
     * page of comments bind before any assert. The "id" extra is the doc id, the same extra the
     * video tab puts on its comment intent.
     */
    private static Activity commentList(long docId) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CaiShiCommentListActivity.class).putExtra("id", docId);
        Activity a = Robolectric.buildActivity(CaiShiCommentListActivity.class, in).setup().get();
        Ui.settle();
        return a;
    }

    /**
     * Searches only the attached children, so the row must be scrolled into view first. On a miss,
     * the error lists every shown text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not shown in " + Ui.texts(list));
    }

    /**
     * Both the comment list and the comment detail screens use the send_edt and btn_send ids, so
     * one helper serves both.
     */
    private static void send(Activity a, String content) {
        ((EditText) a.findViewById(R.id.send_edt)).setText(content);
        tap(a.findViewById(R.id.btn_send));
    }

    /** The default avatar's width as Picasso shows it (its context is the first test's, whatever its density). */
    private static int defaultAvatarWidth() {
        // Picasso.get() returns one instance for the process, and its context is read by
        // reflection. Loading the drawable through that context gives the width Picasso itself
        // would show, whatever the current test's qualifiers.
        Context picasso = ReflectionHelpers.getField(com.squareup.picasso.Picasso.get(), "context");
        return picasso.getResources().getDrawable(R.mipmap.me_user_logo).getIntrinsicWidth();
    }

    /**
     * Relies on MainDemoActivity having added the tab fragment during setup; only the first
     * CaiShiFragment found is returned.
     */
    private static CaiShiFragment videoTab(MainDemoActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaiShiFragment) return (CaiShiFragment) f;
        }
        throw new AssertionError("no video tab");
    }

    @Test
    public void videoTabJob() {
        // Stored before the main activity is built, so the value is in place when it is created.
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        MainDemoActivity main = Robolectric.buildActivity(MainDemoActivity.class).setup().get();
        CaiShiFragment tab = videoTab(main);
        RecyclerView pager = tab.color_view_list;
        View root = tab.getView();
        // The first page holds 7 documents in this test data; waitUntil polls until all are in the
        // adapter.
        Ui.waitUntil(() -> pager.getAdapter().getItemCount() == 7);
        ViewGroup bottom = main.findViewById(cn.cylemex.xifeng.R.id.llBottom);
        // Bottom bar child 1 selects the video tab; child 0 leaves it, which is why tapping 0
        // stops playback below.
        tap(bottom.getChildAt(1));
        // the newest media doc is a set of 4 pictures: each shown once
        assertEquals("[1/4]", Ui.texts(pager.getChildAt(0)));
        assertTrue(Ui.texts(root), Ui.texts(root).contains("[一组图片带你看董志塬麦收美景。][20][0]"));
        // The like count shown as 20 in the panel goes to 21 after one tap.
        tap(root.findViewById(R.id.like_l));
        assertEquals("21", ((TextView) root.findViewById(R.id.like_tv)).getText().toString());

        // swipe up: the next doc (a video) snaps in and plays
        pager.scrollBy(0, 300);
        // The scroll moves off the first item before the fling; settling lets the snap finish and
        // playback start before the asserts.
        pager.fling(0, 8000);
        Ui.settle();
        assertTrue(Ui.texts(root), Ui.texts(root).contains("[千余名群众参加了开幕式。][4][1]"));
        assertTrue(GSYVideoManager.instance().isPlaying());
        // Play position 1 is the adapter index of the video, the second document.
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());
        tap(bottom.getChildAt(0));
        assertFalse(GSYVideoManager.instance().isPlaying());
        tap(bottom.getChildAt(1));
        assertTrue(GSYVideoManager.instance().isPlaying());

        tap(root.findViewById(R.id.content));
        assertEquals(View.VISIBLE, root.findViewById(R.id.content_sc).getVisibility());
        tap(root.findViewById(R.id.share_l));
        // getNextStartedActivity pops the recorded intent, so each call consumes one start; the
        // share tap started ShareAppActivity with the document as a serializable shareItem.
        ShareEntity share = (ShareEntity) shadowOf(main).getNextStartedActivity().getSerializableExtra("shareItem");
        assertEquals("视频：西峰区举办全民健身运动会", share.getTitle());
        assertTrue(share.getUrl().endsWith("/page/doc/1006"));

        // a comment posted on the comment screen comes back as the tab's count
        tap(root.findViewById(R.id.comment_l));
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(1006L, comments.getLongExtra("id", 0));
        Activity list = Robolectric.buildActivity(CaiShiCommentListActivity.class, comments).setup().get();
        Ui.settle();
        // Logged in before sending, so the post goes through instead of opening LoginActivity.
        Session.login("13800000001");
        send(list, "好看");
        // The tab itself is never touched, yet its count goes from 1 to 2. The comment screen
        // posts the count, as Notice 141 in commentListJob shows.
        assertEquals("2", ((TextView) root.findViewById(R.id.comment_tv)).getText().toString());

        // the next swipe lands on a picture set of 3 and the video stops
        pager.scrollBy(0, 300);
        pager.fling(0, 8000);
        Ui.settle();
        assertTrue(Ui.texts(root), Ui.texts(root).contains("[1/3]"));
        // Leaving the video for a picture set stops the shared player.
        assertFalse(GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void videoTabButtonsBeforeTheListAndNoticesAfterTheTabCloses() {
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors with no subscriber to take them are collected here instead of crashing, and
        // the list must stay empty at the end.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // requests wait until the buttons are tapped
        TestScheduler io = new TestScheduler();
        // Work scheduled on the io scheduler queues on the TestScheduler and only runs at
        // triggerActions, so the taps and the fling happen while the list is still empty.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            ActivityController<MainDemoActivity> main = Robolectric.buildActivity(MainDemoActivity.class).setup();
            CaiShiFragment tab = videoTab(main.get());
            RecyclerView pager = tab.color_view_list;
            // like, comment and share before the list has come act on nothing, nor does a swipe
            for (int id : new int[]{R.id.like_l, R.id.comment_l, R.id.share_l}) {
                tap(tab.getView().findViewById(id));
            }
            pager.fling(0, 8000);
            // The handler is removed first, so requests made after the queued ones run on the real
            // io scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
            io.triggerActions();
            Ui.waitUntil(() -> pager.getAdapter().getItemCount() == 7);
            // the like then goes to the first item, shown in the panel
            tap(tab.getView().findViewById(R.id.like_l));
            assertEquals("21", ((TextView) tab.getView().findViewById(R.id.like_tv)).getText().toString());

            // the main screen closes; a comment list opened later posts its count (Notice 141)
            main.pause().stop().destroy();
            Activity list = commentList(1006);
            assertEquals("1条评论", text(list, R.id.top_title));
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // reset restores every plugin, error handler included, so later tests in the same
            // process see the default schedulers.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void videoTabAsksTheNextPageOnceAndFlingsWhileAPageComesIn() throws Exception {
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        MainDemoActivity main = Robolectric.buildActivity(MainDemoActivity.class).setup().get();
        CaiShiFragment tab = videoTab(main);
        RecyclerView pager = tab.color_view_list;
        Ui.waitUntil(() -> pager.getAdapter().getItemCount() == 7);
        tap(((ViewGroup) main.findViewById(cn.cylemex.xifeng.R.id.llBottom)).getChildAt(1));
        // item 5 of 7 is two from the end: a slow swipe there asks page 2 once
        pager.scrollToPosition(5);
        Ui.settle();
        for (int i = 0; i < 5; i++) {
            pager.scrollBy(0, 20);
            Ui.settle();
        }
        assertEquals(2, (int) ReflectionHelpers.getField(tab, "pageIndex"));

        // a page's answer (notifyDataSetChanged) lands just before a fling: the next item snaps in
        pager.getAdapter().notifyDataSetChanged();
        pager.fling(0, 8000);
        Ui.settle();
        // Index 6 is the last of the 7 documents; its brief in the tab's texts shows the fling
        // snapped to it.
        News last = ((ColorFullViewNewsAdapter) pager.getAdapter()).getData().get(6);
        assertTrue(Ui.texts(tab.getView()), Ui.texts(tab.getView()).contains("[" + last.getBrief() + "]"));
    }

    @Test
    public void commentListJob() {
        List<Notice> notices = notices();
        Activity a = commentList(1006);
        RecyclerView list = a.findViewById(R.id.comment_list);
        assertEquals("1条评论", text(a, R.id.top_title));
        assertEquals("视频：西峰区举办全民健身运动会", text(a, R.id.article_title));
        // 5 likes, 1 reply
        assertTrue(Ui.texts(list), Ui.texts(list).startsWith("[小西][5][运动会很精彩。]"));
        assertTrue(Ui.texts(list).endsWith("[1回复]"));
        // Loading the list already posts Notice 141.
        assertEquals(141, notices.get(notices.size() - 1).type);

        send(a, "沙发");
        // Not logged in yet, so sending opens LoginActivity instead of posting.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Session.login("13800000001");
        // Blank input made of spaces counts as empty and gives the same toast as no input.
        send(a, "  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 10; i++) {
            send(a, "评论" + i);
        }
        // One loaded comment plus 10 posted gives 11 in the title, and the last notice carries 11
        // as its content.
        assertEquals("11条评论", text(a, R.id.top_title));
        assertEquals(11, notices.get(notices.size() - 1).content);
        // Only 10 rows are held at first. Scrolling to position 9, the tenth, loads the rest and
        // brings the adapter to 11.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        Ui.settle();
        assertEquals(11, list.getAdapter().getItemCount());

        // like and unlike the oldest comment on its row
        list.scrollToPosition(10);
        Ui.settle();
        View row = row(list, "运动会很精彩。");
        tap(row.findViewById(R.id.like_type));
        // The like moves the count from 5 to 6 and selects the like icon.
        assertTrue(Ui.texts(row), Ui.texts(row).startsWith("[小西][6]") && row.findViewById(R.id.like_type).isSelected());
        // bound again, the row keeps the like; a comment without an avatar shows the default one, not the row's last
        int defaultAvatar = defaultAvatarWidth();
        View shown = row;
        // Each poll advances the main looper 250 ms so Picasso's load can land. Waiting until the
        // width differs from the default proves the row showed a loaded avatar before it is
        // cleared.
        Ui.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) shown.findViewById(R.id.ivAvatar)).getDrawable().getIntrinsicWidth() != defaultAvatar;
        });
        for (CommentEntity c : ((BaseQuickAdapter<CommentEntity, ?>) list.getAdapter()).getData()) {
            // Id 6 is the preexisting comment, the one whose detail intent is checked at the end.
            if (c.getId() == 6) c.setAvatar("");
        }
        list.getAdapter().notifyDataSetChanged();
        Ui.settle();
        row = row(list, "运动会很精彩。");
        assertTrue(Ui.texts(row), Ui.texts(row).startsWith("[小西][6]") && row.findViewById(R.id.like_type).isSelected());
        // After the rebind, the row shows the default avatar rather than the image it held before.
        assertEquals(defaultAvatar, ((ImageView) row.findViewById(R.id.ivAvatar)).getDrawable().getIntrinsicWidth());
        tap(row.findViewById(R.id.like_type));
        // A second tap undoes the like: back to 5, and the icon is deselected.
        assertTrue(Ui.texts(row), Ui.texts(row).startsWith("[小西][5]") && !row.findViewById(R.id.like_type).isSelected());

        tap(row.findViewById(R.id.root));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the doc id as a long extra and the comment as Gson JSON under
        // "entity".
        assertEquals(1006L, detail.getLongExtra("docId", 0));
        assertEquals(6L, new Gson().fromJson(detail.getStringExtra("entity"), CommentEntity.class).getId());
    }

    @Test
    public void commentDetailJob() {
        Activity list = commentList(1006);
        // Child 0 is the newest row, the comment that has one reply.
        tap(((RecyclerView) list.findViewById(R.id.comment_list)).getChildAt(0).findViewById(R.id.root));
        Activity a = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Ui.settle();
        RecyclerView replies = a.findViewById(R.id.comment_list);
        assertEquals("1条回复", text(a, R.id.title));
        assertTrue(Ui.texts(replies), Ui.texts(replies).startsWith("[小西][5][运动会很精彩。]"));
        assertTrue(Ui.texts(replies).contains("[西峰居民][0][明年还要参加。]"));
        // bound again to a reply without an avatar, its row shows the default one, not the row's last
        int defaultAvatar = defaultAvatarWidth();
        Ui.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) row(replies, "明年还要参加。").findViewById(R.id.ivAvatar)).getDrawable().getIntrinsicWidth() != defaultAvatar;
        });
        ((CommentEntity) ((BaseQuickAdapter<?, ?>) replies.getAdapter()).getData().get(0)).setAvatar("");
        replies.getAdapter().notifyDataSetChanged();
        Ui.settle();
        assertEquals(defaultAvatar, ((ImageView) row(replies, "明年还要参加。").findViewById(R.id.ivAvatar)).getDrawable().getIntrinsicWidth());
        // likeCount_f likes the comment in the header: 5 becomes 6 and like_img is selected.
        tap(a.findViewById(R.id.likeCount_f));
        assertTrue(Ui.texts(replies).startsWith("[小西][6]"));
        assertTrue(a.findViewById(R.id.like_img).isSelected());

        EditText input = a.findViewById(R.id.send_edt);
        View sendButton = a.findViewById(R.id.btn_send);
        input.requestFocus();
        // Focusing the input is what shows the send button.
        assertEquals(View.VISIBLE, sendButton.getVisibility());
        send(a, "说得好");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Session.login("13800000001");
        input.requestFocus();
        send(a, "");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        input.requestFocus();
        send(a, "说得好");
        assertEquals("2条回复", text(a, R.id.title));
        // A successful post adds one to the title and takes the focus off the input.
        assertFalse(input.isFocused());

        // reply to a reply: its author and text are quoted
        tap(row(replies, "明年还要参加。").findViewById(R.id.replay_count));
        // Tapping a reply's replay_count turns the hint into a reply to its author, focuses the
        // input and shows the send button.
        assertEquals("回复西峰居民:", input.getHint().toString());
        assertTrue(input.isFocused());
        assertEquals(View.VISIBLE, sendButton.getVisibility());
        send(a, "同意");
        assertEquals("3条回复", text(a, R.id.title));
        // The posted text quotes the reply as "//@author:text" after the new words.
        assertTrue(Ui.texts(replies), Ui.texts(replies).contains("[同意//@西峰居民:明年还要参加。]"));
        // a first page that comes back without data empties the list below the comment
        ((CommentDetailActivity) a).commentGetListSuccess(new Page<>());
        Ui.settle();
        assertFalse(Ui.texts(replies), Ui.texts(replies).contains("明年还要参加。"));
    }

    /**
     * Builds the intent WXEntryActivity is started with in place of the WeChat app. The response's
     * fields go into the bundle through toBundle, and the remaining extras name the package, SDK
     * version and content.
     */
    private static Intent fromWechat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    @Test
    public void shareJob() {
        ShareEntity entity = new ShareEntity();
        entity.setTitle("视频：航拍董志塬");
        entity.setBrief("从空中俯瞰董志塬的壮美。");
        entity.setUrl("http://localhost:8090/page/doc/1024");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ShareAppActivity.class).putExtra("shareItem", entity);
        Activity a = Robolectric.buildActivity(ShareAppActivity.class, in).setup().get();
        RecyclerView grid = a.findViewById(R.id.share_grid);
        // A document share offers three targets: two WeChat ones and copying the link.
        assertEquals("[微信好友][朋友圈][复制链接]", Ui.texts(grid));
        // no WeChat app: the SDK says so and nothing is sent
        tap(grid.getChildAt(0).findViewById(R.id.root));
        // No WeChat package is installed yet, so the SDK's toast appears and the screen stays
        // open.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        tap(grid.getChildAt(2).findViewById(R.id.root));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying the link puts the document's url on the clipboard and closes the screen.
        assertEquals(entity.getUrl(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(a.isFinishing());

        // with WeChat: the page goes to its timeline
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is registered with the shadow package manager before b is built, so b's
        // share sees WeChat installed.
        shadowOf(a.getPackageManager()).installPackage(wechat);
        Activity b = Robolectric.buildActivity(ShareAppActivity.class, in).setup().get();
        tap(((RecyclerView) b.findViewById(R.id.share_grid)).getChildAt(1).findViewById(R.id.root));
        Intent req = shadowOf(b).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        // The request is rebuilt from the started intent's extras. Target 1 sends to the timeline
        // scene with the document's title.
        SendMessageToWX.Req sent = new SendMessageToWX.Req(req.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertEquals("视频：航拍董志塬", sent.message.title);
        assertTrue(b.isFinishing());

        // a poster: two targets and the picture
        Intent poster = new Intent(RuntimeEnvironment.getApplication(), ShareAppActivity.class)
                .putExtra("shareType", 1).putExtra("imgsUrl", "http://localhost:8090/files/img_1.png");
        Activity c = Robolectric.buildActivity(ShareAppActivity.class, poster).setup().get();
        assertEquals("[微信好友][朋友圈]", Ui.texts(c.findViewById(R.id.share_grid)));
        assertEquals(View.VISIBLE, c.findViewById(R.id.poster_img).getVisibility());
        // An intent with no extras has nothing to share and only shows a toast.
        Robolectric.buildActivity(ShareAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareAppActivity.class)).setup();
        assertEquals("没有可分享的内容", ShadowToast.getTextOfLatestToast());

        // WeChat's answer: success is Notice 135 with content 2; a cancel posts nothing
        List<Notice> notices = notices();
        SendMessageToWX.Resp cancel = new SendMessageToWX.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Either answer closes WXEntryActivity; a user cancel posts nothing.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWechat(cancel)).setup().get().isFinishing());
        Ui.settle();
        assertTrue(notices.isEmpty());
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWechat(ok)).setup().get().isFinishing());
        Ui.settle();
        assertEquals(1, notices.size());
        assertEquals(135, notices.get(0).type);
        // Success posts exactly one Notice: type 135, content 2.
        assertEquals(2, notices.get(0).content);
    }
}
