/*
 * greenDAO mapping between TranslationEntity and a four-column table of id, raw text, target
 * language and result text. createTable also builds a unique index on RAW_TEXT, so the table holds
 * at most one row per source text. Writes go through the bindValues pair, which binds parameters 1
 * to 4 in property order. Reads go through readKey and readEntity, which take cursor columns
 * offset to offset + 3 in that same order. After an insert, the generated row id is written back
 * into the entity.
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
 * DAO for table "TRANSLATION_ENTITY".
 */
public class TranslationEntityDao extends AbstractDao<TranslationEntity, Long> {

    public static final String TABLENAME = "TRANSLATION_ENTITY";

    /**
     * Properties of entity TranslationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 fix the column order shared by the CREATE TABLE text, the bind indexes
         * (ordinal + 1) and the cursor offsets; reordering one means changing all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RawText = new Property(1, String.class, "rawText", false, "RAW_TEXT");
        public final static Property TargetLan = new Property(2, String.class, "targetLan", false, "TARGET_LAN");
        public final static Property ResultText = new Property(3, String.class, "resultText", false, "RESULT_TEXT");
    }


    public TranslationEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; this DAO keeps no reference to it and does not
     * attach it to entities.
     */
    public TranslationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted. RAW_TEXT is NOT NULL while the other two text columns allow NULL. The
        // index statement reuses the same IF NOT EXISTS prefix, and because the index is unique,
        // inserting a raw text that is already stored fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RAW_TEXT\" TEXT NOT NULL ," + // 1: rawText
                "\"TARGET_LAN\" TEXT," + // 2: targetLan
                "\"RESULT_TEXT\" TEXT);"); // 3: resultText
        // 创建索引：翻译原文
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TRANSLATION_ENTITY_RAW_TEXT" +
                " ON \"TRANSLATION_ENTITY\"" +
                " (\"RAW_TEXT\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslationEntity entity) {
        // Cleared first so unset optional columns do not keep the previous entity's values; a null
        // id leaves parameter 1 unbound, and SQLite assigns the id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check; the Android bindString rejects null, so an entity without raw
        // text cannot be written.
        stmt.bindString(2, entity.getRawText());

        String targetLan = entity.getTargetLan();
        // A null optional value is skipped, which leaves its parameter unbound, and the column is
        // stored as NULL.
        if (targetLan != null) {
            stmt.bindString(3, targetLan);
        }

        String resultText = entity.getResultText();
        if (resultText != null) {
            stmt.bindString(4, resultText);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslationEntity entity) {
        // Same binding as the DatabaseStatement overload, for callers that pass a raw
        // SQLiteStatement; the two bodies have to stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getRawText());

        String targetLan = entity.getTargetLan();
        if (targetLan != null) {
            stmt.bindString(3, targetLan);
        }

        String resultText = entity.getResultText();
        if (resultText != null) {
            stmt.bindString(4, resultText);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TranslationEntity readEntity(Cursor cursor, int offset) {
        // Raw text is read without an isNull check because the schema forbids NULL there; the
        // other columns turn NULL into null.
        TranslationEntity entity = new TranslationEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // rawText
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // targetLan
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // resultText
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TranslationEntity entity, int offset) {
        // Fills an existing instance in place, using the same column mapping as the constructing
        // overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRawText(cursor.getString(offset + 1));
        entity.setTargetLan(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResultText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(TranslationEntity entity, long rowId) {
        // Copies the row id into the entity, so a newly inserted translation can be updated or
        // deleted by key straight away.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TranslationEntity entity) {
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
    public boolean hasKey(TranslationEntity entity) {
        // Requires a non-null entity, whereas getKey returns null when given one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
