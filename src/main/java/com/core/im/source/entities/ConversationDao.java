/*
 * Maps Conversation entities to the CONVERSATION table through greenDAO's AbstractDao, keyed by
 * the Long id in the _id column. Properties gives each column an ordinal, and createTable defines
 * the columns in that same order. bindValues writes entity getters to statement slots at ordinal
 * plus one, and both readEntity methods read cursor columns at offset plus ordinal. Inserts leave
 * a null id unbound so the database assigns it, and updateKeyAfterInsert copies the new row id
 * back into the entity. The conversation user and latest message held by Conversation have no
 * columns, so they are neither stored nor restored here.
 */
package com.core.im.source.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renmeto.videochat.app.data.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION".
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Each Property's ordinal must equal its column position in
         * createTable and its offset in readEntity, and its bind index in bindValues is one
         * higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConvId = new Property(1, String.class, "convId", false, "CONV_ID");
        public final static Property TxConvId = new Property(2, String.class, "txConvId", false, "TX_CONV_ID");
        public final static Property IsNotificationMuted = new Property(3, boolean.class, "isNotificationMuted", false, "IS_NOTIFICATION_MUTED");
        public final static Property CurrentUserId = new Property(4, long.class, "currentUserId", false, "CURRENT_USER_ID");
        public final static Property ConversationUserId = new Property(5, long.class, "conversationUserId", false, "CONVERSATION_USER_ID");
        public final static Property ConversationUserMbxId = new Property(6, String.class, "conversationUserMbxId", false, "CONVERSATION_USER_MBX_ID");
        public final static Property ConversationType = new Property(7, String.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property CreatedAt = new Property(8, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdateAt = new Property(9, long.class, "updateAt", false, "UPDATE_AT");
        public final static Property LatestMessageId = new Property(10, String.class, "latestMessageId", false, "LATEST_MESSAGE_ID");
        public final static Property LastActiveAt = new Property(11, long.class, "lastActiveAt", false, "LAST_ACTIVE_AT");
        public final static Property IsStick = new Property(12, int.class, "isStick", false, "IS_STICK");
        public final static Property AddScene = new Property(13, int.class, "addScene", false, "ADD_SCENE");
        public final static Property SentGreetings = new Property(14, int.class, "sentGreetings", false, "SENT_GREETINGS");
        public final static Property UnReadCount = new Property(15, int.class, "unReadCount", false, "UN_READ_COUNT");
        public final static Property IsSyncTxSDK = new Property(16, int.class, "isSyncTxSDK", false, "IS_SYNC_TX_SDK");
        public final static Property RemoveStatus = new Property(17, int.class, "removeStatus", false, "REMOVE_STATUS");
        public final static Property DisplayedIntimacy = new Property(18, boolean.class, "displayedIntimacy", false, "DISPLAYED_INTIMACY");
    }

    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the IF NOT EXISTS clause goes on both the table and the index
        // statement, so calling this on an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONV_ID is NOT NULL and UNIQUE by itself, so a given convId can occupy only one row even
        // across different current users. The nullable TEXT columns are exactly the ones
        // bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONV_ID\" TEXT NOT NULL UNIQUE ," + // 1: convId
                "\"TX_CONV_ID\" TEXT," + // 2: txConvId
                "\"IS_NOTIFICATION_MUTED\" INTEGER NOT NULL ," + // 3: isNotificationMuted
                "\"CURRENT_USER_ID\" INTEGER NOT NULL ," + // 4: currentUserId
                "\"CONVERSATION_USER_ID\" INTEGER NOT NULL ," + // 5: conversationUserId
                "\"CONVERSATION_USER_MBX_ID\" TEXT," + // 6: conversationUserMbxId
                "\"CONVERSATION_TYPE\" TEXT," + // 7: conversationType
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 8: createdAt
                "\"UPDATE_AT\" INTEGER NOT NULL ," + // 9: updateAt
                "\"LATEST_MESSAGE_ID\" TEXT," + // 10: latestMessageId
                "\"LAST_ACTIVE_AT\" INTEGER NOT NULL ," + // 11: lastActiveAt
                "\"IS_STICK\" INTEGER NOT NULL ," + // 12: isStick
                "\"ADD_SCENE\" INTEGER NOT NULL ," + // 13: addScene
                "\"SENT_GREETINGS\" INTEGER NOT NULL ," + // 14: sentGreetings
                "\"UN_READ_COUNT\" INTEGER NOT NULL ," + // 15: unReadCount
                "\"IS_SYNC_TX_SDK\" INTEGER NOT NULL ," + // 16: isSyncTxSdk
                "\"REMOVE_STATUS\" INTEGER NOT NULL ," + // 17: removeStatus
                "\"DISPLAYED_INTIMACY\" INTEGER NOT NULL );"); // 18: displayedIntimacy
        // Unique ascending index over current user then convId; as its leading column,
        // CURRENT_USER_ID can also serve lookups by current user alone.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CONVERSATION_CURRENT_USER_ID_CONV_ID ON \"CONVERSATION\"" +
                " (\"CURRENT_USER_ID\" ASC,\"CONV_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first so that slots left unbound for this entity become NULL instead of
     * keeping values from the previous one. A null id therefore inserts as NULL and AUTOINCREMENT
     * picks the key. Booleans are bound as 1 or 0.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getConvId never returns null, so this bind is unconditional and satisfies the NOT NULL
        // column.
        stmt.bindString(2, entity.getConvId());

        // Binds the value derived by getTxConvId, not the raw field. An empty field with a user
        // mbx uid of 1001 is stored as c2c_1001; with no usable uid, it is stored as an empty
        // string.
        String txConvId = entity.getTxConvId();
        if (txConvId != null) {
            stmt.bindString(3, txConvId);
        }
        stmt.bindLong(4, entity.isNotificationMuted() ? 1L : 0L);
        stmt.bindLong(5, entity.getCurrentUserId());
        stmt.bindLong(6, entity.getConversationUserId());

        String conversationUserMbxId = entity.getConversationUserMbxId();
        if (conversationUserMbxId != null) {
            stmt.bindString(7, conversationUserMbxId);
        }

        // getConversationType can return null, and in that case slot 8 stays NULL.
        String conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindString(8, conversationType);
        }
        stmt.bindLong(9, entity.getCreatedAt());
        stmt.bindLong(10, entity.getUpdateAt());

        String latestMessageId = entity.getLatestMessageId();
        if (latestMessageId != null) {
            stmt.bindString(11, latestMessageId);
        }
        stmt.bindLong(12, entity.getLastActiveAt());
        stmt.bindLong(13, entity.getIsStick());
        stmt.bindLong(14, entity.getAddScene());
        stmt.bindLong(15, entity.getSentGreetings());
        stmt.bindLong(16, entity.getUnReadCount());
        stmt.bindLong(17, entity.getIsSyncTxSdk());
        stmt.bindLong(18, entity.getRemoveStatus());
        // Reads hasDisplayedIntimacy, which returns the same flag as isDisplayedIntimacy.
        stmt.bindLong(19, entity.hasDisplayedIntimacy() ? 1L : 0L);
    }

    /**
     * Binds the platform SQLiteStatement exactly as the DatabaseStatement overload does; any
     * change to slots or getters must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getConvId());

        String txConvId = entity.getTxConvId();
        if (txConvId != null) {
            stmt.bindString(3, txConvId);
        }
        stmt.bindLong(4, entity.isNotificationMuted() ? 1L : 0L);
        stmt.bindLong(5, entity.getCurrentUserId());
        stmt.bindLong(6, entity.getConversationUserId());

        String conversationUserMbxId = entity.getConversationUserMbxId();
        if (conversationUserMbxId != null) {
            stmt.bindString(7, conversationUserMbxId);
        }

        String conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindString(8, conversationType);
        }
        stmt.bindLong(9, entity.getCreatedAt());
        stmt.bindLong(10, entity.getUpdateAt());

        String latestMessageId = entity.getLatestMessageId();
        if (latestMessageId != null) {
            stmt.bindString(11, latestMessageId);
        }
        stmt.bindLong(12, entity.getLastActiveAt());
        stmt.bindLong(13, entity.getIsStick());
        stmt.bindLong(14, entity.getAddScene());
        stmt.bindLong(15, entity.getSentGreetings());
        stmt.bindLong(16, entity.getUnReadCount());
        stmt.bindLong(17, entity.getIsSyncTxSdk());
        stmt.bindLong(18, entity.getRemoveStatus());
        stmt.bindLong(19, entity.hasDisplayedIntimacy() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds _id; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-field constructor, so strings read as NULL stay null
        // in the fields and setConversationType's override never runs. convId is read without a
        // null check because its column is NOT NULL. Boolean columns are read as shorts, and any
        // nonzero value becomes true.
        Conversation entity = new Conversation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // convId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // txConvId
                cursor.getShort(offset + 3) != 0, // isNotificationMuted
                cursor.getLong(offset + 4), // currentUserId
                cursor.getLong(offset + 5), // conversationUserId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // conversationUserMbxId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // conversationType
                cursor.getLong(offset + 8), // createdAt
                cursor.getLong(offset + 9), // updateAt
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // latestMessageId
                cursor.getLong(offset + 11), // lastActiveAt
                cursor.getInt(offset + 12), // isStick
                cursor.getInt(offset + 13), // addScene
                cursor.getInt(offset + 14), // sentGreetings
                cursor.getInt(offset + 15), // unReadCount
                cursor.getInt(offset + 16), // isSyncTxSdk
                cursor.getInt(offset + 17), // removeStatus
                cursor.getShort(offset + 18) != 0 // displayedIntimacy
        );
        return entity;
    }

    /**
     * Refreshes an existing entity through its setters. Unlike the constructor path, NULL values
     * for convId, txConvId, the mbx id and the latest message id become empty strings. The
     * entity's conversationUser and latestMessage are left untouched.
     */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConvId(cursor.getString(offset + 1));
        entity.setTxConvId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotificationMuted(cursor.getShort(offset + 3) != 0);
        entity.setCurrentUserId(cursor.getLong(offset + 4));
        entity.setConversationUserId(cursor.getLong(offset + 5));
        entity.setConversationUserMbxId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // If the reused entity already holds a conversation user that passes isChaChaTeam, the
        // stored type is replaced by NORMAL at this step.
        entity.setConversationType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatedAt(cursor.getLong(offset + 8));
        entity.setUpdateAt(cursor.getLong(offset + 9));
        entity.setLatestMessageId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLastActiveAt(cursor.getLong(offset + 11));
        entity.setIsStick(cursor.getInt(offset + 12));
        entity.setAddScene(cursor.getInt(offset + 13));
        entity.setSentGreetings(cursor.getInt(offset + 14));
        entity.setUnReadCount(cursor.getInt(offset + 15));
        entity.setIsSyncTxSdk(cursor.getInt(offset + 16));
        entity.setRemoveStatus(cursor.getInt(offset + 17));
        entity.setDisplayedIntimacy(cursor.getShort(offset + 18) != 0);
    }

    /**
     * Receives the row id from the insert and stores it as both the entity's id and its key; an
     * insert that returns row 7 leaves getId() at 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(Conversation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A non-null id means the entity already has a row key.
     */
    @Override
    public boolean hasKey(Conversation entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run updates against existing rows of this entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
