/*
 * Robolectric tests that start the app at the splash screen, reach the home screen, open a
 * channel's news list, and then tap, pull and scroll it to check paging, caching and the screen
 * each news type opens. The helpers share the application's queue of started activities: startApp
 * clears it before and after launch, so next() in a test returns only Intents caused by that
 * test's own taps. offline() swaps the context that ContextHolder hands out, so later requests
 * fail or succeed; a test that calls offline(true) calls offline(false) again before it depends on
 * the network. The visits counters come from system properties, which live for the whole JVM, so a
 * test clears the keys it counts.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.OrderUnitEntity;
import cn.cylemex.dcy.model.ShareEntity;
import cn.cylemex.dcy.model.TopicInfo;
import cn.cylemex.dcy.ui.activity.CaiShiCommentListActivity;
import cn.cylemex.dcy.ui.activity.LoginActivity;
import cn.cylemex.dcy.ui.activity.NewsDetailActivity;
import cn.cylemex.dcy.ui.activity.PhotoNewsBrowserActivity;
import cn.cylemex.dcy.ui.activity.ShareAppActivity;
import cn.cylemex.dcy.ui.activity.SplashActivity;
import cn.cylemex.dcy.ui.activity.TopicActivity;
import cn.cylemex.dcy.ui.activity.VideoDetailListActivity;
import cn.cylemex.dcy.ui.activity.WebActivity;
import cn.cylemex.dcy.ui.adapter.WrapNews;
import cn.cylemex.dcy.ui.fragment.NewsListFragment;
import cn.cylemex.dcy.ui.fragment.TopicNewsListFragment;
import cn.cylemex.dcy.ui.widgets.banner.KamHorizontalScrollView;
import cn.cylemex.dcy.utils.NewsUtil;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.utils.video.SampleCoverVideo2;
import cn.cylemex.xifeng.ui.activity.MainDemoActivity;
import cn.cylemex.xifeng.ui.fragment.HomeFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.j256.ormlite.table.TableUtils;

import common.ContextHolder;
import common.db.DatabaseHelper;
import common.model.Notice;
import common.utils.RxBus;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import testsupport.AppRule;
import testsupport.Session;
import testsupport.Ui;

/**
 * Home channels, channel news lists and the news screens they open (J9-J15), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeNewsJobsTest {
    @Rule
    public AppRule app = new AppRule();

    @Before
    public void setUp() throws Exception {
        // 数据库单例跨测试存活：清掉上个测试缓存的频道与新闻
        TableUtils.clearTable(DatabaseHelper.getInstance().getConnectionSource(), Category.class);
        TableUtils.clearTable(DatabaseHelper.getInstance().getConnectionSource(), News.class);
        // The privacy flag is stored as 1 before any screen starts, so every test begins with the
        // same stored value. The queue is cleared so that an Intent left by the previous test is
        // never read by next().
        SharedPreferencesUtils.saveIsShowPrivacy(1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Like Ui.waitUntil, but lets the clock run, so delayed posts (Picasso, debounces) happen. */
    private static void waitFor(BooleanSupplier c) {
        // Each poll moves the main looper's clock forward 100 ms before checking the condition.
        // Results posted with a delay therefore arrive, and Ui.waitUntil still decides when to
        // give up.
        Ui.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.getAsBoolean();
        });
    }

    private static Intent next() {
        // Removes and returns the oldest started-activity Intent that has not been read yet, or
        // null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** No network: requests go to a closed port (the app's own context hands out base_url). */
    private static void offline(boolean off) {
        Context ctx = RuntimeEnvironment.getApplication();
        Resources r = ctx.getResources();
        // A Resources copy that shares the real assets, metrics and configuration. It answers only
        // R.string.base_url with a port-1 address and passes every other string id to the real
        // resources.
        Resources dead = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.base_url ? "http://localhost:1/" : super.getString(id);
            }
        };
        // When off is false, ContextHolder gets the real application again, so base_url resolves
        // normally.
        ContextHolder.initialize(!off ? ctx : new ContextWrapper(ctx) {
            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself means that code asking ContextHolder's context for
                // its application context still reaches the overridden resources, not the real
                // application's.
                return this;
            }

            @Override
            public Resources getResources() {
                return dead;
            }
        });
    }

    /** The launcher, then the screen it opens. */
    private static MainDemoActivity startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The splash screen is only set up. The Intent it starts is then used to build
        // MainDemoActivity, because Robolectric does not launch started activities by itself.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] main = new Intent[1];
        // A one-element array holds the Intent because a lambda cannot assign a local variable.
        // Polling ends at the first started activity.
        waitFor(() -> (main[0] = next()) != null);
        assertEquals(MainDemoActivity.class.getName(), main[0].getComponent().getClassName());
        MainDemoActivity m = Robolectric.buildActivity(MainDemoActivity.class, main[0]).setup().get();
        // Later helpers call home(m).getView(), which is null until HomeFragment has created its
        // view.
        waitFor(() -> home(m).getView() != null);
        // Clears Intents started during home setup, so a test's next() sees only what its own
        // actions start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return m;
    }

    private static HomeFragment home(MainDemoActivity m) {
        // Takes the activity's first fragment to be HomeFragment; the cast throws if another
        // fragment comes first.
        return (HomeFragment) m.getSupportFragmentManager().getFragments().get(0);
    }

    private static ViewPager pager(MainDemoActivity m) {
        return home(m).getView().findViewById(R.id.vp);
    }

    private static NewsListFragment channel(MainDemoActivity m, int index) {
        // Switches the page without smooth scrolling, so the page's fragment can be looked up
        // right away.
        pager(m).setCurrentItem(index, false);
        for (Fragment f : home(m).getChildFragmentManager().getFragments()) {
            // Child fragments are matched by their "index" argument rather than by order, because
            // the pager may hold neighbouring pages too.
            if (f instanceof NewsListFragment && f.getArguments().getInt("index") == index) {
                NewsListFragment p = (NewsListFragment) f;
                // Returns only after the list has rows. A channel that never loads leaves the
                // decision to waitFor's timeout.
                waitFor(() -> p.mDatas.size() > 0);
                return p;
            }
        }
        // Reached when no child fragment has that index, for example when the pager did not create
        // that page.
        throw new AssertionError("no tab " + index);
    }

    private static int position(List<News> list, long id) {
        // Linear search by news id. The result is an index into mDatas, not an adapter position.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) return i;
        }
        throw new AssertionError("no row " + id);
    }

    /** Taps a row of the channel list and returns the screen it opens. */
    private static Intent tapRow(NewsListFragment p, long id) {
        // Adapter positions count header views first. With the single carousel header, the row at
        // mDatas index 3 sits at adapter position 4.
        int pos = position(p.mDatas, id) + ((BaseQuickAdapter) p.recyclerView.getAdapter()).getHeaderLayoutCount();
        // Scrolling first makes sure the row has a bound view holder. Without it,
        // findViewHolderForAdapterPosition returns null for rows off screen.
        p.recyclerView.scrollToPosition(pos);
        Ui.settle();
        // The click goes to the R.id.root child of the row, not to the itemView itself.
        p.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.root).performClick();
        // Lets 600 ms of clock run, so a click handled with a delay has started its activity
        // before next() reads the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return next();
    }

    private static String texts(Activity a) {
        return Ui.texts(a.getWindow().getDecorView());
    }

    /** A pull down on the list; Robolectric draws no frames, so the spinner's settle animation is ended as a frame would. */
    private static void pull(ViewGroup refresh) {
        // Every event carries the same timestamp. The finger goes down at y=100, moves in 40 px
        // steps from 140 to 1180, and lifts at 1200, a drag of 1100 px.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y < 1200; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
        // For each child with a running animation, getTransformation at time 0 starts it and at 60
        // s runs it past its end. onAnimationEnd is then invoked by reflection, since no frame
        // would do it.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            Animation a = refresh.getChildAt(i).getAnimation();
            if (a != null) {
                a.getTransformation(0, new Transformation());
                a.getTransformation(60_000, new Transformation());
                ReflectionHelpers.callInstanceMethod(refresh.getChildAt(i), "onAnimationEnd");
            }
        }
    }

    private static int visits(String key) {
        // Reads the visit count stored in a system property under the given key, with 0 when the
        // property was never set.
        return Integer.parseInt(System.getProperty("stubserver.visit." + key, "0"));
    }

    @Test
    public void homeShowsChannelsTopImageAndReportsPageChanges() {
        // These counters are JVM-wide system properties, so they are cleared to make the counts
        // below start at zero.
        System.clearProperty("stubserver.visit.2:101");
        System.clearProperty("stubserver.visit.2:102");
        MainDemoActivity first = startApp();
        waitFor(() -> pager(first).getAdapter() != null);
        assertEquals("[推荐][要闻][本地][视频]", Ui.texts(home(first).getView().findViewById(R.id.stl_main)));
        // The home screen opens on tab 1, not tab 0.
        assertEquals(1, pager(first).getCurrentItem());
        // 顶部背景图取自 appStart 的 ext，按屏宽缩放
        ImageView top = home(first).getView().findViewById(R.id.dw_top_img);
        // At xhdpi (2 px per dp) the 360dp-wide screen is 720 px, so a drawable width of 720 shows
        // the image was scaled to the screen width.
        waitFor(() -> top.getDrawable() != null && top.getDrawable().getIntrinsicWidth() == 720);
        // The first start records exactly one visit under key 2:102 for the page it opens on.
        waitFor(() -> visits("2:102") == 1);
        // 下次启动：缓存的频道先建一次标签，服务端的再建一次；换页仍只报一次
        MainDemoActivity m = startApp();
        // The second start adds exactly one more visit, although the tabs are built twice, from
        // cached and from fetched channels.
        waitFor(() -> visits("2:102") == 2);
        // The tab views are children of the strip's first child, so child 0 of that container is
        // the first tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home(m).getView().findViewById(R.id.stl_main)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        waitFor(() -> visits("2:101") == 1);
        Ui.settle();
        assertEquals(0, pager(m).getCurrentItem());
        // After settling, the counts are still 1 and 2. The tab switch was reported once, and the
        // page reached at start was not reported again.
        assertEquals(1, visits("2:101"));
        assertEquals(2, visits("2:102"));
    }

    @Test
    public void firstStartWithoutNetworkLoadsChannelsWhenNetworkReturns() {
        offline(true);
        MainDemoActivity m = startApp();
        Ui.settle();
        // With no network and no cached channels (setUp emptied the Category table), the pager
        // never gets an adapter.
        assertNull(pager(m).getAdapter());
        // readSiteId gives -1 while no site id has been stored.
        assertEquals(-1, SharedPreferencesUtils.readSiteId());
        offline(false);
        // Calls the activity's network callback directly, as a connectivity change would.
        m.onNetChange(true);
        waitFor(() -> pager(m).getAdapter() != null);
        // The site id is stored once the channels arrive after the network returns.
        assertEquals(1, SharedPreferencesUtils.readSiteId());
        assertEquals("[推荐][要闻][本地][视频]", Ui.texts(home(m).getView().findViewById(R.id.stl_main)));
    }

    @Test
    public void channelListPagesRefreshesAndIsCachedForNextStart() {
        MainDemoActivity m = startApp();
        NewsListFragment p = channel(m, 0);
        RecyclerView list = p.recyclerView;
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // 第一页：轮播头（置顶的两条）+ 10 行，行样式按类型
        assertEquals(10, p.mDatas.size());
        assertEquals(1, adapter.getHeaderLayoutCount());
        assertTrue(Ui.texts(list.getChildAt(0)).contains("西峰区召开2024年重点项目推进会"));
        List<Integer> types = new ArrayList<>();
        for (News n : p.mDatas) {
            types.add(n.getItemType());
        }
        // The item type of each of the first ten rows, in list order. The row adapter picks each
        // row's layout from this type.
        assertEquals("[0, 2, 3, 11, 1, 2, 0, 2, 3, 0]", types.toString());
        // Adds 1 for the carousel header to turn the mDatas index into an adapter position.
        list.scrollToPosition(position(p.mDatas, 1006) + 1);
        Ui.settle();
        assertTrue(list.findViewHolderForAdapterPosition(position(p.mDatas, 1006) + 1).itemView
                .findViewById(R.id.video_player) instanceof SampleCoverVideo2);
        // 上拉加载第二页（最后两条），再拉没有更多
        for (int i = 0; i < 3; i++) {
            // Scrolling up and then to the end makes the list reach its bottom again, so the
            // load-more trigger fires on each round. The first round brings 12 rows, and rounds
            // two and three must keep it at 12.
            list.scrollBy(0, -300);
            list.scrollBy(0, 5000);
            waitFor(() -> p.mDatas.size() == 12);
        }
        assertEquals("西峰区启动夏季防汛应急演练", p.mDatas.get(11).getTitle());
        assertEquals(12, p.mDatas.size());
        list.scrollToPosition(0);
        Ui.settle();
        // a tap on the carousel (above its pictures) stays on the shown picture
        KamHorizontalScrollView carousel = list.getChildAt(0).findViewById(R.id.banner_my);
        ViewGroup pictures = (ViewGroup) carousel.getChildAt(0);
        // The picture view at child index 1 of the strip is the one read before and after the tap.
        String shown = Ui.texts(pictures.getChildAt(1));
        long t = SystemClock.uptimeMillis();
        // The tap lands at y=2, inside the carousel's top edge; down and up happen at the same
        // point, so there is no drag.
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 2, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 2, 0));
        assertEquals(shown, Ui.texts(pictures.getChildAt(1)));
        // the carousel's snap back ends (a frame after its animation) before the next gesture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With no frames drawn, computeScroll is called by hand so the scroller's finished state
        // is applied.
        carousel.computeScroll();
        // a recommendation row bound again with six units after two shows all six
        News recommend = new com.google.gson.Gson().fromJson("{'id':1,'type':5,'title':'推荐','dchRecommend':[{'siteName':'U1'},{'siteName':'U2'}]}"
                .replace('\'', '"'), News.class);
        // Inserting at mDatas index 0 places the row right after the carousel header.
        p.mDatas.add(0, recommend);
        list.getAdapter().notifyDataSetChanged();
        Ui.settle();
        List<OrderUnitEntity> six = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            six.add(new OrderUnitEntity());
            six.get(i - 1).setSiteName("U" + i);
        }
        // The same News object gets a six-unit list, so the rebind must replace the two unit views
        // it drew before.
        recommend.setDchRecommend(six);
        list.getAdapter().notifyDataSetChanged();
        Ui.settle();
        assertTrue(Ui.texts(list), Ui.texts(list).contains("[U1][关注][U2][关注][U3][关注][U4][关注][U5][关注][U6][关注]"));
        // Removes the inserted row, so the refresh and cache checks count only rows from the
        // server.
        p.mDatas.remove(0);
        list.getAdapter().notifyDataSetChanged();
        // 下拉刷新回到第一页
        ViewGroup refresh = p.getView().findViewById(R.id.refreshLayout);
        pull(refresh);
        // Waits for both the first page (10 rows) and the end of the spinner, so the refresh has
        // fully completed.
        waitFor(() -> p.mDatas.size() == 10 && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refresh).isRefreshing());
        // 下次启动没有网络：先显示缓存的频道和新闻
        offline(true);
        MainDemoActivity again = startApp();
        assertEquals("[推荐][要闻][本地][视频]", Ui.texts(home(again).getView().findViewById(R.id.stl_main)));
        NewsListFragment cached = channel(again, 0);
        assertEquals(10, cached.mDatas.size());
        offline(false);
    }

    @Test
    public void channelListAsksAFailedPageAgainAndReloadsWhenNetworkReturns() {
        MainDemoActivity m = startApp();
        NewsListFragment p = channel(m, 0);
        RecyclerView list = p.recyclerView;
        // offline, loading page 2 fails; back online, the next load-more brings it
        offline(true);
        // Scrolling to the end asks for page 2, which fails while base_url points at the closed
        // port.
        list.scrollBy(0, 5000);
        Ui.settle();
        assertEquals(10, p.mDatas.size());
        offline(false);
        // Scrolling up and back down brings the list to its end again, so load-more fires a second
        // time and asks for the same page.
        list.scrollBy(0, -300);
        list.scrollBy(0, 5000);
        waitFor(() -> p.mDatas.size() == 12);
        // the network state says online again (Notice 142): the list reloads, no row twice
        m.onNetChange(true);
        Ui.settle();
        // The reload replaces the 12 rows with page 1's 10. The rows are not appended, so none
        // appear twice.
        assertEquals(10, p.mDatas.size());
    }

    @Test
    public void newsItemOpensTheScreenOfItsMediaType() {
        MainDemoActivity m = startApp();
        NewsListFragment p = channel(m, 0);
        // Each tap opens a different screen for the row's media type. Ids 1003 to 1009 are rows of
        // the first page.
        assertEquals(NewsDetailActivity.class.getName(), tapRow(p, 1003).getComponent().getClassName());
        assertEquals(PhotoNewsBrowserActivity.class.getName(), tapRow(p, 1005).getComponent().getClassName());
        assertEquals(VideoDetailListActivity.class.getName(), tapRow(p, 1006).getComponent().getClassName());
        Intent topic = tapRow(p, 1007);
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        // The topic screen gets the whole News as a serializable extra, and its topic id equals
        // the row's id.
        assertEquals(1007, ((News) topic.getSerializableExtra("news")).getTopicId());
        Intent web = tapRow(p, 1008);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:8090/page/doc/1008", web.getStringExtra("uri"));
        assertEquals(NewsDetailActivity.class.getName(), tapRow(p, 1009).getComponent().getClassName());
        // 外链类型却没有 extUrl：按普通文章打开
        News link = p.mDatas.get(position(p.mDatas, 1008));
        // An empty extUrl on a link row must fall back to the article screen. goDetail is called
        // directly, with the activity as context.
        link.setExtUrl("");
        NewsUtil.goDetail(link, m);
        assertEquals(NewsDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void articleDetailLikesCommentsRelatedAndShare() {
        // Builds the article screen from the Intent the tap on row 1003 produced.
        Intent open = tapRow(channel(startApp(), 0), 1003);
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        waitFor(() -> texts(a).contains("相关推荐"));
        // The expected text stops partway through the date, so the check does not depend on the
        // rest of the date.
        assertTrue(texts(a), texts(a).contains("[西峰区夏粮收购工作有序开展][西峰融媒  2024-06-"));
        assertTrue(texts(a).contains("[评论(0)]"));
        RecyclerView detail = a.findViewById(R.id.news_detail_list);
        // Two taps on the same like button: the count goes up to 7 and then back to 6, so the
        // second tap takes the like back.
        detail.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_detail_f).performClick();
        waitFor(() -> Ui.texts(detail).startsWith("[7]"));
        detail.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_detail_f).performClick();
        waitFor(() -> Ui.texts(detail).startsWith("[6]"));
        // related rows that showed no reads, bound again with reads, show them
        List<WrapNews> rows = ((BaseQuickAdapter<WrapNews, ?>) detail.getAdapter()).getData();
        // Rows from adapter index 2 onward are related news. They are bound first with 0 reads and
        // then with 12, so the second bind must replace the empty read count.
        for (int reads : new int[]{0, 12}) {
            for (WrapNews w : rows.subList(2, rows.size())) {
                w.getNews().setReadCount(reads);
            }
            detail.getAdapter().notifyDataSetChanged();
            Ui.settle();
        }
        assertTrue(Ui.texts(detail), Ui.texts(detail).contains("[12浏览]"));
        // 评论：未登录去登录，空内容不发
        EditText input = a.findViewById(R.id.send_edt);
        input.setText("好消息");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Signs in after the first send was sent to the login screen instead.
        Session.login("13800000001");
        // Whitespace-only text is treated as empty and not sent.
        input.setText("  ");
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        input.setText("好消息");
        a.findViewById(R.id.btn_send).performClick();
        waitFor(() -> texts(a).contains("[评论(1)]"));
        RecyclerView comments = a.findViewById(R.id.comment_list);
        assertEquals("好消息", ((cn.cylemex.dcy.model.CommentEntity) ((BaseQuickAdapter) comments.getAdapter()).getData().get(0)).getComment());
        // A successful send clears the input field.
        assertEquals("", input.getText().toString());
        // 相关推荐与分享
        detail.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root).performClick();
        assertEquals(1001, ((News) next().getSerializableExtra("news")).getId());
        a.findViewById(R.id.top_share).performClick();
        ShareEntity share = (ShareEntity) next().getSerializableExtra("shareItem");
        assertEquals("西峰区夏粮收购工作有序开展", share.getTitle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoNewsPagesLikesSavesTheShownPhotoAndShares() throws Exception {
        Intent open = tapRow(channel(startApp(), 0), 1005);
        PhotoNewsBrowserActivity a = Robolectric.buildActivity(PhotoNewsBrowserActivity.class, open).setup().get();
        // The counter reads "1/4" while the first of four photos is shown.
        waitFor(() -> texts(a).startsWith("[1/4]"));
        ViewPager pager = a.findViewById(R.id.photo_browser_pager);
        // 第 4 张还是灰色占位时点保存：什么也不存（后面只存下一张）
        pager.setCurrentItem(3);
        a.findViewById(R.id.photo_save_tv).performClick();
        pager.setCurrentItem(2);
        // Waits for both the counter on photo 3 and the end of its loading indicator, so the save
        // below takes a loaded image.
        waitFor(() -> texts(a).startsWith("[3/4") && a.findViewById(R.id.photo_loading_iv).getVisibility() == View.GONE);
        a.findViewById(R.id.like_l).performClick();
        waitFor(() -> texts(a).contains("[21][0]"));
        // 保存的是正在看的第 3 张（img_3，橙色 #e69138）
        a.findViewById(R.id.photo_save_tv).performClick();
        waitFor(() -> "已保存至SD卡news_photo文件夹".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "news_photo").listFiles();
        // Exactly one file shows that the save made while photo 4 was still a placeholder wrote
        // nothing.
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        int pixel = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(8, 8);
        // The red and green channels of pixel (8,8) must each be within 8 of 0xe6 and 0x91. The
        // tolerance allows for lossy JPEG encoding.
        assertTrue(Integer.toHexString(pixel), Math.abs((pixel >> 16 & 0xff) - 0xe6) < 8 && Math.abs((pixel >> 8 & 0xff) - 0x91) < 8);
        a.findViewById(R.id.comment_l).performClick();
        Ui.settle();
        Intent comments = next();
        assertEquals(CaiShiCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1005, comments.getLongExtra("id", 0));
        a.findViewById(R.id.share_l).performClick();
        Ui.settle();
        assertEquals("图说：董志塬上麦浪翻滚", ((ShareEntity) next().getSerializableExtra("shareItem")).getTitle());
        // 标成图片新闻的文章没有图集：提示后关闭
        News article = new News();
        article.setId(1003);
        // Media type 2 routes to the photo browser, although news 1003 is an article with no photo
        // set.
        article.setMediaType(2);
        article.setTitle("西峰区夏粮收购工作有序开展");
        NewsUtil.goDetail(article, a);
        // Builds the photo browser from the Intent goDetail just started.
        PhotoNewsBrowserActivity none = Robolectric.buildActivity(PhotoNewsBrowserActivity.class, next()).setup().get();
        waitFor(none::isFinishing);
        assertEquals("该新闻为图片新闻，然而却没有图片", ShadowToast.getTextOfLatestToast());
        // 没带新闻打开：提示后关闭
        PhotoNewsBrowserActivity empty = Robolectric.buildActivity(PhotoNewsBrowserActivity.class,
                new Intent(a, PhotoNewsBrowserActivity.class)).setup().get();
        assertEquals("该新闻已被删除", ShadowToast.getTextOfLatestToast());
        waitFor(empty::isFinishing);
    }

    @Test
    public void videoFeedStartsWithTheTappedVideoAndRefreshes() {
        Intent open = tapRow(channel(startApp(), 0), 1006);
        ActivityController<VideoDetailListActivity> c = Robolectric.buildActivity(VideoDetailListActivity.class, open).setup();
        VideoDetailListActivity a = c.get();
        RecyclerView list = a.findViewById(R.id.color_view_list);
        // Waits for four feed items and for the like and comment counts "[4][1]" of the tapped
        // video.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && texts(a).contains("[4][1]"));
        assertTrue(texts(a).contains("[千余名群众参加了开幕式。]"));
        a.findViewById(R.id.like_l).performClick();
        waitFor(() -> texts(a).contains("[5][1]"));
        a.findViewById(R.id.comment_l).performClick();
        Ui.settle();
        assertEquals(1006, next().getLongExtra("id", 0));
        a.findViewById(R.id.share_l).performClick();
        Ui.settle();
        assertEquals(ShareAppActivity.class.getName(), next().getComponent().getClassName());
        ViewGroup refresh = a.findViewById(R.id.cai_fresh);
        // Pulls to refresh; the feed still holds 4 items when the spinner stops.
        pull(refresh);
        waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refresh).isRefreshing());
        assertEquals(4, list.getAdapter().getItemCount());
        // 拖动中数据刚换过、还没重新排版就松手滑走：滑到下一条
        list.scrollBy(0, 100);
        list.getAdapter().notifyDataSetChanged();
        list.fling(0, 8000);
        waitFor(() -> !texts(a).contains("[千余名群众参加了开幕式。]"));
        // 滑近末尾时滚动回调一个接一个：只多要一页
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        Ui.settle();
        // pageIndex is a private field read by reflection, to count how many pages the feed asked
        // for.
        int page = ReflectionHelpers.getField(a, "pageIndex");
        for (int i = 0; i < 3; i++) {
            // Three 1 px scrolls near the end fire the scroll callback three times, and pageIndex
            // must still grow by exactly one.
            list.scrollBy(0, 1);
        }
        assertEquals(page + 1, (int) ReflectionHelpers.getField(a, "pageIndex"));
        Ui.settle();
        // 关掉之后不再响应通知（139 切换底栏；此前控件已解绑，空指针）
        c.pause().stop().destroy();
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava routes to its global handler are collected instead of crashing the
        // test.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Notice notice = new Notice();
        notice.type = 139;
        RxBus.getDefault().post(notice);
        Ui.settle();
        // The handler is reset before the assertion, so a failure cannot leave it installed for
        // later tests.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void topicShowsHeaderTagListsBriefAndShare() {
        Intent open = tapRow(channel(startApp(), 0), 1007);
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class, open).setup().get();
        waitFor(() -> texts(a).contains("[产业发展][美丽乡村]"));
        // The topic title appears twice at the top of the screen.
        assertTrue(texts(a).startsWith("[乡村振兴专题][乡村振兴专题]"));
        // The latest dialog, the loading dialog, must no longer be showing once the topic has
        // loaded.
        assertTrue("loading dialog closed", !ShadowDialog.getLatestDialog().isShowing());
        List<String> tagRows = new ArrayList<>();
        // Each tag's list fragment must reach 2 rows. The first title of each is collected in
        // fragment order.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicNewsListFragment) {
                waitFor(() -> ((TopicNewsListFragment) f).mDatas.size() == 2);
                tagRows.add(((TopicNewsListFragment) f).mDatas.get(0).getTitle());
            }
        }
        assertEquals("[西峰区政府常务会议研究多项议题, 图说：西峰区乡村新貌]", tagRows.toString());
        assertEquals(View.GONE, a.findViewById(R.id.txt_brief).getVisibility());
        // The brief starts hidden and becomes visible after the expand control is clicked.
        a.findViewById(R.id.expand_brief).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.txt_brief).getVisibility());
        a.findViewById(R.id.share_btn).performClick();
        assertEquals("http://localhost:8090/page/topic/1007", ((ShareEntity) next().getSerializableExtra("shareItem")).getUrl());
        // 专题详情里没有专题本身：页面照旧
        a.onGetTopicInfoSuccess(new Gson().fromJson("{\"tagList\":[]}", TopicInfo.class));
        assertTrue(texts(a).startsWith("[乡村振兴专题][乡村振兴专题]"));
        // 已删除的专题
        News deleted = new News();
        // Id -1 with media type 5 opens the topic screen for a topic that no longer exists.
        deleted.setId(-1);
        deleted.setMediaType(5);
        NewsUtil.goDetail(deleted, a);
        TopicActivity gone = Robolectric.buildActivity(TopicActivity.class, next()).setup().get();
        // The screen is already finishing right after setup.
        assertTrue(gone.isFinishing());
        assertEquals("专题已删除", ShadowToast.getTextOfLatestToast());
    }
}
