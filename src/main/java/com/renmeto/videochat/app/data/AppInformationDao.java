/*
 * Maps AppInformation entities to the APP_INFORMATION table for greenDAO, with the columns _id,
 * KEY, VALUE and CURRENT_USER_ID. createTable also builds a unique index on (CURRENT_USER_ID,
 * KEY), so each user holds at most one row per key. bindValues writes entity fields into statement
 * parameters 1 to 4 in column order, and readEntity reads them back from a cursor starting at an
 * offset. After an insert, updateKeyAfterInsert writes the generated row id back into the entity.
 */
package com.renmeto.videochat.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;

/** 
 * DAO for table "APP_INFORMATION".
*/
public class AppInformationDao extends AbstractDao<AppInformation, Long> {

    public static final String TABLENAME = "APP_INFORMATION";

    /**
     * Properties of entity AppInformation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 must match the column order used in createTable, the bind positions
         * minus one and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property CurrentUserId = new Property(3, long.class, "currentUserId", false, "CURRENT_USER_ID");
    }


    public AppInformationDao(DaoConfig config) {
        super(config);
    }
    
    public AppInformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so repeated creation with
        // ifNotExists true does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id autoincrements, and CURRENT_USER_ID is NOT NULL because it maps to a primitive long.
        // The unique index that follows rejects a second row with the same user id and key.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFORMATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VALUE\" TEXT," + // 2: value
                "\"CURRENT_USER_ID\" INTEGER NOT NULL );"); // 3: currentUserId
        // 创建索引
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_APP_INFORMATION_CURRENT_USER_ID_KEY" +
                " ON \"APP_INFORMATION\"" +
                " (\"CURRENT_USER_ID\" ASC,\"KEY\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInformation entity) {
        // Statements are reused across entities, so old bindings are cleared first; otherwise a
        // null field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound (NULL), which lets AUTOINCREMENT assign the row
            // id on insert.
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        // currentUserId is a primitive, so it is always bound, which satisfies the NOT NULL
        // column.
        stmt.bindLong(4, entity.getCurrentUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInformation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
        stmt.bindLong(4, entity.getCurrentUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the primary key from the first column of the entity's slice of the cursor; a NULL
        // there maps to a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AppInformation readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so the entity can sit anywhere in a wider joined
        // row; nullable columns become null, and currentUserId is read directly.
        AppInformation entity = new AppInformation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // value
            cursor.getLong(offset + 3) // currentUserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppInformation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentUserId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AppInformation entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert, so later updates and deletes
        // can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AppInformation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppInformation entity) {
        // Unlike getKey, this dereferences the entity without a null check, so the entity must be
        // non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
