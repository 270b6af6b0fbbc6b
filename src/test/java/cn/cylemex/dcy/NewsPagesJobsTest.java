/*
 * Robolectric tests cover news screens: a web page and its JavaScript bridge, channel editing,
 * search with saved keywords, reading history, the city picker and a tag-filtered news grid.
 * Activities are built with Robolectric and driven by clicks and synthetic touches. Rows are read
 * through item, rows and tap, which need the rows to be laid out, and started intents are taken
 * one at a time with next. App events go over RxBus: notices() subscribes a collector that records
 * every Notice posted afterwards, so tests subscribe before acting and then index notices by
 * arrival order, while post() publishes a Notice and settles the looper.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.cylemex.dcy.db.KeyWordsManager;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.CityChosen;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.presenter.ArticleDetailPresent;
import cn.cylemex.dcy.ui.activity.ChannelActivity;
import cn.cylemex.dcy.ui.activity.CityListActivity;
import cn.cylemex.dcy.ui.activity.CityLockTipsActivity;
import cn.cylemex.dcy.ui.activity.HistoryActivity;
import cn.cylemex.dcy.ui.activity.LoginActivity;
import cn.cylemex.dcy.ui.activity.NewsDetailActivity;
import cn.cylemex.dcy.ui.activity.SearchActivity;
import cn.cylemex.dcy.ui.activity.ShareAppActivity;
import cn.cylemex.dcy.ui.activity.VideoDetailListActivity;
import cn.cylemex.dcy.ui.activity.WebActivity;
import cn.cylemex.dcy.ui.fragment.YunNewsListFragment;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.xifeng.ui.activity.MainDemoActivity;

import common.model.Notice;
import common.utils.NoticeOberver;
import common.utils.RxBus;
import common.vo.LocationResp;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import testsupport.AppRule;
import testsupport.Session;
import testsupport.Ui;

/**
 * J16-J21: web page and its JS bridge, channel editing, search, reading history, city picker, tag news grid.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPagesJobsTest {
    /**
     * The app's own page. The web test compares it against a link to another site to check who may
     * read the user's data.
     */
    private static final String PAGE = "http://localhost:8090/page/doc/1008";

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void webPageTalksToItsPageThroughTheMoblieBridge() throws Exception {
        // The screen reads the page address from "uri" and its heading from "title".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("uri", PAGE).putExtra("title", "西峰区政务服务网上办事大厅");
        ActivityController<WebActivity> c = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity web = c.get();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.web));
        assertEquals(PAGE, page.getLastLoadedUrl());
        assertEquals("[西峰区政务服务网上办事大厅]", Ui.texts(web.findViewById(R.id.txt_title)));
        // The share button stays hidden for this page.
        assertEquals(View.GONE, web.findViewById(R.id.share_btn).getVisibility());

        // The bridge object registered under the name "moblie"; js() calls its methods by
        // reflection.
        Object moblie = page.getJavascriptInterface("moblie");
        // Before login the bridge returns the string "null" as the user data.
        assertEquals("null", js(moblie, "getMessageFromMoblie"));
        js(moblie, "needLogin");
        // A page asking for login starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(web).getComponent().getClassName());
        js(moblie, "h52APPImage", "");   // 页面没给海报：用默认海报
        Intent share = next(web);
        assertEquals(ShareAppActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("shareType", 0));
        // With an empty poster, the share intent falls back to a default image whose URL ends with
        // the checked file name.
        assertTrue(share.getStringExtra("imgsUrl").endsWith("/andriodPoster.jpg"));
        js(moblie, "h52APPImage", "http://localhost:8090/files/img_2.png");
        assertEquals("http://localhost:8090/files/img_2.png", next(web).getStringExtra("imgsUrl"));

        Session.login("13800000001");
        Ui.settle();
        // After login, the page is told through a javascript:isLoginOk( URL carrying the user JSON
        // with the phone.
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:isLoginOk("));
        assertTrue(page.getLastLoadedUrl().contains("\"phone\": \"13800000001\""));
        assertTrue(((String) js(moblie, "getMessageFromMoblie")).contains("\"phone\": \"13800000001\""));
        // a link to another site opens in the same view: that site gets nothing of the user
        WebView view = web.findViewById(R.id.web);
        for (String url : new String[]{"http://other.example/page", PAGE}) {
            page.getWebViewClient().shouldOverrideUrlLoading(view, url);
            page.getWebViewClient().onPageStarted(view, url, null);
            // For the other site the phone must be absent and for PAGE present; comparing the two
            // booleans checks both cases in one line.
            assertEquals(url.equals(PAGE), ((String) js(moblie, "getMessageFromMoblie")).contains("\"phone\": \"13800000001\""));
        }
        post(135, 2);   // 微信分享成功
        assertEquals("javascript:androidFunction(\"successShare\")", page.getLastLoadedUrl());

        // Two history entries, so back steps back inside the web view (one goBack) instead of
        // closing the screen.
        page.pushEntryToHistory(PAGE);
        page.pushEntryToHistory("http://localhost:8090/page/about");
        web.findViewById(R.id.btn_back).performClick();
        Ui.settle();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // Close finishes the screen even with history left.
        web.findViewById(R.id.btn_close).performClick();
        assertTrue(web.isFinishing());
        c.pause().stop().destroy();
        // 页面关闭后的登录变化和分享结果不再发给它（此前空指针，设备上即崩溃）
        List<Throwable> crashes = new ArrayList<>();
        // Routes RxJava errors into the list, so a failure in a destroyed page's handler shows up
        // as an entry instead of being thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            UserManager.getInstance().logout();
            post(135, 2);
        } finally {
            // Restores the default handler even if a step throws, so later tests are not affected.
            RxJavaPlugins.reset();
        }
        // No errors reached the handler after the logout and the share notice.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void channelEditingWaitsForTheServerAndDrivesHome() {
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        MainDemoActivity main = Robolectric.buildActivity(MainDemoActivity.class).setup().get();
        Ui.settle();
        View home = main.getWindow().getDecorView();
        // Subscribed before any action, so the notice posted when the channel screen closes is
        // collected.
        List<Notice> notices = notices();
        home.findViewById(R.id.go_chanel).performClick();
        ChannelActivity a = Robolectric.buildActivity(ChannelActivity.class, next(main)).setup().get();
        Ui.settle();
        RecyclerView mine = a.findViewById(R.id.recyclerView);
        RecyclerView others = a.findViewById(R.id.un_sub_list);
        // Subscribed channels first, then unsubscribed ones marked with a plus sign.
        assertEquals("[推荐][要闻][本地][视频]", rows(mine));
        assertEquals("[+政务][+文旅]", rows(others));

        a.findViewById(R.id.edit_btn).performClick();
        Ui.settle();
        assertEquals("[完成]", Ui.texts(a.findViewById(R.id.edit_btn)));
        // In edit mode the channel at position 1 shows no delete icon, so it cannot be removed.
        assertEquals(View.INVISIBLE, item(mine, 1).findViewById(R.id.ivDelete).getVisibility());
        item(mine, 2).findViewById(R.id.ivDelete).performClick();
        // Deleting waits for the server: the row stays until the looper settles, then moves to the
        // end of the other list.
        assertEquals("[推荐][要闻][本地][视频]", rows(mine));   // 等服务端答复
        Ui.settle();
        assertEquals("[推荐][要闻][视频]", rows(mine));
        assertEquals("[+政务][+文旅][+本地]", rows(others));
        tap(others, 1);
        Ui.settle();
        // Tapping 文旅 (index 1) and then 政务, now at index 0, adds them to the subscribed list in
        // tap order.
        tap(others, 0);
        Ui.settle();
        assertEquals("[推荐][要闻][视频][文旅][政务]", rows(mine));

        // Drags position 2 left by 120 px.
        drag(mine, 2, -120);   // 拖到固定频道的位置：不动
        assertEquals("[推荐][要闻][视频][文旅][政务]", rows(mine));
        // Dragging the last channel left by 120 px swaps it with its neighbour.
        drag(mine, 4, -120);
        assertEquals("[推荐][要闻][视频][政务][文旅]", rows(mine));

        a.onBackPressed();   // 先退出编辑
        assertEquals("[编辑]", Ui.texts(a.findViewById(R.id.edit_btn)));
        assertFalse(a.isFinishing());
        // The second back press leaves the screen.
        a.onBackPressed();
        Ui.settle();
        assertTrue(a.isFinishing());
        // The last notice collected is type 136.
        assertEquals(136, notices.get(notices.size() - 1).type);
        assertTrue(Ui.texts(home).contains("[推荐][要闻][视频][政务][文旅]"));   // 首页按服务端的新顺序重建

        home.findViewById(R.id.go_chanel).performClick();
        ChannelActivity b = Robolectric.buildActivity(ChannelActivity.class, next(main)).setup().get();
        Ui.settle();
        RecyclerView again = b.findViewById(R.id.recyclerView);
        assertEquals("[推荐][要闻][视频][政务][文旅]", rows(again));
        // Outside edit mode, tapping row 3 closes the screen and moves the home pager to page 3.
        tap(again, 3);
        Ui.settle();
        assertTrue(b.isFinishing());
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void searchPagesResultsAndKeepsKeywords() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = a.findViewById(R.id.et_searchtext_search);
        RecyclerView results = a.findViewById(R.id.resultList);
        // A keyword with no results shows a toast and keeps the result list hidden.
        box.setText("火星");
        a.findViewById(R.id.cancel_tv).performClick();
        Ui.settle();
        assertEquals("没有搜索到相关记录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, results.getVisibility());

        box.setText("西峰区");
        a.findViewById(R.id.cancel_tv).performClick();
        Ui.settle();
        // First page of 10 results, then 16 after one scroll; a further scroll adds nothing.
        assertEquals(10, results.getAdapter().getItemCount());
        assertTrue(Ui.texts(item(results, 0)).startsWith("[西峰区召开2024年重点项目推进会]"));
        results.scrollBy(0, 100000);
        Ui.settle();
        assertEquals(16, results.getAdapter().getItemCount());
        results.scrollBy(0, 100000);
        Ui.settle();
        assertEquals(16, results.getAdapter().getItemCount());
        a.findViewById(R.id.cancel_tv).performClick();   // 同一关键字不重复保存
        Ui.settle();
        // Keywords are saved in search order, once each.
        assertEquals("[火星, 西峰区]", KeyWordsManager.getInstance().getKeywors().toString());
        tap(results, 0);
        // A result row opens its document through a News extra.
        assertEquals("西峰区召开2024年重点项目推进会", ((News) next(a).getSerializableExtra("news")).getTitle());

        SearchActivity b = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = b.findViewById(R.id.history_grid);
        // A new search screen lists the saved keywords.
        assertEquals("[火星][西峰区]", rows(history));
        item(history, 1).findViewById(R.id.history_word).performClick();
        Ui.settle();
        // Tapping a saved keyword searches again and shows the first page of 10.
        assertEquals(10, ((RecyclerView) b.findViewById(R.id.resultList)).getAdapter().getItemCount());
        b.findViewById(R.id.clear_history).performClick();
        // Clearing empties both the grid and the stored keywords.
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(KeyWordsManager.getInstance().getKeywors().isEmpty());
    }

    @Test
    public void readingHistoryListsWhatThisDeviceOpened() {
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Ui.settle();
        // Before reading anything, the history list shows only the empty-state row.
        assertTrue(Ui.texts(empty.findViewById(R.id.listView)).contains("[暂无数据]"));

        ArticleDetailPresent reader = new ArticleDetailPresent(null);
        // Reads the 21 documents 1001 to 1021, then 1030 alone after settling, so 1030 is read
        // last; 22 entries in all.
        for (long id = 1001; id <= 1021; id++) {
            reader.getArticle(id, 1);
        }
        Ui.settle();
        reader.getArticle(1030, 1);
        Ui.settle();
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Ui.settle();
        RecyclerView list = a.findViewById(R.id.listView);
        // Pages of 20: 20 rows first, 22 after scrolling, and no more on a further scroll.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(Ui.texts(item(list, 0)).startsWith("[周祖陵森林公园夏日游]"));   // 最后读的在前
        list.scrollBy(0, 100000);
        Ui.settle();
        assertEquals(22, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        Ui.settle();
        assertEquals(22, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        Ui.settle();
        tap(list, 0);
        // The top row is the document read last.
        assertEquals(1030L, ((News) next(a).getSerializableExtra("news")).getId());
    }

    @Test
    public void cityPickerPostsTheChosenDistrict() {
        List<Notice> notices = notices();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CityListActivity.class);
        CityListActivity a = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        // With no saved location, tapping the location row chooses nothing and the screen stays
        // open.
        a.findViewById(R.id.location_tv).performClick();   // 未定位：没有可选的
        assertFalse(a.isFinishing());
        RecyclerView districts = a.findViewById(R.id.distreet_list);
        // The district list shows 11 items before any city is tapped.
        assertEquals(11, districts.getAdapter().getItemCount());
        // Tapping the second city replaces the district rows with that city's districts, as the
        // next assertion shows.
        tap(a.findViewById(R.id.city_list), 1);
        Ui.settle();
        assertEquals("[][钟山区][][六枝特区][][水城县][][盘州市]", rows(districts));
        // Picking a district closes the screen and posts a type 130 notice with the city and
        // district.
        tap(districts, 1);
        assertTrue(a.isFinishing());
        assertChosen(notices.get(0), 130, "六盘水市", "六枝特区");

        // With "isChange" set and the city locked, picking posts type 129, saves the area code and
        // opens the lock tips screen.
        CityListActivity b = Robolectric.buildActivity(CityListActivity.class, new Intent(pick).putExtra("isChange", true)).setup().get();
        b.findViewById(R.id.lock_city).performClick();
        tap(b.findViewById(R.id.distreet_list), 2);
        assertChosen(notices.get(1), 129, "贵阳市", "云岩区");
        assertEquals("A07A01A05", SharedPreferencesUtils.readAreaCode());
        Intent tips = next(b);
        assertEquals(CityLockTipsActivity.class.getName(), tips.getComponent().getClassName());
        CityLockTipsActivity t = Robolectric.buildActivity(CityLockTipsActivity.class, tips).setup().get();
        t.findViewById(R.id.btn_know).performClick();
        assertTrue(t.isFinishing());

        // A saved last location fills the location row, and tapping it posts that city and
        // district as type 130.
        LocationResp here = new LocationResp();
        here.setCity("庆阳市");
        here.setDistrict("西峰区");
        here.setAreaCode("A09A01");
        SharedPreferencesUtils.saveLastLocation(here);
        CityListActivity c = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        assertEquals("[西峰区]", Ui.texts(c.findViewById(R.id.location_tv)));
        c.findViewById(R.id.location_tv).performClick();
        assertChosen(notices.get(2), 130, "庆阳市", "西峰区");
    }

    @Test
    public void tagNewsGridShowsImageCardsInTwoColumns() {
        // A bare activity only hosts the fragment under test.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView grid = tagGrid(host, "202");
        // 1023 没有题图，不进网格
        assertEquals(2, grid.getAdapter().getItemCount());
        View apple = item(grid, 0);
        View video = item(grid, 1);
        assertTrue(Ui.texts(apple).startsWith("[西峰苹果喜获丰收][西峰融媒]"));
        assertTrue(Ui.texts(video).startsWith("[视频：西峰香包制作技艺展示][西峰融媒]"));
        // Same top, and video left of apple's right edge or further, means the two cards sit side
        // by side.
        assertEquals(apple.getTop(), video.getTop());
        assertTrue(video.getLeft() >= apple.getRight());
        // The video player view is shown only on the video card.
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_player).getVisibility());
        assertEquals(View.GONE, apple.findViewById(R.id.video_player).getVisibility());
        video.findViewById(R.id.root).performClick();
        assertEquals(VideoDetailListActivity.class.getName(), next(host).getComponent().getClassName());

        // A tag with no documents gives only the empty-state row.
        assertEquals("[暂无数据]", Ui.texts(tagGrid(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), "999")));
    }

    private static RecyclerView tagGrid(AppCompatActivity host, String tagId) {
        YunNewsListFragment fragment = new YunNewsListFragment();
        Bundle args = new Bundle();
        // Arguments "app" set to 1 and "categoryId" set to the tag id.
        args.putInt("app", 1);
        args.putString("categoryId", tagId);
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, and the settle that follows lets its data load
        // before its recyclerView field is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Ui.settle();
        return fragment.recyclerView;
    }

    private static void assertChosen(Notice notice, int type, String city, String district) {
        assertEquals(type, notice.type);
        CityChosen chosen = (CityChosen) notice.content;
        // Compares city and district as one string, so a failure shows both names.
        assertEquals(city + " " + district, chosen.getName() + " " + chosen.getDis().getName());
    }

    /** Long-presses a channel and drags it sideways by dx pixels, a frame between moves. */
    private static void drag(RecyclerView list, int position, float dx) {
        View v = item(list, position);
        // Starts from the centre of the channel's cell.
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long click is what starts dragging; the DOWN event before it gives the list a touch
        // to follow.
        v.performLongClick();
        // Twelve moves 20 ms apart, idling the main looper between them so the drag gets frames;
        // for dx = -120 each step moves 10 px.
        for (int k = 1; k <= 12; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x + dx * k / 12, y, 0));
        }
        // The drag ends with UP at the full offset, 300 ms after DOWN.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + dx, y, 0));
        Ui.settle();
    }

    private static View item(RecyclerView list, int position) {
        // Works only for rows that are laid out; for others no view holder is found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each row is expected to have a view with id root that handles the tap.
     */
    private static void tap(RecyclerView list, int position) {
        item(list, position).findViewById(R.id.root).performClick();
    }

    private static String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Concatenates the texts of every adapter position, so all rows must be laid out.
            sb.append(Ui.texts(item(list, i)));
        }
        return sb.toString();
    }

    private static Intent next(Activity activity) {
        // Each call takes the next started intent, so repeated calls walk through them in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Object js(Object bridge, String method, Object... args) throws Exception {
        // Every parameter is typed String, so the argument count selects the bridge method; for
        // example, h52APPImage with one argument is looked up as taking one String.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        return bridge.getClass().getMethod(method, types).invoke(bridge, args);
    }

    private static void post(int type, Object content) {
        Notice notice = new Notice();
        notice.type = type;
        notice.content = content;
        RxBus.getDefault().post(notice);
        // Settles so subscribers have handled the notice before the test checks its effect.
        Ui.settle();
    }

    private static List<Notice> notices() {
        List<Notice> got = new ArrayList<>();
        // Every Notice posted after this call is added to the returned list in arrival order.
        RxBus.getDefault().toObservable(Notice.class).subscribe(new NoticeOberver<Notice>() {
            @Override
            public void onNext(Notice notice) {
                got.add(notice);
            }
        });
        return got;
    }
}
