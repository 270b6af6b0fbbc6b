/*
 * Robolectric tests drive the screens reached from the profile tab: editing the profile, the
 * favourites list, the user's own comments, the feedback form and the about page. Most tests log
 * in with their own phone number through Session, then open screens with the helpers borrowed from
 * AccountJobsTest. They check rendered texts, toasts, started intents and the user stored in
 * UserManager. List data is seeded first through ArticleDetailPresent and then paged with
 * scrollToEnd. Per-test preparation and cleanup are delegated to one AccountJobsTest instance,
 * which also supplies the main activity and its profile tab.
 */
package cn.cylemex.dcy;

import static cn.cylemex.dcy.AccountJobsTest.click;
import static cn.cylemex.dcy.AccountJobsTest.next;
import static cn.cylemex.dcy.AccountJobsTest.open;
import static cn.cylemex.dcy.AccountJobsTest.texts;
import static cn.cylemex.dcy.AccountJobsTest.toast;
import static cn.cylemex.dcy.AccountJobsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.NewsWithComment;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.ArticleDetailPresent;
import cn.cylemex.dcy.ui.activity.AboutUsActivity;
import cn.cylemex.dcy.ui.activity.FavoriteActivity;
import cn.cylemex.dcy.ui.activity.FeedBackActivity;
import cn.cylemex.dcy.ui.activity.ModifyUserActivity;
import cn.cylemex.dcy.ui.activity.MyCommentListActivity;
import cn.cylemex.dcy.ui.fragment.MeFragment;
import testsupport.AppRule;
import testsupport.Session;
import testsupport.Ui;

/**
 * Screens behind the Me tab (J32-J36): profile, favourites, my comments, feedback, about us.
 */
@RunWith(RobolectricTestRunner.class)
public class MeScreensJobsTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * A plain instance rather than a superclass: its setUp and tearDown are called by hand, and
     * its meTab() and main field are used by the profile test.
     */
    final AccountJobsTest base = new AccountJobsTest();

    @Before
    public void setUp() {
        // Runs the shared preparation before every test here, so base.main and base.meTab() are
        // ready when a test needs them.
        base.setUp();
    }

    @After
    public void tearDown() {
        base.tearDown();
    }

    /** Scrolls the list to its end until load-more has nothing to add. */
    static int scrollToEnd(RecyclerView list) {
        // Item count at the start of the current pass; the loop stops when a pass adds nothing, so
        // the returned value is the final count.
        int before;
        do {
            before = list.getAdapter().getItemCount();
            // Up to ten large scrolls while the list can still move down, bounding the work on
            // very long lists.
            for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
                list.scrollBy(0, 5000);
            }
            // One more scroll even at the bottom, so load-more fires when the list already shows
            // its last row.
            list.scrollBy(0, 5000);
            Ui.settle();
        } while (list.getAdapter().getItemCount() > before);
        return before;
    }

    // J32
    @Test
    public void editProfileRenamesAndChangesTheAvatar() throws Exception {
        // The later checks assume this account starts with the generated nickname shown in the
        // form.
        Session.login("13900000008");
        MeFragment me = base.meTab();
        click(me.getView().findViewById(R.id.modify_user));
        // next(base.main) yields the intent the click started, and open builds the edit screen
        // from it.
        Activity edit = open(ModifyUserActivity.class, next(base.main)).get();
        assertEquals("[编辑资料][头像（点击更换）][昵称][用户0008][保存]", texts(edit));
        // A nickname of spaces only is rejected, as the following toast shows.
        type(edit.findViewById(R.id.nick_input), "  ");
        click(edit.findViewById(R.id.btn_save));
        assertEquals("昵称不能为空", toast());
        type(edit.findViewById(R.id.nick_input), "西峰小王");
        click(edit.findViewById(R.id.btn_save));
        assertEquals("昵称修改成功", toast());
        assertEquals("西峰小王", UserManager.getInstance().getUser().getNickName());
        // The profile tab shows the new name without being reopened.
        assertTrue(Ui.texts(me.getView()).startsWith("[西峰小王]"));

        // Captured before any picking so both the cancelled and the successful pick can be
        // compared against it.
        String avatar = UserManager.getInstance().getUser().getAvatar();
        click(edit.findViewById(R.id.avatar_l));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A cancelled picker with no data must leave the stored avatar as it was.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_CANCELED, null);
        Ui.settle();
        assertEquals(avatar, UserManager.getInstance().getUser().getAvatar());

        // An 8x8 PNG in the cache directory stands for the image the user picks.
        File png = new File(edit.getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(edit.findViewById(R.id.avatar_l));
        pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        // Answers the picker with a file URI to that PNG.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload completes asynchronously, so the test waits until the stored avatar URL
        // changes.
        Ui.waitUntil(() -> !avatar.equals(UserManager.getInstance().getUser().getAvatar()));
        Ui.settle();
        assertEquals("头像修改成功", toast());
        // Downloads from the new avatar URL and compares it byte for byte with the local file,
        // proving the exact PNG was stored.
        byte[] served = new URL(UserManager.getInstance().getUser().getAvatar()).openStream().readAllBytes();
        assertArrayEquals(Files.readAllBytes(png.toPath()), served);
    }

    // J33
    @Test
    public void favouritesPageTheLikedDocsAndOpenOne() {
        Session.login("13900000009");
        ActivityController<FavoriteActivity> c = open(FavoriteActivity.class, null);
        // The account starts with no favourites, so the list shows only its empty-state row.
        assertTrue(texts(c.get()).endsWith("[暂无数据]"));
        c.close();
        // A presenter with a null view, used only to like the 22 documents 1001 to 1022.
        ArticleDetailPresent likes = new ArticleDetailPresent(null);
        for (long id = 1001; id <= 1022; id++) {
            likes.like(id);
        }
        Ui.settle();
        c = open(FavoriteActivity.class, null);
        RecyclerView list = c.get().findViewById(R.id.all_list);
        // The first page holds 20 rows; scrollToEnd returning 22 shows the second page adds the
        // remaining 2.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(22, scrollToEnd(list));
        list.scrollToPosition(0);
        Ui.settle();
        News first = (News) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        // The first row on screen must show the title of the first adapter item.
        assertTrue(Ui.texts(list.getChildAt(0)).startsWith("[" + first.getTitle() + "]"));
        click(list.getChildAt(0).findViewById(R.id.root));
        Intent open = next(c.get());
        // The detail intent carries the clicked News under "news".
        assertEquals(first.getId(), ((News) open.getSerializableExtra("news")).getId());
        // 返回收藏：重新取第一页，不重复
        c.pause().stop().restart().start().resume();
        Ui.settle();
        Set<Long> ids = new HashSet<>();
        for (Object n : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // add returns false for an id already seen, so any repeated row fails here.
            assertTrue(ids.add(((News) n).getId()));
        }
        // Exactly one page of 20 distinct rows after the reload.
        assertEquals(20, ids.size());
    }

    // J34
    @Test
    public void myCommentsPageAndOpenTheCommentOrTheDoc() {
        Session.login("13900000010");
        ActivityController<MyCommentListActivity> c = open(MyCommentListActivity.class, null);
        // The account starts with no comments, so the screen shows its title and the empty-state
        // row.
        assertEquals("[我的评论][暂无数据]", texts(c.get()));
        c.close();
        ArticleDetailPresent comments = new ArticleDetailPresent(null);
        for (int k = 0; k < 12; k++) {
            // Even k comments on document 1001 and odd k on 1024; settling after each keeps their
            // order, so comment 11, on 1024, is the newest.
            comments.comment("评论" + k, k % 2 == 0 ? 1001 : 1024, 0);
            Ui.settle();
        }
        Activity a = open(MyCommentListActivity.class, null).get();
        RecyclerView list = a.findViewById(R.id.listView);
        // Pages of 10, so 10 rows first and 12 after paging.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(12, scrollToEnd(list));
        list.scrollToPosition(0);
        Ui.settle();
        // Newest first: the top row is comment 11.
        assertEquals("[评论11][刚刚]", Ui.texts(list.getChildAt(0)));
        // bound again to a comment whose doc has no pictures, the row drops the picture it showed
        ImageView picture = list.getChildAt(0).findViewById(R.id.ivAvatar);
        // Idles the main looper in 250 ms steps until the picture has loaded, seen as a drawable
        // wider than 10 px.
        Ui.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return picture.getDrawable().getIntrinsicWidth() > 10;
        });
        NewsWithComment first = (NewsWithComment) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        // Emptying both image lists and rebinding must clear the picture, so the drawable width
        // drops below 10.
        first.setHeaderImageFileList(new ArrayList<>());
        first.setImageFileList(new ArrayList<>());
        list.getAdapter().notifyDataSetChanged();
        Ui.settle();
        int width = ((ImageView) list.getChildAt(0).findViewById(R.id.ivAvatar)).getDrawable().getIntrinsicWidth();
        assertTrue("width " + width, width < 10);
        click(list.getChildAt(0).findViewById(R.id.root));
        Intent detail = next(a);
        // Tapping the row opens the comment detail with the document id (1024 for comment 11) and
        // the comment as JSON.
        assertEquals("cn.cylemex.dcy.ui.activity.CommentDetailActivity", detail.getComponent().getClassName());
        assertEquals(1024, detail.getLongExtra("docId", 0));
        assertTrue(detail.getStringExtra("entity").contains("\"comment\":\"评论11\""));
        // The second row is comment 10, on document 1001; tapping its picture opens that document
        // instead.
        click(list.getChildAt(1).findViewById(R.id.ivAvatar));
        Intent doc = next(a);
        assertEquals("cn.cylemex.dcy.ui.activity.NewsDetailActivity", doc.getComponent().getClassName());
        assertEquals("西峰区召开2024年重点项目推进会", ((News) doc.getSerializableExtra("news")).getTitle());
    }

    // J35
    @Test
    public void feedbackCountsChecksAndSubmits() {
        Session.login("13900000011");
        Activity f = open(FeedBackActivity.class, null).get();
        TextView counter = f.findViewById(R.id.content_swatcher);
        View submit = f.findViewById(R.id.btn_submit);
        // Empty box, counter at 0/400, and submit disabled.
        assertEquals("[意见反馈][][0/400][提交]", texts(f));
        assertFalse(submit.isEnabled());
        StringBuilder tooLong = new StringBuilder();
        // 401 characters, one over the limit.
        for (int i = 0; i < 401; i++) {
            tooLong.append('字');
        }
        type(f.findViewById(R.id.ed_feed), tooLong.toString());
        assertEquals("401/400", counter.getText().toString());
        // The counter turns opaque red once over the limit.
        assertEquals(0xffff0000, counter.getCurrentTextColor());
        // Submit stays clickable while over the limit but is refused with a toast.
        click(submit);
        assertEquals("字数有点多，限制400...", toast());
        // Clearing the text disables submit again.
        type(f.findViewById(R.id.ed_feed), "");
        assertFalse(submit.isEnabled());
        type(f.findViewById(R.id.ed_feed), "希望增加夜间模式。");
        // Nine characters give 9/400.
        assertEquals("9/400", counter.getText().toString());
        click(submit);
        assertEquals("提交成功,感谢您宝贵的意见", toast());
        // A successful submit closes the screen.
        assertTrue(f.isFinishing());

        // 没有手机号的用户（如只登了微信）
        UserManager.getInstance().saveOrUpdate(new Gson().fromJson("{\"id\":\"77\",\"nickName\":\"微信用户\"}", User.class));
        Activity noPhone = open(FeedBackActivity.class, null).get();
        type(noPhone.findViewById(R.id.ed_feed), "好");
        click(noPhone.findViewById(R.id.btn_submit));
        assertEquals("您的意见很重要，可是您要先绑定手机号码哦", toast());
        assertFalse(noPhone.isFinishing());
    }

    // J36
    @Test
    public void aboutUsShowsTheSitesRecord() {
        // Needs no login; the screen shows fixed texts only.
        Activity about = open(AboutUsActivity.class, null).get();
        assertEquals("[关于我们][西峰融媒是西峰区融媒体中心主办的新闻客户端。][邮箱][xifeng@example.com]"
                + "[网址][http://localhost:8090/page/about][微信公众号][西峰融媒][广告合作][0934-0000000]", texts(about));
    }
}
