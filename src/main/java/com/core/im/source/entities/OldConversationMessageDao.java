/*
 * Maps OldConversationMessage objects to rows of the SQLite table OLD_CONVERSATION_MESSAGE through
 * greenDAO's AbstractDao. Rows are keyed by the nullable Long localId, which is stored in the
 * autoincrement _id column. createTable builds the table and four composite indexes. bindValues
 * turns an entity into statement parameters, readEntity turns a cursor row back into an entity,
 * and updateKeyAfterInsert writes the new row id into the entity. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor offsets must all
 * line up. Saving stores the creation time in milliseconds and stores computed readability instead
 * of the raw flag.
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
 * DAO for table "OLD_CONVERSATION_MESSAGE".
 */
public class OldConversationMessageDao extends AbstractDao<OldConversationMessage, Long> {

  public static final String TABLENAME = "OLD_CONVERSATION_MESSAGE";

  /**
   * Properties of entity OldConversationMessage.
   */
  public static class Properties {
    /**
     * Each ordinal is the column's position in the row. readEntity reads at offset plus the
     * ordinal, and bindValues binds at the ordinal plus one because SQLite parameters start at 1.
     * rowId is the primary key and backs the entity's localId.
     */
    public final static Property rowId = new Property(0, Long.class,
        "id", true, "_id");
    public final static Property key = new Property(1, String.class, "key", false, "KEY");
    public final static Property session = new Property(2, String.class, "session", false, "SESSION");
    public final static Property currentUserId = new Property(3, long.class, "currentUserId", false,
        "CURRENT_USER_ID");
    public final static Property senderUid = new Property(4, long.class, "senderUid", false, "SENDER_UID");
    public final static Property createAt = new Property(5, long.class, "createAt", false, "CREATE_AT");
    public final static Property readStatus = new Property(6, int.class, "readStatus", false, "READ_STATUS");
    public final static Property msgType = new Property(7, int.class, "msgType", false, "MSG_TYPE");
    public final static Property body = new Property(8, String.class, "body", false, "BODY");
    public final static Property parameter = new Property(9, String.class, "parameter", false, "PARAMETER");
    public final static Property convId = new Property(10, String.class, "convId", false, "CONV_ID");
    public final static Property messageId = new Property(11, String.class, "messageId", false, "MESSAGE_ID");
    /**
     * Stores the result of isReadableMessage(), so a type above 10000 is saved as 1 even when
     * readableFlag is false.
     */
    public final static Property isReadableMessage = new Property(12, boolean.class, "isReadableMessage", false, "IS_READABLE_MESSAGE");
    public final static Property imSendUid = new Property(13, String.class, "imSendUid", false, "IM_SEND_UID");
    /**
     * Backs the entity's genderVerified field.
     */
    public final static Property isRewardComplete = new Property(14, boolean.class, "isRewardComplete", false, "IS_REWARD_COMPLETE");
    public final static Property genderVerifyStatus = new Property(15, int.class, "genderVerifyStatus", false, "GENDER_VERIFY_STATUS");
    public final static Property genderVerifyId = new Property(16, int.class, "genderVerifyId", false, "GENDER_VERIFY_ID");
    public final static Property imRemoteConversationId = new Property(17, String.class, "imRemoteConversationId", false, "IM_REMOTE_CONVERSATION_ID");
    public final static Property imLocalConversationId = new Property(18, long.class, "imLocalConversationId", false, "IM_LOCAL_CONVERSATION_ID");
    public final static Property sendStatus = new Property(19, int.class, "sendStatus", false, "SEND_STATUS");
    public final static Property report = new Property(20, boolean.class, "report", false, "REPORT");
  }


  /**
   * greenDAO passes in the table configuration and the session that owns this DAO.
   */
  public OldConversationMessageDao(DaoConfig config,
                                   DaoSession daoSession) {
    super(config, daoSession);
  }

  /**
   * Creates the underlying database table.
   */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists set, the table and all four indexes are created only when absent, so
    // running this on an existing database does nothing instead of failing.
    String constraint = ifNotExists ? "IF NOT EXISTS " : "";
    // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a NULL id makes SQLite assign a fresh id
    // that is never reused. Primitive fields map to NOT NULL INTEGER columns, and strings map to
    // nullable TEXT. A duplicate non-null KEY breaks the UNIQUE constraint.
    db.execSQL("CREATE TABLE " + constraint + "\"OLD_CONVERSATION_MESSAGE\" (" +
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"KEY\" TEXT UNIQUE ," + // 1: key
        "\"SESSION\" TEXT," + // 2: session
        "\"CURRENT_USER_ID\" INTEGER NOT NULL ," + // 3: currentUserId
        "\"SENDER_UID\" INTEGER NOT NULL ," + // 4: senderUid
        "\"CREATE_AT\" INTEGER NOT NULL ," + // 5: createAt
        "\"READ_STATUS\" INTEGER NOT NULL ," + // 6: readStatus
        "\"MSG_TYPE\" INTEGER NOT NULL ," + // 7: msgType
        "\"BODY\" TEXT," + // 8: body
        "\"PARAMETER\" TEXT," + // 9: parameter
        "\"CONV_ID\" TEXT," + // 10: convId
        "\"MESSAGE_ID\" TEXT," + // 11: messageId
        "\"IS_READABLE_MESSAGE\" INTEGER NOT NULL ," + // 12: isReadableMessage
        "\"IM_SEND_UID\" TEXT," + // 13: imSendUid
        "\"IS_REWARD_COMPLETE\" INTEGER NOT NULL ," + // 14: isRewardComplete
        "\"GENDER_VERIFY_STATUS\" INTEGER NOT NULL ," + // 15: genderVerifyStatus
        "\"GENDER_VERIFY_ID\" INTEGER NOT NULL ," + // 16: genderVerifyId
        "\"IM_REMOTE_CONVERSATION_ID\" TEXT," + // 17: imRemoteConversationId
        "\"IM_LOCAL_CONVERSATION_ID\" INTEGER NOT NULL ," + // 18: imLocalConversationId
        "\"SEND_STATUS\" INTEGER NOT NULL ," + // 19: sendStatus
        "\"REPORT\" INTEGER NOT NULL );"); // 20: report
    // The leading SESSION and MSG_TYPE columns let SQLite match equality filters on both and then
    // scan or order by CREATE_AT straight from this index.
    db.execSQL("CREATE INDEX " + constraint + "IDX_OLD_CONVERSATION_MESSAGE_SESSION_MSG_TYPE_CREATE_AT " +
        "ON \"OLD_CONVERSATION_MESSAGE\"" + " (" +
        "\"SESSION\" ASC," + // 0: session
        "\"MSG_TYPE\" ASC," + // 1: msgType
        "\"CREATE_AT\" ASC" + // 2: createAt
        ");");
    // Serves filters on CURRENT_USER_ID and MSG_TYPE, and can go on to READ_STATUS and SENDER_UID
    // in that column order.
    db.execSQL("CREATE INDEX " + constraint + "IDX_OLD_CONVERSATION_MESSAGE_CURRENT_USER_ID_MSG_TYPE_READ_STATUS_SENDER_UID " +
        "ON \"OLD_CONVERSATION_MESSAGE\"" + " (" +
        "\"CURRENT_USER_ID\" ASC," + // 0: currentUserId
        "\"MSG_TYPE\" ASC," + // 1: msgType
        "\"READ_STATUS\" ASC," + // 2: readStatus
        "\"SENDER_UID\" ASC" + // 3: senderUid
            ");");
    // Same layout as the session index, but led by CURRENT_USER_ID, for per-user lookups by type
    // ordered by CREATE_AT.
    db.execSQL("CREATE INDEX " + constraint + "IDX_OLD_CONVERSATION_MESSAGE_CURRENT_USER_ID_MSG_TYPE_CREATE_AT " +
        "ON \"OLD_CONVERSATION_MESSAGE\"" + " (" +
        "\"CURRENT_USER_ID\" ASC," + // 0: currentUserId
        "\"MSG_TYPE\" ASC," + // 1: msgType
        "\"CREATE_AT\" ASC"  + // 2: createAt
        ");");
    // Per-session version of the read-status index: SESSION, MSG_TYPE, READ_STATUS, then
    // SENDER_UID.
    db.execSQL("CREATE INDEX " + constraint + "IDX_OLD_CONVERSATION_MESSAGE_SESSION_MSG_TYPE_READ_STATUS_SENDER_UID " +
        "ON \"OLD_CONVERSATION_MESSAGE\"" + " (" +
        "\"SESSION\" ASC," + // 0: session
        "\"MSG_TYPE\" ASC," + // 1: msgType
        "\"READ_STATUS\" ASC," + // 2: readStatus
        "\"SENDER_UID\" ASC" + // 3: senderUid
        ");");
  }

  /**
   * Drops the underlying database table.
   */
  public static void dropTable(Database db, boolean ifExists) {
    // Dropping the table also removes its four indexes.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OLD_CONVERSATION_MESSAGE\"";
    db.execSQL(sql);
  }

  @Override
  protected final void bindValues(SQLiteStatement stmt, OldConversationMessage entity) {
    // clearBindings resets every parameter to NULL. A null id or string that is skipped below is
    // then written as NULL and does not keep a value from the entity last bound on this reused
    // statement.
    stmt.clearBindings();

    Long localId = entity.getLocalId();
    if (localId != null) {
      // Index 1 is _id. Leaving it unbound on insert lets SQLite generate the id.
      stmt.bindLong(1, localId);
    }

    String key = entity.getKey();
 
    if (key != null) {
      stmt.bindString(2, key);
    }

    String session = entity.getSession();
    if (session != null) {
      stmt.bindString(3, session);
    }
    stmt.bindLong(4, entity.getCurrentUserId());
    stmt.bindLong(5, entity.getSenderUid());
    // Binds the millisecond form, so a createAt of 1600000000 is saved as 1600000000000.
    // readEntity later loads that value unchanged.
    stmt.bindLong(6, entity.getCreateAtMillis());
    stmt.bindLong(7, entity.getReadStatus());
    stmt.bindLong(8, entity.getMsgType());
 
    String body = entity.getBody();
    if (body != null) {
      stmt.bindString(9, body);
    }
 
    String parameter = entity.getParameter();
    if (parameter != null) {
      stmt.bindString(10, parameter);
    }
 
    String convId = entity.getConvId();
    if (convId != null) {
      stmt.bindString(11, convId);
    }
 
    String messageId = entity.getMessageId();
    if (messageId != null) {
      stmt.bindString(12, messageId);
    }
    // The computed readability goes into the column. Reading the row back puts it into
    // readableFlag.
    stmt.bindLong(13, entity.isReadableMessage() ? 1L: 0L);
 
    String imSendUid = entity.getImSendUid();
    if (imSendUid != null) {
      stmt.bindString(14, imSendUid);
    }
    stmt.bindLong(15, entity.isGenderVerified() ? 1L: 0L);
    stmt.bindLong(16, entity.getGenderVerifyStatus());
    stmt.bindLong(17, entity.getGenderVerifyId());
 
    String imRemoteConversationId = entity.getImRemoteConversationId();
    if (imRemoteConversationId != null) {
      stmt.bindString(18, imRemoteConversationId);
    }
    stmt.bindLong(19, entity.getImLocalConversationId());
    stmt.bindLong(20, entity.getSendStatus());
    stmt.bindLong(21, entity.isReport() ? 1L: 0L);
  }

  /**
   * Binds the same values as the SQLiteStatement overload, through greenDAO's Database wrapper.
   * Both overloads must keep the same index for each column, or rows written on one path will read
   * back shifted.
   */
  @Override
  protected final void bindValues(DatabaseStatement stmt, OldConversationMessage entity) {
    stmt.clearBindings();
 
    Long id = entity.getLocalId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String key = entity.getKey();
    if (key != null) {
      stmt.bindString(2, key);
    }
 
    String session = entity.getSession();
    if (session != null) {
      stmt.bindString(3, session);
    }
    stmt.bindLong(4, entity.getCurrentUserId());
    stmt.bindLong(5, entity.getSenderUid());
    stmt.bindLong(6, entity.getCreateAtMillis());
    stmt.bindLong(7, entity.getReadStatus());
    stmt.bindLong(8, entity.getMsgType());
 
    String body = entity.getBody();
    if (body != null) {
      stmt.bindString(9, body);
    }
 
    String parameter = entity.getParameter();
    if (parameter != null) {
      stmt.bindString(10, parameter);
    }
 
    String convId = entity.getConvId();
    if (convId != null) {
      stmt.bindString(11, convId);
    }
 
    String messageId = entity.getMessageId();
    if (messageId != null) {
      stmt.bindString(12, messageId);
    }
    stmt.bindLong(13, entity.isReadableMessage() ? 1L: 0L);
 
    String imSendUid = entity.getImSendUid();
    if (imSendUid != null) {
      stmt.bindString(14, imSendUid);
    }
    stmt.bindLong(15, entity.isGenderVerified() ? 1L: 0L);
    stmt.bindLong(16, entity.getGenderVerifyStatus());
    stmt.bindLong(17, entity.getGenderVerifyId());
 
    String imRemoteConversationId = entity.getImRemoteConversationId();
    if (imRemoteConversationId != null) {
      stmt.bindString(18, imRemoteConversationId);
    }
    stmt.bindLong(19, entity.getImLocalConversationId());
    stmt.bindLong(20, entity.getSendStatus());
    stmt.bindLong(21, entity.isReport() ? 1L: 0L);
  }


  @Override
  public Long readKey(Cursor cursor, int offset) {
    // The id sits in the first column of the row. The isNull check keeps a missing id as null,
    // because getLong would return 0 for it.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  @Override
  public boolean hasKey(OldConversationMessage entity) {
    // An entity without a localId counts as not yet stored.
    return entity.getLocalId() != null;
  }

  @Override
  protected final boolean isEntityUpdateable() {
    // Returning true tells greenDAO the entity can be changed in place, as updateKeyAfterInsert
    // and the three-argument readEntity both do.
    return true;
  }

  @Override
  public Long getKey(OldConversationMessage entity) {
      // A null entity gives a null key instead of throwing.
      return entity != null ? entity.getLocalId() : null;
  }

  @Override
  public OldConversationMessage readEntity(Cursor cursor, int offset) {
    // offset lets the row start partway through a wider cursor. Nullable columns are checked with
    // isNull so that null stays null. Boolean columns hold 0 or 1 and are read back as getShort !=
    // 0.
    OldConversationMessage entity = new OldConversationMessage(
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // session
        cursor.getLong(offset + 3), // currentUserId
        cursor.getLong(offset + 4), // senderUid
        cursor.getLong(offset + 5), // createAt
        cursor.getInt(offset + 6), // readStatus
        cursor.getInt(offset + 7), // msgType
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // body
        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parameter
        cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // convId
        cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // messageId
        cursor.getShort(offset + 12) != 0, // isReadableMessage
        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imSendUid
        cursor.getShort(offset + 14) != 0, // isRewardComplete
        cursor.getInt(offset + 15), // genderVerifyStatus
        cursor.getInt(offset + 16), // genderVerifyId
        cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // imRemoteConversationId
        cursor.getLong(offset + 18), // imLocalConversationId
        cursor.getInt(offset + 19), // sendStatus
        cursor.getShort(offset + 20) != 0 // report
    );
    return entity;
  }
     
  @Override
  public void readEntity(Cursor cursor, OldConversationMessage entity, int offset) {
    // Refreshes an existing instance through its setters in the same column order. Fields without
    // a column, such as pulled and mediaParameter, keep their current values.
    entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setSession(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setCurrentUserId(cursor.getLong(offset + 3));
    entity.setSenderUid(cursor.getLong(offset + 4));
    entity.setCreateAt(cursor.getLong(offset + 5));
    entity.setReadStatus(cursor.getInt(offset + 6));
    entity.setMsgType(cursor.getInt(offset + 7));
    entity.setBody(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    entity.setParameter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    entity.setConvId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    entity.setMessageId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    entity.setReadableFlag(cursor.getShort(offset + 12) != 0);
    entity.setImSendUid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    entity.setGenderVerified(cursor.getShort(offset + 14) != 0);
    entity.setGenderVerifyStatus(cursor.getInt(offset + 15));
    entity.setGenderVerifyId(cursor.getInt(offset + 16));
    entity.setImRemoteConversationId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    entity.setImLocalConversationId(cursor.getLong(offset + 18));
    entity.setSendStatus(cursor.getInt(offset + 19));
    entity.setReport(cursor.getShort(offset + 20) != 0);
  }

  @Override
  protected final Long updateKeyAfterInsert(OldConversationMessage entity, long rowId) {
    // Storing the generated _id lets a later update or delete on this same object reach the row it
    // was just written to.
    entity.setLocalId(rowId);
    return rowId;
  }
}
