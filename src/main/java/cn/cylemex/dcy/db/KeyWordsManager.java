/*
 * Stores search keywords as KeyWords rows through a lazily created shared instance, with no two
 * rows sharing the same words value. Each list save clears the table and re-inserts. Each single
 * save first queries the words column and skips the insert on a match. getKeywors flattens the
 * rows into their word strings.
 */
package cn.cylemex.dcy.db;

import cn.cylemex.dcy.model.KeyWords;

import com.j256.ormlite.dao.Dao;

import common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class KeyWordsManager {
    private static KeyWordsManager instance = null;
    private Dao<KeyWords, Integer> keyWordsDao;

    public KeyWordsManager() {
        try {
            keyWordsDao = DatabaseHelper.getInstance().getDao(KeyWords.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static KeyWordsManager getInstance() {
        if (instance == null) {
            instance = new KeyWordsManager();
        }
        return instance;
    }

    public List<KeyWords> getMyKeyWords() {
        try {
            return keyWordsDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<KeyWords>();
    }

    public void saveOrUpdate(List<KeyWords> list) {
        // Unlike the String-list overload, this clears the table even for null or empty input.
        clear();
        if (list == null) {
            return;
        }
        for (KeyWords keyWords : list) {
            saveOrUpdate(keyWords);
        }
    }

    /**
     * Skips saving when a row with the same words already exists.
     */
    public void saveOrUpdate(KeyWords keyWords) {
        try {
            // Example: saving "tea" twice in a row stores one row, because the second query finds
            // the first.
            List<KeyWords> list = keyWordsDao.queryBuilder().where().eq("words", keyWords.getWords()).query();
            // 已存在相同关键词则不再保存
            if (list.size() > 0) {
                return;
            }
            keyWordsDao.createOrUpdate(keyWords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            keyWordsDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<KeyWords> queryAll() {
        List<KeyWords> keyWords = null;
        try {
            keyWords = keyWordsDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return keyWords;
    }


    public List<String> getKeywors() {
        List<String> result = new ArrayList<>();
        // queryAll yields null when the query fails, and that case returns an empty list.
        List<KeyWords> list = queryAll();
        if (list != null) {
            for (KeyWords keyword : list) {
                result.add(keyword.getWords());
            }
        }
        return result;
    }

    public void saveOrUpdate(ArrayList<String> alloldDataList) {
        // Null or empty input is ignored entirely and leaves the existing keywords in place;
        // duplicates within the list collapse to one row through the per-item check.
        if (alloldDataList != null && alloldDataList.size() >= 1) {
            clear();
            for (String words : alloldDataList) {
                KeyWords keyWords = new KeyWords();
                keyWords.setWords(words);
                saveOrUpdate(keyWords);
            }
        }
    }
}
