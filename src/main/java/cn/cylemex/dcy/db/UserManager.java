/*
 * Holds the current user as a single row, kept that way by deleting all rows before each write,
 * through a lazily created shared instance. Construction gets the DAO, subscribes to Notice events
 * on RxBus, and reads the user once. A notice of type 104 triggers logout, which clears the table
 * and posts a type 103 notice. saveOrUpdate posts the same notice, while update writes silently.
 * Login state is simply whether a user row exists.
 */
package cn.cylemex.dcy.db;

import android.util.Log;

import cn.cylemex.dcy.model.User;

import com.j256.ormlite.dao.Dao;

import common.db.DatabaseHelper;
import common.model.Notice;
import common.utils.LogUtil;
import common.utils.NoticeOberver;
import common.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserManager {
    private static UserManager instance = null;
    private Dao<User, String> userDao;

    public UserManager() {
        try {
            userDao = DatabaseHelper.getInstance().getDao(User.class);
            // getInstance creates a single instance, so this subscription is set up once, and
            // observeOn makes its handler run on the main thread.
            RxBus.getDefault().toObservable(Notice.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoticeOberver<Notice>() {
                        @Override
                        public void onNext(Notice notice) {
                            super.onNext(notice);
                            // 收到类型 104 的通知时退出登录
                            if (notice.type == 104) {
                                // logout itself posts a type 103 notice to the same bus, which
                                // this handler ignores because it acts only on 104.
                                UserManager.this.logout();
                            }
                        }
                    });
            getUser();// 初始化
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public synchronized void logout() {
        clear();
        noticeUserInfoChanged();
    }

    /**
     * 清空表中所有数据
     */
    public void clear() {
        try {
            userDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<User> queryAll() {
        List<User> userList = null;
        try {
            userList = userDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userList;
    }

    public User getUser() {
        List<User> users = getAll();
        // The save paths keep at most one row, so index 0 is the current user, and no rows means
        // logged out.
        if (users != null && users.size() > 0) {
            return users.get(0);
        }
        return null;
    }

    List<User> getAll() {
        List<User> users = new ArrayList<>();
        try {
            users = userDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }

    public void update(User user) {
        Log.e("dev", "登录");
        try {
            List<User> du = getAll();
            // Every existing row is deleted before writing, so the new user becomes the only row
            // even when its id differs from the old one.
            if (du != null && du.size() > 0) {
                for (User d : du) {
                    userDao.delete(d);
                }
            }
            userDao.createOrUpdate(user);
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), true);
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(User user) {
        try {
            List<User> du = getAll();
            if (du != null && du.size() > 0) {
                for (User d : du) {
                    userDao.delete(d);
                }
            }
            userDao.createOrUpdate(user);
            noticeUserInfoChanged();
        } catch (Exception e) {
            LogUtil.e(e.getMessage(), true);
            e.printStackTrace();
        }
    }

    // 通知用户信息已变更（类型 103）
    private void noticeUserInfoChanged() {
        Notice notice = new Notice();
        notice.type = 103;
        RxBus.getDefault().post(notice);
    }

    public boolean userIsLogin() {
        return getInstance().getUser() != null;
    }
}
