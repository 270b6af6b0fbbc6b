package testsupport;

import cn.cylemex.dcy.db.UserManager;
import cn.cylemex.dcy.presenter.UserPresenter;

/**
 * Signs a user in through the app's own SMS login (UserPresenter), for jobs behind the login gate.
 */
public final class Session {
    private Session() {
    }

    public static void login(String phone) {
        // 数据库跨测试保留：先清掉上一个测试留下的用户，下面才真正等到本次登录
        UserManager.getInstance().clear();
        UserPresenter presenter = new UserPresenter(null);
        System.clearProperty("stubserver.sms." + phone);
        presenter.getVerificationCode(phone);
        Ui.waitUntil(() -> AppRule.lastSmsCode(phone) != null);
        presenter.msgLogin(phone, AppRule.lastSmsCode(phone));
        Ui.waitUntil(() -> UserManager.getInstance().userIsLogin());
    }
}
