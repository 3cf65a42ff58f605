/*
 * Maps LogData objects to rows of the LOG_DATA table. createTable and dropTable hold its DDL for
 * DaoMaster, bindValues writes an entity into a prepared insert or update statement, and
 * readEntity and readKey rebuild entities from a cursor. Column positions are shared across all of
 * them: Properties ordinals, DDL order, bind indexes and cursor offsets must stay in the same
 * order.
 */
package com.renmeto.videochat.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class LogDataDao extends AbstractDao<LogData, Long> {

    public static final String TABLENAME = "LOG_DATA";

    /**
     * Properties of entity LogData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The last argument is the column name; title lives in a column called DBLogData, not
         * TITLE, so queries should use Properties.Title rather than a hand-written name.
         */
        public final static Property CreateTimeAsId = new Property(0, long.class, "createTimeAsId", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "DBLogData");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property DataType = new Property(3, int.class, "dataType", false, "DATA_TYPE");
    }


    /**
     * The one-argument form builds a DAO with no session; DaoSession uses the two-argument form.
     */
    public LogDataDao(DaoConfig config) {
        super(config);
    }

    public LogDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The string columns allow NULL, while _id and DATA_TYPE do not, matching the primitive
        // fields.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: createTimeAsId
                "\"DBLogData\" TEXT," + // 1: title
                "\"VALUE\" TEXT," + // 2: value
                "\"DATA_TYPE\" INTEGER NOT NULL );"); // 3: dataType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogData entity) {
        // Statements are reused, so old bindings are cleared first; a null title or value is then
        // left unbound and stored as NULL.
        stmt.clearBindings();
        // SQLite bind indexes start at 1, while the cursor reads below start at offset + 0.
        stmt.bindLong(1, entity.getCreateTimeAsId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getDataType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCreateTimeAsId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getDataType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public LogData readEntity(Cursor cursor, int offset) {
        LogData entity = new LogData( //
                cursor.getLong(offset + 0), // createTimeAsId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
                cursor.getInt(offset + 3) // dataType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LogData entity, int offset) {
        entity.setCreateTimeAsId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataType(cursor.getInt(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(LogData entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY it is the SQLite rowid, so the returned
        // rowId equals the key that was bound and the entity keeps the same value.
        entity.setCreateTimeAsId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(LogData entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getCreateTimeAsId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update and refresh existing rows by key.
        return true;
    }

}
