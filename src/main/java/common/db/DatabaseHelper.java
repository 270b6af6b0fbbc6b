/*
 * Lazily creates a single process-wide OrmLite helper for the local SQLite file, using the context
 * from ContextHolder, so ContextHolder must be initialized before the first getInstance call. On
 * first creation, each class in TABLES gets a table; on a version upgrade, all of those tables are
 * dropped and recreated, which discards stored rows. SQL errors in either path are rethrown as
 * unchecked exceptions.
 */
package common.db;

import android.database.sqlite.SQLiteDatabase;

import cn.cylemex.dcy.model.AboutEntity;
import cn.cylemex.dcy.model.AppVersion;
import cn.cylemex.dcy.model.Category;
import cn.cylemex.dcy.model.HomeBannerEntity;
import cn.cylemex.dcy.model.KeyWords;
import cn.cylemex.dcy.model.News;
import cn.cylemex.dcy.model.OrderUnitEntity;
import cn.cylemex.dcy.model.PaymentCategory;
import cn.cylemex.dcy.model.PaymentItem;
import cn.cylemex.dcy.model.UnReadMsgEvent;
import cn.cylemex.dcy.model.User;
import cn.cylemex.dcy.model.UserWechat;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import common.ContextHolder;

import java.sql.SQLException;

/**
 * 本地数据库（OrmLite）
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "dcy.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * A class added here gets a table on fresh installs only; existing databases receive it once
     * DATABASE_VERSION rises and the drop-and-recreate upgrade runs.
     */
    private static final Class<?>[] TABLES = {News.class, OrderUnitEntity.class, PaymentCategory.class,
            PaymentItem.class, UserWechat.class, AboutEntity.class, User.class, HomeBannerEntity.class,
            KeyWords.class, UnReadMsgEvent.class, Category.class, AppVersion.class};
    private static DatabaseHelper instance;

    private DatabaseHelper() {
        super(ContextHolder.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized stops two threads from building separate helpers over the same file.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors such as a missing table, so a partly created schema
                // still upgrades.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
