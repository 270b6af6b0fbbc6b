/*
 * Caches OrderUnitEntity rows grouped by a category string stored in the typeKey column, through a
 * lazily created shared instance holding one DAO. Saving a category replaces it wholesale: rows
 * with that key are deleted, then each incoming item is stamped with the key and created or
 * updated. Reads return an empty list when the query fails.
 */
package cn.cylemex.dcy.db;

import cn.cylemex.dcy.model.OrderUnitEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import common.db.DatabaseHelper;
import common.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DchManager {
    private static DchManager instance = null;
    private Dao<OrderUnitEntity, String> dchDao;

    public DchManager() {
        try {
            dchDao = DatabaseHelper.getInstance().getDao(OrderUnitEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DchManager getInstance() {
        if (instance == null) {
            instance = new DchManager();
        }
        return instance;
    }

    public List<OrderUnitEntity> getAll() {
        List<OrderUnitEntity> list = new ArrayList<>();
        try {
            list = dchDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<OrderUnitEntity> getByCategory(String category) {
        List<OrderUnitEntity> list = new ArrayList<>();
        try {
            // addAll fills the list created above, so a failed query yields an empty list rather
            // than null.
            list.addAll(dchDao.queryBuilder().where().eq("typeKey", category).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void saveOrUpdate(List<OrderUnitEntity> list, String category) {
        if (list == null) {
            return;
        }
        // Both guards return before deleting, so a null list or an empty category leaves the
        // stored rows untouched, while an empty non-null list clears the category.
        if (StringUtils.isEmpty(category)) {
            return;
        }
        deleteByCategory(category);
        for (OrderUnitEntity dch : list) {
            // Overwrites whatever key the item carried, so getByCategory(category) finds it again.
            dch.setTypeKey(category);
            saveOrUpdate(dch);
        }
    }

    public void deleteByCategory(String category) {
        DeleteBuilder<OrderUnitEntity, String> deleteBuilder = dchDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("typeKey", category);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(OrderUnitEntity dch) {
        try {
            dchDao.createOrUpdate(dch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
