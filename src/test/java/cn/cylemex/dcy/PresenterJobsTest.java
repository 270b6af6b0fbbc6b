/*
 * Drives each presenter through its real request path and checks what reaches its view. Every view
 * is a dynamic proxy that appends each callback, as its name and first argument, to one shared
 * list. take waits for the oldest entry with a given name and removes it, so a test reads results
 * in the order it asks for them, and callbacks it never takes stay in the list. The ids helper
 * turns returned pages into id strings, so whole orderings can be compared in one assertion. Three
 * tests log a phone number in through Session first, and the login test empties UserManager first.
 */
package cn.cylemex.dcy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.cylemex.dcy.db.NewsManager;
import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.model.ApprovalTask;
import cn.cylemex.dcy.model.CommentEntity;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.OrderEntity;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.presenter.ApprovalPresenter;
import cn.cylemex.dcy.presenter.ArticleDetailPresent;
import cn.cylemex.dcy.presenter.NewsListPresenter;
import cn.cylemex.dcy.presenter.OrderFeedBackPresent;
import cn.cylemex.dcy.presenter.OrderPresent;
import cn.cylemex.dcy.presenter.SearchPresenter;
import cn.cylemex.dcy.presenter.TaskDetailPresent;
import cn.cylemex.dcy.presenter.UserPresenter;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;
import cn.cylemex.dcy.view.IApprovalView;
import cn.cylemex.dcy.view.IArticleDView;
import cn.cylemex.dcy.view.INewsListView;
import cn.cylemex.dcy.view.IOrderFeedBackView;
import cn.cylemex.dcy.view.IOrderView;
import cn.cylemex.dcy.view.ISearchView;
import cn.cylemex.dcy.view.ITaskDetailView;
import cn.cylemex.dcy.view.IUserView;

import common.vo.Page;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRule;
import testsupport.Session;
import testsupport.Ui;

/**
 * One test per presenter group the jobs rest on: the real presenters and ClientFactoryYunDuan
 * against the stand-in server, each with a view that records its callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterJobsTest {
    /**
     * AppRule wraps every test; its static lastSmsCode returns the code sent to a phone number,
     * which the login test needs.
     */
    @Rule
    public AppRule app = new AppRule();

    /** Callbacks the views received, each as {name, first argument}. */
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * Builds a proxy that implements the view interface, so any presenter accepts it without a
     * hand-written fake; methods declared on Object are answered directly and never recorded.
     */
    private <V> V view(Class<V> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                // equals is identity and hashCode is the identity hash; the remaining Object
                // method that reaches a proxy, toString, returns "view". Without this branch, a
                // presenter that compared or hashed its view would add false entries to the list.
                return m.getName().equals("equals") ? proxy == args[0]
                        : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : "view";
            }
            // A callback with no arguments stores its own name as the argument, so take still
            // returns something non-null; for example, onCompleted yields the string
            // "onCompleted". Only the first argument is kept.
            calls.add(new Object[]{m.getName(), args == null ? m.getName() : args[0]});
            return null;
        }));
    }

    /** Waits for the next callback of that name and takes it off the list; its first argument. */
    @SuppressWarnings("unchecked")
    private <T> T take(String name) {
        // A one-slot array lets the lambda hand back the matching entry, since a lambda can only
        // read effectively final locals.
        Object[][] hit = new Object[1][];
        // Polls through Ui.waitUntil until a callback of that name is in the list; the scan runs
        // from oldest to newest, so with two pending entries of one name the earlier one is
        // returned first.
        Ui.waitUntil(() -> {
            for (Object[] c : calls) {
                if (c[0].equals(name)) {
                    hit[0] = c;
                    return true;
                }
            }
            return false;
        });
        // Removing the entry lets the same name be taken again later, as the paging test does
        // three times for onGetNewsListSuccess.
        calls.remove(hit[0]);
        // The unchecked cast trusts the caller's type argument; a mismatch only shows up where the
        // value is used.
        return (T) hit[0][1];
    }

    /**
     * Maps a list of News, OrderEntity or ApprovalTask items to the bracketed form of their ids,
     * such as "[3, 2, 1]"; any other element type fails the ApprovalTask cast, and an empty list
     * gives "[]".
     */
    private static String ids(List<?> list) {
        List<Object> ids = new ArrayList<>();
        for (Object o : list) {
            ids.add(o instanceof News ? ((News) o).getId() : o instanceof OrderEntity ? ((OrderEntity) o).getId()
                    : ((ApprovalTask) o).getId());
        }
        return ids.toString();
    }

    @Test
    public void newsListPagesAChannelAndCachesPageOne() {
        NewsListPresenter p = new NewsListPresenter(view(INewsListView.class));
        // Page one of channel 101 with size 10 reports a count of 12 and two carousel items, 1001
        // and 1002, kept apart from the ten listed items 1003 to 1012.
        p.getNewsList("101", 1, 10);
        Page<News> one = take("onGetNewsListSuccess");
        take("onCompleted");
        assertEquals(12, one.getCount());
        assertEquals("[1001, 1002]", ids(one.getCategoryCarousel()));
        assertEquals("[1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012]", ids(one.getData()));
        // After page one, NewsManager holds the same ten items for the channel, so the first page
        // ends up in the local store.
        assertEquals(ids(one.getData()), ids(NewsManager.getInstance().getByCategory("101")));
        // Page two holds what is left after ten of the twelve items: 1013 and 1014.
        p.getNewsList("101", 2, 10);
        Page<News> two = take("onGetNewsListSuccess");
        assertEquals("[1013, 1014]", ids(two.getData()));
        // Page three lies past the count and still arrives as onGetNewsListSuccess, with empty
        // data.
        p.getNewsList("101", 3, 10);
        assertTrue(this.<Page<News>>take("onGetNewsListSuccess").getData().isEmpty());
    }

    @Test
    public void smsLoginStoresTokenAndUser() {
        // Clears any stored user so the login state checked below starts out logged out.
        UserManager.getInstance().clear();
        UserPresenter p = new UserPresenter(view(IUserView.class));
        // The seven-digit number is refused through onGetCodeFailed; the eleven-digit one
        // succeeds, and the callback carries the number back.
        p.getVerificationCode("1380000");
        take("onGetCodeFailed");
        p.getVerificationCode("13900000009");
        assertEquals("13900000009", take("onGetVerificationCodeSuccess"));
        // A wrong code reaches the user only as a toast, not as a view callback, so the test
        // settles the UI, reads the latest toast and checks that no login was stored.
        p.msgLogin("13900000009", "bad");
        Ui.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().userIsLogin());
        // With the code AppRule recorded for this number, login reports onLoginSuccess and then
        // onGetUserDataSuccess with the user. The nickname ends with the number's last four
        // digits, 0009, and the saved token is 32 characters long.
        p.msgLogin("13900000009", AppRule.lastSmsCode("13900000009"));
        take("onLoginSuccess");
        User user = take("onGetUserDataSuccess");
        assertEquals("13900000009", user.getPhone());
        assertEquals("用户0009", UserManager.getInstance().getUser().getNickName());
        assertEquals(32, SharedPreferencesUtils.readLoginToken().length());
    }

    @Test
    public void likeTogglesTheCount() {
        ArticleDetailPresent p = new ArticleDetailPresent(view(IArticleDView.class));
        p.getArticle(1003, 1);
        News before = take("getArticleOK");
        // The first like raises the count by one, and likeSuccess carries the new total; reloading
        // shows the same count and a userLikeType of 1.
        p.like(1003);
        assertEquals(before.getLikeCount() + 1, (int) take("likeSuccess"));
        p.getArticle(1003, 1);
        News after = take("getArticleOK");
        assertEquals(before.getLikeCount() + 1, after.getLikeCount());
        assertEquals(1, after.getUserLikeType());
        // A second like on the same article brings the count back to its starting value, so liking
        // toggles rather than only adding.
        p.like(1003);
        assertEquals(before.getLikeCount(), (int) take("likeSuccess"));
    }

    @Test
    public void commentIsAddedThenListed() {
        // Session.login with this number also sets the author name checked below, which ends in
        // 0003.
        Session.login("13800000003");
        ArticleDetailPresent p = new ArticleDetailPresent(view(IArticleDView.class));
        p.commentGetList(1001, 1);
        int count = this.<Page<CommentEntity>>take("commentGetListSuccess").getCount();
        // After posting, the listed count grows by one and the new comment comes first on page
        // one.
        p.comment("说得好", 1001, 0);
        take("commentSuccess");
        p.commentGetList(1001, 1);
        Page<CommentEntity> page = take("commentGetListSuccess");
        assertEquals(count + 1, page.getCount());
        assertEquals("说得好", page.getData().get(0).getComment());
        assertEquals("用户0003", page.getData().get(0).getUserName());
    }

    @Test
    public void searchFindsByKeyword() {
        SearchPresenter p = new SearchPresenter(view(ISearchView.class));
        // The keyword search returns 1006, 1022, 1024 and 1025. A word with no match gives a page
        // with count 0 through the same success callback, not a failure.
        p.getSearch("视频", 1);
        Page<News> page = take("onGetNewsListSuccess");
        assertEquals("[1006, 1022, 1024, 1025]", ids(page.getData()));
        p.getSearch("没有这个词", 1);
        assertEquals(0, this.<Page<News>>take("onGetNewsListSuccess").getCount());
    }

    @Test
    public void instructionFeedbackMovesItToDone() {
        Session.login("13800000004");
        OrderPresent orders = new OrderPresent(view(IOrderView.class));
        // The second argument picks the list: 0 returns pending instructions, here ids 3, 2 and 1,
        // and 1 returns finished ones.
        orders.getNoticeList(1, 0);
        List<OrderEntity> pending = this.<Page<OrderEntity>>take("getOrderListOk").getData();
        assertEquals("[3, 2, 1]", ids(pending));
        OrderEntity first = pending.get(0);
        // Feedback goes to the first pending entry, with its id and instruct id as strings plus
        // the explanation text; the five trailing arguments stay empty.
        new OrderFeedBackPresent(view(IOrderFeedBackView.class))
                .feedback(first.getId() + "", first.getInstructId() + "", "已落实", "", "", "", "", "");
        take("feedBackOk");
        // Afterwards, instruction 3 has left the pending list and appears alone in the done list,
        // carrying the explanation text it was given.
        orders.getNoticeList(1, 0);
        assertEquals("[2, 1]", ids(this.<Page<OrderEntity>>take("getOrderListOk").getData()));
        orders.getNoticeList(1, 1);
        List<OrderEntity> done = this.<Page<OrderEntity>>take("getOrderListOk").getData();
        assertEquals("[3]", ids(done));
        assertEquals("已落实", done.get(0).getImplementExplain());
    }

    @Test
    public void approvalMovesTheTask() {
        Session.login("13800000005");
        ApprovalPresenter lists = new ApprovalPresenter(view(IApprovalView.class));
        // The first open task is approved through TaskDetailPresent with its id, workflow id and
        // node id; the callback carries the result text asserted next.
        lists.getComingDealList(1);
        ApprovalTask task = this.<Page<ApprovalTask>>take("getComingDealList").getData().get(0);
        new TaskDetailPresent(view(ITaskDetailView.class))
                .auditSuccessDoc("同意", task.getId(), task.getWorkflowId(), task.getNodeId(), "");
        assertEquals("审核通过", take("auditSuccessDocOk"));
        // The approved task 1 drops out of the open list, leaving 2 and 3, and shows up in the
        // dealt list with opStatus 1.
        lists.getComingDealList(1);
        assertEquals("[2, 3]", ids(this.<Page<ApprovalTask>>take("getComingDealList").getData()));
        lists.getDealedList(1);
        List<ApprovalTask> dealt = this.<Page<ApprovalTask>>take("getDealedList").getData();
        assertEquals("[1]", ids(dealt));
        assertEquals(1, dealt.get(0).getOpStatus());
    }
}
