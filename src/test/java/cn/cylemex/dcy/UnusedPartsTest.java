/*
 * Drives adapters, custom widgets, image loaders, database stores and a utility main under
 * Robolectric the way a caller would, then checks what each one shows or returns. Adapters are
 * attached to a RecyclerView that becomes the activity's content, and each row's texts are
 * collected. Widgets are built through the inflation constructor followed by onFinishInflate, and
 * image loads are awaited by advancing the main looper's clock. The helpers rows, row and
 * logosAfterRebind share the list field, so row and logosAfterRebind read whatever list rows last
 * showed. Each test sets activity itself before using a helper that needs it.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.dcy.db.DchManager;
import cn.cylemex.dcy.db.HomeBannerManager;
import cn.cylemex.dcy.db.KeyWordsManager;
import cn.cylemex.dcy.db.PaymentCategoryManager;
import cn.cylemex.dcy.db.PaymentItemManager;
import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.model.DiscoveryBlank;
import cn.cylemex.dcy.model.DiscoveryEntity;
import cn.cylemex.dcy.model.DiscoveryWrapNews;
import cn.cylemex.dcy.model.HomeBannerEntity;
import cn.cylemex.dcy.model.KeyWords;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.NewsLike;
import cn.cylemex.dcy.model.OrderUnitEntity;
import cn.cylemex.dcy.model.PaymentCategory;
import cn.cylemex.dcy.model.PushNewsEntity;
import cn.cylemex.dcy.model.TopicBean;
import cn.cylemex.dcy.model.TopicTag;
import cn.cylemex.dcy.model.YCityEntity;
import cn.cylemex.dcy.ui.adapter.ActivityListAdapter;
import cn.cylemex.dcy.ui.adapter.DchAdapter;
import cn.cylemex.dcy.ui.adapter.DchSelectAdapter;
import cn.cylemex.dcy.ui.adapter.DiscoveryAdapter;
import cn.cylemex.dcy.ui.adapter.GridAdapter;
import cn.cylemex.dcy.ui.adapter.LikeAdapter;
import cn.cylemex.dcy.ui.adapter.PushHistoryAdapter;
import cn.cylemex.dcy.ui.adapter.TopicGridAdapter;
import cn.cylemex.dcy.ui.adapter.TopicNewsListAdapter;
import cn.cylemex.dcy.ui.adapter.TopicTagAdatper;
import cn.cylemex.dcy.ui.adapter.YunShangCityAdapter;
import cn.cylemex.dcy.ui.widgets.banner.BannerHorizontalScrollView;
import cn.cylemex.dcy.ui.widgets.imagecontainer.HorizontalImgScrollView;
import cn.cylemex.dcy.utils.BannerWraperUtil;
import cn.cylemex.dcy.utils.GlideImageLoader;
import cn.cylemex.dcy.utils.PicassoImageLoader;
import cn.cylemex.dcy.utils.TestUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;

import common.utils.PicassoLoader;
import common.vo.LocationResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import testsupport.AppRule;
import testsupport.Ui;

/**
 * J43-J45: parts no screen uses, run as a caller would (adapters on a RecyclerView in an activity,
 * widgets built as a layout builds them, stores through their own calls, TestUtil.main).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class UnusedPartsTest {
    @Rule
    public AppRule app = new AppRule();

    private static final String F = "http://localhost:8090/files/";
    /**
     * Fixed time in milliseconds for every publish, create and push time. Expected date strings
     * are computed from it with fmt rather than written out.
     */
    private static final long T = 1700000000000L;
    private final Gson gson = new Gson();
    /**
     * Assigned at the start of each test that builds views; rows, inflate and the adapters all use
     * it as their context.
     */
    private Activity activity;
    /**
     * Replaced by each rows call, so row(i) always refers to the most recently shown adapter.
     */
    private RecyclerView list;

    /**
     * Lets JSON be written with single quotes inside Java strings: every apostrophe becomes a
     * double quote before Gson parses, so the text cannot carry a real apostrophe. The TypeToken
     * keeps the generic element type.
     */
    private <X> X json(String s, TypeToken<X> type) {
        return gson.fromJson(s.replace('\'', '"'), type.getType());
    }

    /** Shows the adapter on a RecyclerView as the activity's content; the texts of each row. */
    private List<String> rows(RecyclerView.Adapter<?> adapter) {
        // A new RecyclerView on every call keeps rows from an earlier adapter from mixing into the
        // result.
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(adapter);
        Ui.settle();
        List<String> rows = new ArrayList<>();
        // Only attached children are read. The h3000dp qualifier gives the screen enough height
        // that every row of these short lists is laid out as a child, so index i is adapter
        // position i.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Ui.texts(list.getChildAt(i)));
        }
        return rows;
    }

    private View row(int i) {
        return list.getChildAt(i);
    }

    /** Image loaders post their results after a delay: let the clock run while they finish. */
    private static void waitImages(BooleanSupplier loaded) {
        // Each time the condition is polled, the main looper first runs 250 ms of virtual time, so
        // delayed posts from the loaders get a chance to run before the check.
        Ui.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return loaded.getAsBoolean();
        });
    }

    /**
     * Uses the default locale and time zone, the same way SimpleDateFormat does when given only a
     * pattern.
     */
    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Every unit gets the same icon address, so its logo loads the served 64 px image. The
     * DchAdapter assertions show different follow labels for orderFlag 1 and orderFlag 0.
     */
    private static OrderUnitEntity unit(long id, String name, String description, int orderFlag) {
        OrderUnitEntity u = new OrderUnitEntity();
        u.setId(id);
        u.setSiteName(name);
        u.setDescription(description);
        u.setOrderFlag(orderFlag);
        u.setIcon(F + "img_1.png");
        return u;
    }

    @Test
    public void adaptersBindTheirItemsIntoTheirLayouts() {
        // setup() takes the activity through create, start and resume, so setContentView and
        // layout work normally.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String md = fmt("MM-dd", T);
        List<News> news = json("[{'id':1,'type':0,'title':'T0 <b>要闻</b>','siteName':'S0','publishTime':" + T + ",'topLevel':1},"
                + "{'id':2,'type':1,'title':'T1','siteName':'S1','agencyName':'Ag','publishTime':" + T + ",'readCount':12345,"
                + "'headerImageFileList':[{'url':'" + F + "img_1.png'},{'url':'" + F + "img_2.png'}]},"
                + "{'id':3,'type':2,'title':'T2','publishTime':" + T + ",'hotLevel':1,'headerImageFileList':[{'url':'" + F + "img_2.png'}]},"
                + "{'id':4,'type':4,'title':'T4','publishTime':" + T + ",'mediaType':7,'headerImageFileList':[{'url':'" + F + "cover.png'}]}]",
                new TypeToken<List<News>>() { });
        List<DiscoveryWrapNews> feed = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            DiscoveryWrapNews w = new DiscoveryWrapNews();
            // Gives object types 1, 1, 1, 1, 2, 3: i = 4 gives 4 - 2 = 2 (a unit row) and i = 5
            // gives 3 (a topic row). The blank item added below is type 4.
            w.setObjectType(i < 4 ? 1 : i - 2);
            feed.add(w);
        }
        for (int i = 0; i < 4; i++) {
            // The first four entries, which are type 1, each wrap one news item, in order.
            feed.get(i).setNews(news.get(i));
        }
        feed.get(4).setOrg(unit(1, "单位A", "<b>描述</b>", 1));
        feed.get(5).setZt(json("[{'name':'Z1'},{'name':'Z2'}]", new TypeToken<List<TopicBean>>() { }));
        DiscoveryWrapNews blank = new DiscoveryWrapNews();
        blank.setObjectType(4);
        blank.setBlank(gson.fromJson("{\"name\":\"空白栏\"}", DiscoveryBlank.class));
        feed.add(blank);
        // HTML in the title and description is rendered, so the tags drop out of the texts. The
        // type 1 row shows the agency name instead of the site name.
        assertEquals(Arrays.asList("[T0 要闻][置顶][S0][" + md + "]", "[T1][2][Ag][" + md + "]", "[T2][热][" + md + "]",
                "[T4][广告][" + md + "]", "[单位A][描述][已关注]", "[Z1][Z2]", "[空白栏]"), rows(new DiscoveryAdapter(activity, feed)));
        // bound again, the topic row shows its two cells once
        list.getAdapter().notifyDataSetChanged();
        Ui.settle();
        assertEquals("[Z1][Z2]", Ui.texts(row(5)));
        // The big image in row 1 comes from the header image list; the wait ends once a real
        // bitmap replaces any placeholder.
        ImageView big = row(1).findViewById(R.id.ivBigImg);
        waitImages(() -> big.getDrawable() instanceof BitmapDrawable);
        // The drawee view does not expose a bitmap, so the check looks for the image address in
        // its controller's string form.
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) row(2).findViewById(R.id.ivRightImg1)).getController())
                .contains(F + "img_2.png"));

        // A type -2 item becomes a header row that shows its title in corner brackets. Unlike
        // DiscoveryAdapter, this adapter shows siteName for the type 1 item and formats readCount
        // 12345 as 1.2w (12345 / 10000 with one decimal).
        List<News> topicNews = new ArrayList<>(json("[{'id':9,'type':-2,'title':'标签一'}]", new TypeToken<List<News>>() { }));
        topicNews.addAll(news.subList(0, 2));
        assertEquals(Arrays.asList("[「标签一」]", "[T0 要闻][置顶][S0][" + md + "]", "[T1][2][S1][" + md + "][1.2w浏览]"),
                rows(new TopicNewsListAdapter(activity, topicNews)));

        assertEquals(Arrays.asList("[Z1]", "[Z2]"), rows(new TopicGridAdapter(activity,
                json("[{'name':'Z1','icon':'" + F + "img_4.png'},{'name':'Z2','icon':'" + F + "img_5.png'}]", new TypeToken<List<TopicBean>>() { }))));
        // Row 1 is the later of the two covers, so this waits on the last image the grid loads.
        waitImages(() -> ((ImageView) row(1).findViewById(R.id.topic_cover)).getDrawable() instanceof BitmapDrawable);

        TopicTagAdatper tags = new TopicTagAdatper(activity, json("[{'tagId':1,'tagName':'全部'},{'tagId':2,'tagName':'政策'}]", new TypeToken<List<TopicTag>>() { }));
        // The selection is set before the adapter is attached, so the first binding already
        // reflects it.
        tags.setSelectPosition(1);
        tags.setSelectPosition(2);
        assertEquals(Arrays.asList("[全部]", "[政策]"), rows(tags));
        assertEquals(Arrays.asList(false, true), Arrays.asList(row(0).findViewById(R.id.tag_text).isSelected(), row(1).findViewById(R.id.tag_text).isSelected()));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.indicator_view).getVisibility());

        List<Category> categories = Arrays.asList(new Category(), new Category());
        // Both adapters get the same two empty categories. Each gets its own clicked list, so a
        // click that reaches the wrong listener would fail the check.
        for (BaseQuickAdapter<Category, ?> grid : Arrays.<BaseQuickAdapter<Category, ?>>asList(new GridAdapter(activity, categories), new ActivityListAdapter(activity, categories))) {
            List<Integer> clicked = new ArrayList<>();
            grid.setOnItemChildClickListener((adapter, view, position) -> clicked.add(position));
            rows(grid);
            // The click goes to the child view with id root, not to the row itself, so it must
            // arrive through the item child click listener with position 1.
            row(1).findViewById(R.id.root).performClick();
            assertEquals(Arrays.asList(1), clicked);
        }

        YunShangCityAdapter cities = new YunShangCityAdapter(activity, Arrays.asList(new YCityEntity("贵阳市", true, "520100"),
                new YCityEntity("遵义市", false, "520300"), new YCityEntity("安顺市", false, "520400")));
        // The address contains the second city's name, and only that row shows its icon. The first
        // city, built with true, is the selected one, with white text.
        cities.setLocation(gson.fromJson("{\"address\":\"贵州省遵义市红花岗区\"}", LocationResp.class));
        assertEquals(Arrays.asList("[贵阳市]", "[遵义市]", "[安顺市]"), rows(cities));
        assertTrue(row(0).findViewById(R.id.container_l).isSelected());
        assertEquals(Color.WHITE, ((TextView) row(0).findViewById(R.id.name)).getCurrentTextColor());
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), Arrays.asList(row(0).findViewById(R.id.icon).getVisibility(),
                row(1).findViewById(R.id.icon).getVisibility(), row(2).findViewById(R.id.icon).getVisibility()));

        assertEquals(Arrays.asList("[赞过的][" + fmt("yyyy-MM-dd HH:mm", T) + "]"),
                rows(new LikeAdapter(activity, json("[{'title':'赞过的','createTime':" + T + "}]", new TypeToken<List<NewsLike>>() { }))));
        assertEquals(Arrays.asList("[推送一][" + fmt("yyyy-MM-dd HH:mm:ss", T) + "]"),
                rows(new PushHistoryAdapter(activity, json("[{'newsTitle':'推送一','pushTime':" + T + "}]", new TypeToken<List<PushNewsEntity>>() { }))));

        // The adapters get ArrayList copies because logosAfterRebind clears and refills the
        // adapter's own list, which a fixed-size Arrays.asList list would reject.
        List<OrderUnitEntity> units = Arrays.asList(unit(1, "单位A", "<b>描述</b>", 1), unit(2, "单位B", "", 0));
        assertEquals(Arrays.asList("[单位A][描述][已关注]", "[单位B][关注]"), rows(new DchAdapter(activity, new ArrayList<>(units))));
        // the rounded logo wraps the bitmap: the server's 64 px image, not the 60 px placeholder
        waitImages(() -> ((ImageView) row(1).findViewById(R.id.logo)).getDrawable().getIntrinsicWidth() == 64);
        // rows bound again to units without an icon show the placeholder, not the last unit's 64 px logo
        List<OrderUnitEntity> noIcons = Arrays.asList(unit(3, "单位C", "", 0), unit(4, "单位D", "", 0));
        for (OrderUnitEntity u : noIcons) {
            // An empty icon address is used to check that reused rows drop the logo bound earlier.
            u.setIcon("");
        }
        assertFalse(logosAfterRebind(noIcons).contains(64));
        // The same pair of units in the selection adapter. The checkbox state is read from row 1
        // just below.
        assertEquals(Arrays.asList("[单位A][描述][]", "[单位B][]"), rows(new DchSelectAdapter(activity, new ArrayList<>(units))));
        assertTrue(((CheckBox) row(1).findViewById(R.id.checkbox)).isChecked());
        waitImages(() -> ((ImageView) row(1).findViewById(R.id.logo)).getDrawable().getIntrinsicWidth() == 64);
        assertFalse(logosAfterRebind(noIcons).contains(64));
    }

    /** The shown unit list's rows bound again to other units: the widths of their logos. */
    private List<Integer> logosAfterRebind(List<OrderUnitEntity> units) {
        @SuppressWarnings("unchecked")
        List<OrderUnitEntity> shown = ((BaseQuickAdapter<OrderUnitEntity, ?>) list.getAdapter()).getData();
        shown.clear();
        shown.addAll(units);
        list.getAdapter().notifyDataSetChanged();
        Ui.settle();
        return Arrays.asList(((ImageView) row(0).findViewById(R.id.logo)).getDrawable().getIntrinsicWidth(),
                ((ImageView) row(1).findViewById(R.id.logo)).getDrawable().getIntrinsicWidth());
    }

    /** As LayoutInflater builds a view of a layout: the (Context, AttributeSet) constructor, then onFinishInflate. */
    private <V extends View> V inflate(Class<V> type) throws Exception {
        // getConstructor finds only public constructors, so each widget must declare a public
        // (Context, AttributeSet) one. The built AttributeSet is empty, so the widget falls back
        // to its defaults.
        V view = type.getConstructor(android.content.Context.class, AttributeSet.class)
                .newInstance(activity, Robolectric.buildAttributeSet().build());
        // onFinishInflate is protected on View. It is looked up there and invoked reflectively,
        // which still runs the widget's own override.
        Method finish = View.class.getDeclaredMethod("onFinishInflate");
        finish.setAccessible(true);
        finish.invoke(view);
        return view;
    }

    @Test
    public void widgetsShowTheirItems() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        // Vertical stacking gives each widget the full 360dp width.
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);

        BannerHorizontalScrollView banner = inflate(BannerHorizontalScrollView.class);
        root.addView(banner);
        banner.setBanners(json("[{'id':1,'picUrl':'" + F + "banner_1.png'},{'id':2,'picUrl':'" + F + "banner_2.png'},{'id':3,'picUrl':'" + F + "img_3.png'}]",
                new TypeToken<List<DiscoveryEntity.RollPicBean>>() { }));
        List<Long> clicked = new ArrayList<>();
        // The listener is set after setBanners and still receives the taps below, so it is looked
        // up when a tap happens.
        banner.setBannerClickListener(item -> clicked.add(item.getId()));
        // The first child of the scroll view is the strip holding the page views.
        ViewGroup strip = (ViewGroup) banner.getChildAt(0);
        // The third page's image is the last to load, so waiting on it covers all three.
        waitImages(() -> ((ImageView) strip.getChildAt(2).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        for (int i = 0; i < 3; i++) {
            strip.getChildAt(i).performClick();
        }
        banner.nextPage();
        // Trace of the middle child's id: 2 at first, 3 after nextPage, then 2 and 1 after the two
        // prevPage calls, which gives the last tap's 1.
        strip.getChildAt(1).performClick();
        banner.prevPage();
        banner.prevPage();
        strip.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1L, 2L, 3L, 3L, 1L), clicked);
        // set again (a refresh): the three pages are replaced and start at the first banner again;
        // an empty list leaves placeholders that a tap does nothing with
        banner.setBanners(json("[{'id':4,'picUrl':'" + F + "banner_1.png'},{'id':5,'picUrl':'" + F + "banner_2.png'},{'id':6,'picUrl':'" + F + "img_3.png'}]",
                new TypeToken<List<DiscoveryEntity.RollPicBean>>() { }));
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(1).performClick();
        banner.setBanners(new ArrayList<>());
        assertEquals(3, strip.getChildCount());
        strip.getChildAt(1).performClick();
        // The two taps after the refreshes add only 5; the tap after the empty list records
        // nothing.
        assertEquals(Arrays.asList(1L, 2L, 3L, 3L, 1L, 5L), clicked);

        HorizontalImgScrollView pages = inflate(HorizontalImgScrollView.class);
        root.addView(pages);
        List<String> changes = new ArrayList<>();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but must count.
        int[] touched = {0};
        pages.setOnPageChangeListener(new HorizontalImgScrollView.OnPageChangeListener() {
            @Override
            public void OnPageChange(String pageInfo, boolean isRefresh) {
                changes.add(pageInfo);
            }

            @Override
            public void OnTouched() {
                touched[0]++;
            }
        });
        pages.setImgs(Arrays.asList(F + "img_1.png", F + "img_2.png", F + "img_3.png"));
        pages.nextPage();
        pages.nextPage();
        pages.nextPage();
        pages.prevPage();
        // The third nextPage is made on the last page and reports no change, so three forward
        // calls yield only 2/3 and 3/3 before prevPage gives 2/3.
        assertEquals(Arrays.asList("2/3", "3/3", "2/3"), changes);
        ViewGroup imgs = (ViewGroup) pages.getChildAt(0);
        assertEquals(3, imgs.getChildCount());
        waitImages(() -> ((ImageView) imgs.getChildAt(2).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        // a layout pass keeps the page shown; after a swipe to the last page a tap stays there and is reported as a touch
        imgs.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At the default density 360dp is 360 px, so page index 1 (the 2/3 page) starts at scrollX
        // 360.
        assertEquals(360, pages.getScrollX());
        long t = android.os.SystemClock.uptimeMillis();
        // Each entry is an action and an x position at y 100. The first six events drag 200 px
        // left, from 300 to 100, which reports 3/3. The last two are a down and an up at the same
        // point: a tap, which reports an empty page info and one touch.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100},
                {MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // Every event uses the same down and event time, so the swipe is judged by distance,
            // not by speed.
            pages.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 100, 0));
        }
        assertEquals(Arrays.asList("2/3", "3/3", "2/3", "3/3", ""), changes);
        assertEquals(1, touched[0]);

        ImageView glide = new ImageView(activity);
        ImageView picasso = new ImageView(activity);
        // Both loaders draw into 100 x 100 views that are attached to the window, so they have a
        // size to load for.
        root.addView(glide, 100, 100);
        root.addView(picasso, 100, 100);
        new GlideImageLoader().displayImage(activity, F + "img_4.png", glide);
        new PicassoImageLoader().displayImage(activity, F + "img_5.png", picasso);
        waitImages(() -> glide.getDrawable() instanceof BitmapDrawable && picasso.getDrawable() instanceof BitmapDrawable);

        // The Banner is built with no attributes. wraperBanner must set its private titleHeight
        // field, which is read back by reflection and compared with 44dp converted to pixels.
        Banner youth = new Banner(activity, null);
        BannerWraperUtil.wraperBanner(youth, activity);
        Field height = Banner.class.getDeclaredField("titleHeight");
        height.setAccessible(true);
        assertEquals(common.utils.DisplayUtil.dip2px(activity, 44), height.getInt(youth));
    }

    @Test
    public void picassoLoaderSizesEachWayOnItsOwnAndTellsTheCaller() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        List<ImageView> views = new ArrayList<>();
        // Seven 64 x 64 views, one for each load below, in the same order.
        for (int i = 0; i < 7; i++) {
            views.add(new ImageView(activity));
            root.addView(views.get(i), 64, 64);
        }
        Ui.settle();
        // a picture barely taller than wide, put on the stand-in, which serves it back
        File tall = new File(activity.getCacheDir(), "tall.png");
        // A 400 x 401 PNG in the cache directory is uploaded under fileKey tall. The last load
        // reads it back from F + up/tall.png.
        ImageIO.write(new BufferedImage(400, 401, BufferedImage.TYPE_INT_RGB), "png", tall);
        new OkHttpClient().newCall(new Request.Builder().url("http://localhost:8090/appv2/v2/file/upload")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("fileKey", "tall")
                        .addFormDataPart("uploadFile", "tall.png", RequestBody.create(MediaType.parse("image/png"), tall)).build())
                .build()).execute().close();
        // A counter in an array, so the callback lambdas can increment it.
        int[] told = {0};
        // one address shown each way, one after the other (the later ones could come from the cache)
        List<Runnable> loads = Arrays.asList(
                () -> PicassoLoader.displayImageWidthMatchParent(activity, F + "img_1.png", views.get(0)),
                () -> PicassoLoader.displayImageMatchWidthAndAdapteHeight(activity, F + "img_1.png", views.get(1)),
                () -> PicassoLoader.displayImageWidthWithHeight(activity, F + "img_1.png", views.get(2), 20, R.color.white),
                () -> PicassoLoader.displayImageWidthWithHeight(activity, F + "img_1.png", views.get(3), 40, R.color.white),
                // 64 wide like its view, then from the cache: the caller hears of both
                () -> PicassoLoader.displayImgMatchWidthAndGetHeight(activity, F + "img_2.png", views.get(4), () -> told[0]++),
                () -> PicassoLoader.displayImgMatchWidthAndGetHeight(activity, F + "img_2.png", views.get(5), () -> told[0]++),
                // scaled to 328 high, so the square crop is the whole scaled bitmap
                () -> PicassoLoader.displayImageWidthMatchParent(activity, F + "up/tall.png", views.get(6)));
        StringBuilder sizes = new StringBuilder();
        // Loads run one at a time, each waited on before the next starts, so a repeated address
        // can come from Picasso's cache. Each result is recorded as width x height, with a marker
        // if the bitmap was recycled.
        for (int i = 0; i < loads.size(); i++) {
            loads.get(i).run();
            ImageView view = views.get(i);
            waitImages(() -> view.getDrawable() instanceof BitmapDrawable);
            Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
            sizes.append(b.getWidth()).append('x').append(b.getHeight()).append(b.isRecycled() ? " recycled " : " ");
        }
        // Extra time lets a callback still posted after the last bitmap appears run before told is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The img_1 results keep a 4:3 shape: the fixed-height loader gives 20 × 4 / 3 = 26.7, cut
        // to 26 wide, and 40 gives 53. The two img_2 loads both report to the caller, making told
        // 2, and no bitmap is recycled.
        assertEquals("328x246 360x270 26x20 53x40 64x48 64x48 328x328 told 2", sizes + "told " + told[0]);
    }

    @Test
    public void storesKeepAndReturnTheirRows() {
        DchManager dch = DchManager.getInstance();
        // Rows are saved per category. The second gov save, which holds only 102, leaves gov with
        // just B2, so a save replaces that category's earlier rows and 101 is gone.
        dch.saveOrUpdate(Arrays.asList(unit(101, "A", null, 0), unit(102, "B", null, 1)), "gov");
        dch.saveOrUpdate(Arrays.asList(unit(103, "C", null, 0)), "media");
        dch.saveOrUpdate(Arrays.asList(unit(102, "B2", null, 0)), "gov");
        // A unit saved under an empty category does not appear later, not even in getAll, which
        // holds only B2 and C.
        dch.saveOrUpdate(Arrays.asList(unit(104, "D", null, 0)), "");
        // names sorts the names, so the checks do not depend on the order the store returns.
        assertEquals("[B2]", names(dch.getByCategory("gov")) + "");
        assertEquals("[C]", names(dch.getByCategory("media")) + "");
        assertEquals("[B2, C]", names(dch.getAll()) + "");

        PaymentCategoryManager payments = new PaymentCategoryManager();
        TypeToken<List<PaymentCategory>> cats = new TypeToken<List<PaymentCategory>>() { };
        payments.savePaymentCate(json("[{'id':'c0','paymentItemList':[{'id':'i0'}]}]", cats));
        // The second save replaces the first: c0 and its item i0 are gone, as the
        // PaymentItemManager check shows.
        payments.savePaymentCate(json("[{'id':'c1','categoryName':'水费','paymentItemList':[{'id':'i1'},{'id':'i2'}]},"
                + "{'id':'c2','categoryName':'电费','paymentItemList':[{'id':'i3'}]},{'id':'c3','categoryName':'空'}]", cats));
        // Saving an empty list leaves the stored categories as they were.
        payments.savePaymentCate(new ArrayList<>());
        // Each stored item gets its category's id as cateId, and c3, sent without items, comes
        // back with an empty item list.
        assertEquals("[{'categoryName':'水费','paymentItemList':[{'id':'i1','cateId':'c1'},{'id':'i2','cateId':'c1'}],'id':'c1'},"
                + "{'categoryName':'电费','paymentItemList':[{'id':'i3','cateId':'c2'}],'id':'c2'},{'categoryName':'空','paymentItemList':[],'id':'c3'}]",
                gson.toJson(payments.getCategoryList()).replace('"', '\''));
        assertEquals(0, new PaymentItemManager().getByCatId("c0").size());

        HomeBannerManager banners = HomeBannerManager.getInstance();
        List<HomeBannerEntity> list = json("[{'id':1,'title':'b1','imgUrl':'u1'},{'id':2,'title':'b2','imgUrl':'u2'}]", new TypeToken<List<HomeBannerEntity>>() { });
        banners.saveOrUpdate(list);
        assertEquals(2, banners.getHomeBanners().size());
        // Saving one banner leaves only that banner, so the earlier set is replaced, not merged.
        banners.saveOrUpdate(list.subList(1, 2));
        assertEquals("[{'id':2,'title':'b2','imgUrl':'u2'}]", gson.toJson(banners.getHomeBanners()).replace('"', '\''));

        KeyWordsManager keyWords = KeyWordsManager.getInstance();
        // The repeated word, the same KeyWords saved twice and the empty list that follows all add
        // nothing: three distinct words remain, in the order first saved.
        keyWords.saveOrUpdate(new ArrayList<>(Arrays.asList("西峰", "新闻", "西峰")));
        KeyWords words = new KeyWords();
        words.setWords("政务");
        keyWords.saveOrUpdate(words);
        keyWords.saveOrUpdate(words);
        keyWords.saveOrUpdate(new ArrayList<String>());
        assertEquals(Arrays.asList("西峰", "新闻", "政务"), keyWords.getKeywors());
        assertEquals(3, keyWords.getMyKeyWords().size());
    }

    private static List<String> names(List<OrderUnitEntity> units) {
        List<String> names = new ArrayList<>();
        for (OrderUnitEntity u : units) {
            names.add(u.getSiteName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void testUtilPrintsTheCityTreeTheAppHolds() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Output is captured as UTF-8 bytes, so the Chinese names survive the round trip. The
        // finally block restores System.out even if main throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            TestUtil.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // Both sides are parsed as JSON trees, so spacing and line breaks in the printed output do
        // not matter; only the structure and values must match the app's distrit string resource.
        assertEquals(JsonParser.parseString(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.distrit)),
                JsonParser.parseString(out.toString("UTF-8")));
    }
}
