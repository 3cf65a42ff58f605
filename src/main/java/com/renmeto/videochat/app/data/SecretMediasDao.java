/*
 * greenDAO mapping for a table whose only column is the integer primary key, so each row records
 * just an id. createTable and dropTable build and remove the table with raw SQL. The bindValues
 * pair fills insert statements, and readKey and readEntity rebuild keys and entities from cursor
 * column offset + 0. When the session-aware constructor is used, entities are attached to the
 * DaoSession passed in, and after an insert the SQLite row id is copied back into the entity as
 * its key.
 */
package com.renmeto.videochat.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SECRET_MEDIAS".
 */
public class SecretMediasDao extends AbstractDao<SecretMedias, Long> {

    public static final String TABLENAME = "SECRET_MEDIAS";

    /**
     * Properties of entity SecretMedias.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the column name _id must match the CREATE TABLE text and the cursor
         * offsets used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands that
     * null to the entity.
     */
    private DaoSession daoSession;

    public SecretMediasDao(DaoConfig config) {
        super(config);
    }

    public SecretMediasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SECRET_MEDIAS",
        // so running it on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SECRET_MEDIAS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE );"); // 0: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECRET_MEDIAS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SecretMedias entity) {
        // Clearing first stops a reused statement from carrying the previous entity's id; with a
        // null id the slot stays unbound and SQLite assigns the rowid itself.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SecretMedias entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void attachEntity(SecretMedias entity) {
        super.attachEntity(entity);
        // After the base class has registered the entity, it is given this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first, so a NULL id comes back as a null key rather than whatever
        // getLong would produce.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SecretMedias readEntity(Cursor cursor, int offset) {
            return new SecretMedias(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, SecretMedias entity, int offset) {
            entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(SecretMedias entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id carries its new
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(SecretMedias entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(SecretMedias entity) {
        // Dereferences the entity, so unlike getKey it requires a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
