/*
 * Checks the local stores, the stored settings and how reply codes are routed, without opening any
 * screen. Before each test, listen() subscribes to Notice on RxBus and registers this object on
 * EventBus, collecting notice types into notices and the bind-phone and check-user events into
 * events; stop() undoes both so the next test starts with nothing attached. Requests go through
 * call(), which hands one observable to BasePresenter.addSubscription with a SubscriberCallBack
 * and blocks until a handler records its outcome. The stores are read back after each change, so
 * every assertion sees what was actually persisted.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cylemex.dcy.api.ClientFactoryYunDuan;
import cn.cylemex.dcy.api.YunService;
import cn.cylemex.dcy.db.KeyWordsManager;
import cn.cylemex.dcy.db.NewsManager;
import cn.cylemex.dcy.db.ReadMsgManager;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.KeyWords;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.UnReadMsgEvent;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.utils.CodeAndSiteUtil;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.event.Go2BindPhoneEvent;
import common.event.Go2CheckUserEvent;
import common.http.JsonRequestBody;
import common.model.Notice;
import common.presenter.BasePresenter;
import common.utils.RxBus;
import common.vo.LocationResp;
import common.vo.ResultResponse;
import common.vo.SubscriberCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppRule;
import testsupport.Session;
import testsupport.Ui;

/**
 * The stores, the stored settings and the reply envelope (ClientFactoryYunDuan + SubscriberCallBack
 * against the stand-in server) that every job rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Types of every Notice posted on RxBus during the test, in arrival order.
     */
    private final List<Integer> notices = new ArrayList<>();
    /**
     * Events kept in arrival order, so indexes 0 and 1 in the envelope test are the first and
     * second event posted.
     */
    private final List<Object> events = new ArrayList<>();
    private Disposable bus;

    @Before
    public void listen() {
        bus = RxBus.getDefault().toObservable(Notice.class).subscribe(n -> notices.add(n.type));
        // Registers this test object so the two @Subscribe methods receive events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        bus.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(Go2BindPhoneEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(Go2CheckUserEvent e) {
        events.add(e);
    }

    @Test
    public void storesKeepAndReplaceTheirRows() {
        NewsManager news = NewsManager.getInstance();
        Gson gson = new Gson();
        // Saving a category replaces only that category's rows: the second save of test-a swaps a
        // and b for d and leaves test-b's c in place.
        news.saveOrUpdate(gson.fromJson("[{id:91,title:'a'},{id:92,title:'b',imageFileList:[{url:'u1'},{url:'u2'}]}]",
                new TypeToken<List<News>>() {}.getType()), "test-a");
        news.saveOrUpdate(gson.fromJson("[{id:93,title:'c'}]", new TypeToken<List<News>>() {}.getType()), "test-b");
        List<News> a = news.getByCategory("test-a");
        assertEquals("[a, b]", titles(a));
        assertEquals("u2", a.get(1).getImageFileList().get(1).getUrl());
        news.saveOrUpdate(gson.fromJson("[{id:94,title:'d'}]", new TypeToken<List<News>>() {}.getType()), "test-a");
        assertEquals("[d]", titles(news.getByCategory("test-a")));
        assertEquals("[c]", titles(news.getByCategory("test-b")));

        KeyWordsManager words = KeyWordsManager.getInstance();
        words.clear();
        // The repeated word is stored once, keeping first-saved order.
        for (String w : new String[]{"西峰", "公园", "西峰"}) {
            KeyWords k = new KeyWords();
            k.setWords(w);
            words.saveOrUpdate(k);
        }
        assertEquals(Arrays.asList("西峰", "公园"), words.getKeywors());
        // Saving a list replaces every stored keyword.
        words.saveOrUpdate(new ArrayList<>(Arrays.asList("夜景")));
        assertEquals(Arrays.asList("夜景"), words.getKeywors());
        words.clear();
        assertTrue(words.getKeywors().isEmpty());

        UserManager users = UserManager.getInstance();
        // After two saves only the later user is returned.
        users.saveOrUpdate(gson.fromJson("{id:'7',phone:'13800000007',nickName:'七'}", User.class));
        users.saveOrUpdate(gson.fromJson("{id:'8',phone:'13800000008',nickName:'八'}", User.class));
        assertTrue(users.userIsLogin());
        assertEquals("13800000008", users.getUser().getPhone());
        users.logout();
        Ui.settle();
        assertFalse(users.userIsLogin());
        // Three notices of type 103 are expected across the two saves and the logout.
        assertEquals(3, Collections.frequency(notices, 103));

        ReadMsgManager unread = ReadMsgManager.getInstance();
        unread.clear();
        unread.create(new UnReadMsgEvent("1001"));
        // A repeated newsId stays a single row, so three creates leave two.
        unread.create(new UnReadMsgEvent("1001"));
        unread.create(new UnReadMsgEvent("1002"));
        assertEquals(2, unread.getList().size());
        unread.clearOne("1001");
        assertEquals("1002", unread.getList().get(0).getNewsId());
        unread.clear();
        assertTrue(unread.getList().isEmpty());
    }

    @Test
    public void settingsRoundTrip() {
        assertNull(SharedPreferencesUtils.readLoginToken());
        // -1 when no site has been stored.
        assertEquals(-1, SharedPreferencesUtils.readSiteId());
        // With nothing stored the area code is A07; a saved location's code then takes over, and
        // an explicitly saved area code overrides that.
        assertEquals("A07", new CodeAndSiteUtil().getAreaCode());
        SharedPreferencesUtils.saveLoginToken("t0k3n");
        SharedPreferencesUtils.saveSiteId(1L);
        LocationResp here = new LocationResp();
        here.setCity("庆阳市");
        here.setDistrict("西峰区");
        here.setAreaCode("621002");
        SharedPreferencesUtils.saveLastLocation(here);
        assertEquals("t0k3n", SharedPreferencesUtils.readLoginToken());
        assertEquals(1L, SharedPreferencesUtils.readSiteId());
        assertEquals("西峰区", SharedPreferencesUtils.readLastLocation().getDistrict());
        assertEquals("621002", new CodeAndSiteUtil().getAreaCode());
        SharedPreferencesUtils.saveAreaCode("621021");
        assertEquals("621021", new CodeAndSiteUtil().getAreaCode());
    }

    @Test
    public void envelopeCodesReachTheirHandlers() throws Exception {
        YunService api = new ClientFactoryYunDuan().getNewsService("" + System.currentTimeMillis());
        Session.login("13800000001");
        // 200 → onSuccess(data)
        User me = (User) call(api.getUserInfo(SharedPreferencesUtils.readLoginToken(), body("siteId", 1)));
        assertEquals("13800000001", me.getPhone());
        // other codes → onError(msg)
        assertEquals("error:验证码错误", call(api.msgLogin(body("phone", "13800000001", "code", "bad"))));
        // A plain error reply leaves the signed-in user in place.
        assertTrue(UserManager.getInstance().userIsLogin());
        // 401 → logged out, Notice 104
        notices.clear();
        // An unknown token gets 401, which signs the user out and posts Notice 104 once the UI has
        // settled.
        assertEquals("error:登录已失效，请重新登录", call(api.getUserInfo("no-such-token", body("siteId", 1))));
        Ui.settle();
        assertFalse(UserManager.getInstance().userIsLogin());
        assertTrue(notices.toString(), notices.contains(104));
        // 402 → Go2BindPhoneEvent
        call(api.wechatLogin(body("openId", "oUnbound", "appId", "x")));
        assertTrue(events.get(0) instanceof Go2BindPhoneEvent);
        // 403 → Go2CheckUserEvent with the phone's account
        call(api.wechatBind(body("openId", "oFirst", "phone", "13800000002", "appId", "x")));
        assertEquals("error:该手机号已绑定其他微信", call(api.wechatBind(body("openId", "oSecond", "phone", "13800000002", "appId", "x"))));
        Go2CheckUserEvent check = (Go2CheckUserEvent) events.get(1);
        assertEquals("13800000002", check.phone);
        assertEquals("用户0002", check.nick);
        // Only the 402 and 403 replies posted events; no other call added one.
        assertEquals(2, events.size());
    }

    private static String titles(List<News> list) {
        List<String> t = new ArrayList<>();
        for (News n : list) {
            t.add(n.getTitle());
        }
        return t.toString();
    }

    /**
     * Reads the arguments as key, value, key, value; an odd count throws at kv[i + 1], and a key
     * that is not a String throws ClassCastException.
     */
    static RequestBody body(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return JsonRequestBody.createJsonBody(m);
    }

    /** Sends one request through a SubscriberCallBack; its data, or "error:" + msg. */
    private static <T> Object call(Observable<ResultResponse<T>> request) {
        List<Object> got = new ArrayList<>();
        // The presenter gets a null view because it is used only to subscribe the callback.
        new BasePresenter<Object>(null).addSubscription(request, new SubscriberCallBack<T>("DataLayerTest") {
            @Override
            protected void onSuccess(T data) {
                got.add(data);
            }

            @Override
            protected void onError(String msg) {
                // The base onError runs first, so whatever it does for this reply happens before
                // the message is recorded.
                super.onError(msg);
                got.add("error:" + msg);
            }
        });
        // Blocks until either handler has recorded something; only the first entry is returned.
        Ui.waitUntil(() -> !got.isEmpty());
        return got.get(0);
    }
}
