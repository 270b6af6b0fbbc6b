/*
 * Caches the user's home channels in t_category through an ORMLite DAO from DatabaseHelper, with
 * one manager created on the first getInstance call. Reads fall back to an empty list, and errors
 * are logged rather than thrown.
 */
package cn.cylemex.dcy.db;

import cn.cylemex.dcy.model.Category;

import com.j256.ormlite.dao.Dao;

import common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CategoryManager {
    private static CategoryManager instance = null;
    private Dao<Category, String> categoryDao;

    public CategoryManager() {
        try {
            // If this fails the DAO stays null, and getMyCategory then returns an empty list
            // through its catch.
            categoryDao = DatabaseHelper.getInstance().getDao(Category.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    /**
     * The cached home channels in the order they were saved; empty on any failure.
     */
    public List<Category> getMyCategory() {
        try {
            return categoryDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<Category>();
    }

    /**
     * Full replace: the table is cleared first, then the channels are saved in list order.
     */
    public void saveOrUpdate(List<Category> list) {
        try {
            // Deleting every row first makes this a full replace: channels missing from the new
            // list are dropped.
            categoryDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (list == null) {
            return;
        }
        for (Category category : list) {
            try {
                // channelId is the table id, so a duplicate in the list overwrites the earlier
                // row. A failing item is logged and the rest are still saved.
                categoryDao.createOrUpdate(category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
