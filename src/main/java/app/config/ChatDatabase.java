/*
 * Opens the greenDAO chat database lazily on first use and exposes a single shared DaoSession for
 * the rest of the app's life. The open helper creates all tables on a fresh install. On a schema
 * version change it drops every table and creates them again, so stored rows do not survive an
 * upgrade.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.DaoMaster;
import com.renmeto.videochat.app.data.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 聊天数据库管理类
 */

public class ChatDatabase {
    private static final Logger logger = LoggerFactory.getLogger(ChatDatabase.class);

    private static class DbOpenHelper extends DaoMaster.OpenHelper {

        public DbOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 64");

            // Passing true makes creation skip tables that already exist.
            DaoMaster.createAllTables(db, true);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            logger.debug("Upgrading schema from version " + oldVersion + " to " + newVersion);
            // 删除所有表后重建
            DaoMaster newMaster = new DaoMaster(db);
            DaoSession session = newMaster.newSession();
            // Dropping before onCreate leaves an empty schema at the new version; no rows are
            // copied across.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
            logger.debug("save preferences to new schema");
        }
    }

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * volatile, so the double-checked getInstance hands other threads a fully built instance.
     */
    private static volatile ChatDatabase instance;

    private ChatDatabase() {
        DbOpenHelper helper = new DbOpenHelper(CCApplication.getInstance().getApplicationContext(), "chacha-db");
        // Opening a writable database here runs onCreate or onUpgrade when needed, so the first
        // getInstance call does disk work.
        Database db = helper.getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static ChatDatabase getInstance() {
        if (instance == null) {
            synchronized (ChatDatabase.class) {
                if (instance == null) {
                    instance = new ChatDatabase();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
