/*
 * Stores MatchRoom objects through greenDAO in the MATCH_ROOM table, which keeps only id, current
 * user, update time and room token; the users and conversations are not written. bindValues writes
 * these fields into statement positions 1 to 4, and readEntity reads them from cursor columns
 * offset+0 to offset+3. Both follow the column order of createTable and the Properties ordinals,
 * so all of them must change together. A unique index on current user plus token allows one row
 * per token for each user.
 */
package com.renmeto.videochat.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class MatchRoomDao extends AbstractDao<MatchRoom, Long> {
   public static final String TABLENAME = "MATCH_ROOM";

   public MatchRoomDao(DaoConfig config) {
      super(config);
   }

   public MatchRoomDao(DaoConfig config, DaoSession session) {
      super(config, session);
   }

   public static void createTable(Database db, boolean ifNotExists) {
      StringBuilder tableSql = new StringBuilder();
      tableSql.append("CREATE TABLE ");
      String constraint;
      // The same IF NOT EXISTS prefix is reused for the index, so calling this with true on an
      // existing database adds nothing instead of failing.
      if(ifNotExists) {
         constraint = "IF NOT EXISTS ";
      } else {
         constraint = "";
      }

      tableSql.append(constraint);
      tableSql.append("\"MATCH_ROOM\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CURRENT_USER_ID\" INTEGER NOT NULL ,\"UPDATED_AT\" INTEGER NOT NULL ,\"MATCH_ROOM_TOKEN\" TEXT);");
      db.execSQL(tableSql.toString());
      StringBuilder indexSql = new StringBuilder();
      // SQLite treats NULL values as distinct, so the uniqueness only applies to rows whose token
      // is set.
      indexSql.append("CREATE UNIQUE INDEX ");
      indexSql.append(constraint);
      indexSql.append("IDX_MATCH_ROOM_CURRENT_USER_ID_MATCH_ROOM_TOKEN ON \"MATCH_ROOM\" (\"CURRENT_USER_ID\" ASC,\"MATCH_ROOM_TOKEN\" ASC);");
      db.execSQL(indexSql.toString());
   }

   public static void dropTable(Database db, boolean ifExists) {
      StringBuilder sql = new StringBuilder();
      sql.append("DROP TABLE ");
      String constraint;
      if(ifExists) {
         constraint = "IF EXISTS ";
      } else {
         constraint = "";
      }

      sql.append(constraint);
      sql.append("\"MATCH_ROOM\"");
      db.execSQL(sql.toString());
   }

   protected final void bindValues(DatabaseStatement statement, MatchRoom room) {
      // Clearing first leaves any position not bound below as NULL. A room with no id then gets
      // one from AUTOINCREMENT, and a null token is stored as NULL.
      statement.clearBindings();
      Long id = room.getId();
      if(id != null) {
         statement.bindLong(1, id.longValue());
      }

      statement.bindLong(2, room.getCurrentUserId());
      statement.bindLong(3, room.getUpdatedAt());
      String matchRoomToken = room.getMatchRoomToken();
      if(matchRoomToken != null) {
         statement.bindString(4, matchRoomToken);
      }

   }

   /**
    * Same binding as the DatabaseStatement overload, but for a raw Android statement; keep the two
    * in step.
    */
   protected final void bindValues(SQLiteStatement statement, MatchRoom room) {
      statement.clearBindings();
      Long id = room.getId();
      if(id != null) {
         statement.bindLong(1, id.longValue());
      }

      statement.bindLong(2, room.getCurrentUserId());
      statement.bindLong(3, room.getUpdatedAt());
      String matchRoomToken = room.getMatchRoomToken();
      if(matchRoomToken != null) {
         statement.bindString(4, matchRoomToken);
      }

   }

   public Long getKey(MatchRoom room) {
      return room != null?room.getId():null;
   }

   /**
    * Unlike getKey, this reads the id without a null check, so the room passed in must not be
    * null.
    */
   public boolean hasKey(MatchRoom room) {
      boolean hasId;
      if(room.getId() != null) {
         hasId = true;
      } else {
         hasId = false;
      }

      return hasId;
   }

   protected final boolean isEntityUpdateable() {
      return true;
   }

   public MatchRoom readEntity(Cursor cursor, int offset) {
      int index = offset + 0;
      Long id;
      if(cursor.isNull(index)) {
         id = null;
      } else {
         id = Long.valueOf(cursor.getLong(index));
      }

      index = offset + 3;
      String matchRoomToken;
      if(cursor.isNull(index)) {
         matchRoomToken = null;
      } else {
         matchRoomToken = cursor.getString(index);
      }

      // Columns offset+1 and offset+2 are NOT NULL in the table, so they are read without a null
      // check.
      return new MatchRoom(id, cursor.getLong(offset + 1), cursor.getLong(offset + 2), matchRoomToken);
   }

   public void readEntity(Cursor cursor, MatchRoom room, int offset) {
      int index = offset + 0;
      Long id;
      if(cursor.isNull(index)) {
         id = null;
      } else {
         id = Long.valueOf(cursor.getLong(index));
      }

      room.setId(id);
      room.setCurrentUserId(cursor.getLong(offset + 1));
      room.setUpdatedAt(cursor.getLong(offset + 2));
      index = offset + 3;
      String matchRoomToken;
      if(cursor.isNull(index)) {
         matchRoomToken = null;
      } else {
         matchRoomToken = cursor.getString(index);
      }

      room.setMatchRoomToken(matchRoomToken);
   }

   public Long readKey(Cursor cursor, int offset) {
      Long id;
      if(cursor.isNull(offset + 0)) {
         id = null;
      } else {
         id = Long.valueOf(cursor.getLong(offset + 0));
      }

      return id;
   }

   /**
    * Writes the row id SQLite assigned back into the room, so later updates and deletes on it find
    * the row.
    */
   protected final Long updateKeyAfterInsert(MatchRoom room, long rowId) {
      room.setId(Long.valueOf(rowId));
      return Long.valueOf(rowId);
   }

   public static class Properties {
      public static final Property CurrentUserId;
      public static final Property Id;
      public static final Property MatchRoomToken;
      public static final Property UpdatedAt;

      static {
         // Primitive long for the two NOT NULL columns, boxed Long for the nullable id, which is
         // the only property flagged as primary key.
         Class longType = Long.TYPE;
         Id = new Property(0, Long.class, "id", true, "_id");
         CurrentUserId = new Property(1, longType, "currentUserId", false, "CURRENT_USER_ID");
         UpdatedAt = new Property(2, longType, "updatedAt", false, "UPDATED_AT");
         MatchRoomToken = new Property(3, String.class, "matchRoomToken", false, "MATCH_ROOM_TOKEN");
      }
   }
}
