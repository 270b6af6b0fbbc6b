/*
 * Keeps the locally stored home banner list through one lazily created shared instance. Saving a
 * list always clears the whole table first and then creates or updates each banner, so the table
 * mirrors the last list saved. Reads fall back to a new empty list on failure.
 */
package cn.cylemex.dcy.db;

import cn.cylemex.dcy.model.HomeBannerEntity;

import com.j256.ormlite.dao.Dao;

import common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeBannerManager {
    private static HomeBannerManager instance = null;
    private Dao<HomeBannerEntity, Integer> homeBannerDao;

    public HomeBannerManager() {
        try {
            homeBannerDao = DatabaseHelper.getInstance().getDao(HomeBannerEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static HomeBannerManager getInstance() {
        if (instance == null) {
            instance = new HomeBannerManager();
        }
        return instance;
    }

    public List<HomeBannerEntity> getHomeBanners() {
        try {
            return homeBannerDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the query threw, so callers get an empty list instead of null.
        return new ArrayList<HomeBannerEntity>();
    }

    public void saveOrUpdate(List<HomeBannerEntity> list) {
        // Clear runs before the null check, so saving null empties the table.
        clear();
        if (list == null) {
            return;
        }
        for (HomeBannerEntity b : list) {
            saveOrUpdate(b);
        }
    }

    public void saveOrUpdate(HomeBannerEntity b) {
        try {
            homeBannerDao.createOrUpdate(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            // Deletes by fetching every row and passing that collection to the DAO, rather than
            // issuing a single delete statement.
            homeBannerDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<HomeBannerEntity> queryAll() {
        List<HomeBannerEntity> banners = null;
        try {
            banners = homeBannerDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return banners;
    }
}
