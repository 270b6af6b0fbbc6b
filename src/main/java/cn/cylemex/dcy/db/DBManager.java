/*
 * Generic base for ORMLite table access. A subclass that fixes the type argument gets a
 * String-keyed DAO for that entity, which the constructor resolves by reading the subclass's
 * generic superclass. Reads return an empty list when the query fails, and writes log and swallow
 * exceptions. The list save can wipe the table first.
 */
package cn.cylemex.dcy.db;

import com.j256.ormlite.dao.Dao;

import common.db.DatabaseHelper;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> must implement Serializable
 */
public abstract class DBManager<T extends Serializable> {
    protected Dao<T, String> dao;

    @SuppressWarnings("unchecked")
    public DBManager() {
        try {
            // Runs in the superclass constructor, so subclass fields are not yet initialised; the
            // entity class comes from the subclass's declared type argument.
            dao = DatabaseHelper.getInstance().getDao((Class<T>) getGenericClass());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<T> getList() {
        List<T> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param clearTag 是否清空该表原有数据
     */
    public void saveOrUpdate(List<T> list, boolean clearTag) {
        // Clearing happens before the null check, so passing null with clearTag true empties the
        // table and saves nothing.
        if (clearTag) {
            deleteAll();
        }
        if (list == null) {
            return;
        }
        for (T t : list) {
            saveOrUpdate(t);
        }
    }

    public void saveOrUpdate(T t) {
        try {
            dao.createOrUpdate(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空表中所有数据
     */
    public void deleteAll() {
        try {
            dao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<T> queryAll() {
        List<T> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 通过generic获取class
     */
    private Class<?> getGenericClass() {
        // Example: for PaymentItemManager extends DBManager<PaymentItem>, getGenericSuperclass is
        // that parameterized type, and type argument 0 is PaymentItem.class.
        Class<?> clazz = this.getClass();
        Type type = clazz.getGenericSuperclass();

        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return (Class<?>) parameterizedType.getActualTypeArguments()[0];
        }
        return null;
    }
}
