/*
 * Caches News items per category string in the categoryKey column, through a lazily created shared
 * instance. At runtime, media details live in object fields, but they are stored as JSON text
 * columns. Saving serialises audio, video, header images and images with Gson into the text
 * fields, and reading parses non-empty text fields back into objects. Saving a category deletes
 * its old rows before writing the new ones.
 */
package cn.cylemex.dcy.db;

import android.text.TextUtils;

import cn.cylemex.dcy.model.AudioInfoBean;
import cn.cylemex.dcy.model.ImageInfoBean;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.VideoInfoBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import common.db.DatabaseHelper;
import common.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewsManager {
    private static NewsManager instance = null;
    private Dao<News, String> newsDao;

    public NewsManager() {
        try {
            newsDao = DatabaseHelper.getInstance().getDao(News.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static NewsManager getInstance() {
        if (instance == null) {
            instance = new NewsManager();
        }
        return instance;
    }

    public List<News> getAll() {
        try {
            List<News> list = newsDao.queryForAll();
            Gson gson = new Gson();
            // Each non-empty JSON column is parsed back into its object field; empty columns leave
            // the object field untouched.
            for (News n : list) {
                if (!TextUtils.isEmpty(n.getAudioInfo())) {
                    n.setAudioFileInfo(gson.fromJson(n.getAudioInfo(), AudioInfoBean.class));
                }
                if (!TextUtils.isEmpty(n.getVideoInfo())) {
                    n.setVideoFileInfo(gson.fromJson(n.getVideoInfo(), VideoInfoBean.class));
                }
                if (!TextUtils.isEmpty(n.getHeaderImageList())) {
                    // A TypeToken subclass is needed because a plain List.class would lose the
                    // ImageInfoBean element type to erasure, and Gson would then build generic
                    // maps instead of beans.
                    n.setHeaderImageFileList(gson.fromJson(n.getHeaderImageList(), new TypeToken<List<ImageInfoBean>>() {
                    }.getType()));
                }
                if (!TextUtils.isEmpty(n.getImageList())) {
                    n.setImageFileList(gson.fromJson(n.getImageList(), new TypeToken<List<ImageInfoBean>>() {
                    }.getType()));
                }
            }
            return list;
        } catch (Exception e) {
            // Any failure, including malformed JSON in a single row, discards the whole result and
            // returns an empty list.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<News> getByCategory(String category) {
        List<News> list = new ArrayList<>();
        try {
            list.addAll(newsDao.queryBuilder().where().eq("categoryKey", category).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Unlike getAll, parsing sits outside the try here, so only query failures are caught.
        Gson gson = new Gson();
        for (News n : list) {
            if (!TextUtils.isEmpty(n.getAudioInfo())) {
                n.setAudioFileInfo(gson.fromJson(n.getAudioInfo(), AudioInfoBean.class));
            }
            if (!TextUtils.isEmpty(n.getVideoInfo())) {
                n.setVideoFileInfo(gson.fromJson(n.getVideoInfo(), VideoInfoBean.class));
            }
            if (!TextUtils.isEmpty(n.getHeaderImageList())) {
                n.setHeaderImageFileList(gson.fromJson(n.getHeaderImageList(), new TypeToken<List<ImageInfoBean>>() {
                }.getType()));
            }
            if (!TextUtils.isEmpty(n.getImageList())) {
                n.setImageFileList(gson.fromJson(n.getImageList(), new TypeToken<List<ImageInfoBean>>() {
                }.getType()));
            }
        }
        return list;
    }

    public void saveOrUpdate(List<News> list, String category) {
        if (list == null) {
            return;
        }
        // Both guards return before deleting, so a null list or an empty category keeps the old
        // rows, while an empty non-null list clears the category.
        if (StringUtils.isEmpty(category)) {
            return;
        }
        deleteByCategory(category);
        for (News n : list) {
            // Stamping the key makes these rows reachable through getByCategory and removable
            // through deleteByCategory.
            n.setCategoryKey(category);
            saveOrUpdate(n);
        }
    }

    public void deleteByCategory(String category) {
        DeleteBuilder<News, String> deleteBuilder = newsDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("categoryKey", category);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(News n) {
        // Text columns are overwritten only when the object form is present; a null object or an
        // empty image list keeps whatever JSON the News already carried.
        if (n.getAudioFileInfo() != null) {
            n.setAudioInfo(new Gson().toJson(n.getAudioFileInfo()));
        }
        if (n.getVideoFileInfo() != null) {
            n.setVideoInfo(new Gson().toJson(n.getVideoFileInfo()));
        }
        if (n.getHeaderImageFileList() != null && n.getHeaderImageFileList().size() > 0) {
            n.setHeaderImageList(new Gson().toJson(n.getHeaderImageFileList()));
        }
        if (n.getImageFileList() != null && n.getImageFileList().size() > 0) {
            n.setImageList(new Gson().toJson(n.getImageFileList()));
        }
        try {
            newsDao.createOrUpdate(n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
