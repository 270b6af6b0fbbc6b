/*
 * Tracks UnReadMsgEvent rows through a lazily created shared instance, keyed by String. Rows are
 * added with create or with the list save, both of which create or update, and the list save keeps
 * existing rows. Rows are removed either by news id or all at once.
 */
package cn.cylemex.dcy.db;

import cn.cylemex.dcy.model.UnReadMsgEvent;

import com.j256.ormlite.dao.Dao;

import common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class ReadMsgManager {
    private static ReadMsgManager instance = null;
    private Dao<UnReadMsgEvent, String> mUnReadMsgDao;

    public ReadMsgManager() {
        try {
            mUnReadMsgDao = DatabaseHelper.getInstance().getDao(UnReadMsgEvent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static ReadMsgManager getInstance() {
        if (instance == null) {
            instance = new ReadMsgManager();
        }
        return instance;
    }


    /**
     * Delegates straight to queryAll, so it returns null rather than an empty list when the query
     * fails.
     */
    public List<UnReadMsgEvent> getList() {
        return queryAll();
    }

    public void saveOrUpdate(List<UnReadMsgEvent> list) {
        if (list == null) {
            return;
        }
        // Each item has its own try, so one failing row does not stop the rest.
        for (UnReadMsgEvent item : list) {
            try {
                mUnReadMsgDao.createOrUpdate(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void create(UnReadMsgEvent unReadMsgEvent) {
        try {
            mUnReadMsgDao.createOrUpdate(unReadMsgEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearOne(String newsId) {
        try {
            List<UnReadMsgEvent> list = mUnReadMsgDao.queryForEq("newsId", newsId);
            // Example: if two rows share newsId "n1", clearOne("n1") removes both; when nothing
            // matches, the delete is skipped.
            if(list.size() > 0) {
                mUnReadMsgDao.delete(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空表中所有数据
     */
    public void clear() {
        try {
            mUnReadMsgDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<UnReadMsgEvent> queryAll() {
        List<UnReadMsgEvent> list = null;
        try {
            list = mUnReadMsgDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

}
