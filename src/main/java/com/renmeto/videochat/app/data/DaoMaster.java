/*
 * Defines the database schema as one list of entity DAOs and opens sessions over it.
 * createAllTables and dropAllTables run each DAO's static DDL. The constructor registers the same
 * DAO classes, so the base class builds one DaoConfig per table, and newSession hands those
 * configs to a DaoSession. OpenHelper creates the tables when the database file is first opened,
 * and DevOpenHelper handles any version change by dropping and recreating every table. The DAO
 * lists in the three places here and in DaoSession must name the same classes.
 */
package com.renmeto.videochat.app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renmeto.videochat.app.data.user.UserDao;
import com.core.im.source.entities.ConversationDao;
import com.core.im.source.entities.OldConversationMessageDao;
import com.core.im.source.entities.RelationUserDao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base class; raising it makes DevOpenHelper.onUpgrade
     * run on existing installs, which deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 64;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppInformationDao.createTable(db, ifNotExists);
        LogDataDao.createTable(db, ifNotExists);
        MatchRoomDao.createTable(db, ifNotExists);
        MediaDao.createTable(db, ifNotExists);
        NewMatchOptionDao.createTable(db, ifNotExists);
        OldMatchUserDao.createTable(db, ifNotExists);
        OldUserDao.createTable(db, ifNotExists);
        SecretMediasDao.createTable(db, ifNotExists);
        TranslationEntityDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        OldConversationMessageDao.createTable(db, ifNotExists);
        RelationUserDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AppInformationDao.dropTable(db, ifExists);
        LogDataDao.dropTable(db, ifExists);
        MatchRoomDao.dropTable(db, ifExists);
        MediaDao.dropTable(db, ifExists);
        NewMatchOptionDao.dropTable(db, ifExists);
        OldMatchUserDao.dropTable(db, ifExists);
        OldUserDao.dropTable(db, ifExists);
        SecretMediasDao.dropTable(db, ifExists);
        TranslationEntityDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        OldConversationMessageDao.dropTable(db, ifExists);
        RelationUserDao.dropTable(db, ifExists);
    }

    /**
     * Opens the named database with a new DevOpenHelper on each call, creating or upgrading it as
     * needed, and returns a session with the default per-session identity scope.
     */
    public static DaoSession newDevSession(Context context,String name) {
        Database writableDb = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster master = new DaoMaster(writableDb) ;
        return master.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database interface so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds the DaoConfig for that DAO into daoConfigMap; a DAO left out
        // here makes DaoSession's constructor fail when it looks the config up.
        registerDaoClass(AppInformationDao.class);
        registerDaoClass(LogDataDao.class);
        registerDaoClass(MatchRoomDao.class);
        registerDaoClass(MediaDao.class);
        registerDaoClass(NewMatchOptionDao.class);
        registerDaoClass(OldMatchUserDao.class);
        registerDaoClass(OldUserDao.class);
        registerDaoClass(SecretMediasDao.class);
        registerDaoClass(TranslationEntityDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(OldConversationMessageDao.class);
        registerDaoClass(RelationUserDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            // Android's open helper compares this version with the one stored in the database file
            // to decide whether onUpgrade must run.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a new database file, so tables are created without IF NOT EXISTS; an
            // existing table would make the statement fail.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with IF EXISTS tolerates tables missing from the old schema; onCreate then
            // builds the current set, so every row from the old version is discarded.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
