/*
 * Reads stored app versions from t_app_version through an ORMLite DAO, with one manager created on
 * the first getInstance call.
 */
package cn.cylemex.dcy.db;

import cn.cylemex.dcy.model.AppVersion;

import com.j256.ormlite.dao.Dao;

import common.db.DatabaseHelper;

import java.sql.SQLException;

public class UpdateManager {
    private static UpdateManager instance = null;
    private Dao<AppVersion, Integer> appVersionDao;

    public UpdateManager() {
        try {
            appVersionDao = DatabaseHelper.getInstance().getDao(AppVersion.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * The stored version with the highest versionCode, or null when none is stored.
     */
    public AppVersion getLastAppVerson() {
        try {
            // Sorts by versionCode descending and takes the first row; stored codes 3, 7 and 5
            // give the record with 7. Any error, including a DAO that failed to load, yields null.
            return appVersionDao.queryBuilder().orderBy("versionCode", false).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
