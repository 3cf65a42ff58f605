/*
 * Stores NewMatchOption objects through greenDAO in the NEW_MATCH_OPTION table, with columns _id,
 * CURRENT_USER_ID, OPTION_NAME and OPTION. bindValues writes them into statement positions 1 to 4,
 * and readEntity reads them from cursor columns offset+0 to offset+3, in the same order as
 * createTable and the Properties ordinals. A unique index on user plus option name keeps at most
 * one row per named option for each user. updateKeyAfterInsert copies the new row id back into the
 * object.
 */
package com.renmeto.videochat.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class NewMatchOptionDao extends AbstractDao<NewMatchOption, Long> {
   public static final String TABLENAME = "NEW_MATCH_OPTION";

   public NewMatchOptionDao(DaoConfig config) {
      super(config);
   }

   public NewMatchOptionDao(DaoConfig config, DaoSession session) {
      super(config, session);
   }

   public static void createTable(Database db, boolean ifNotExists) {
      StringBuilder tableSql = new StringBuilder();
      tableSql.append("CREATE TABLE ");
      String constraint;
      if(ifNotExists) {
         constraint = "IF NOT EXISTS ";
      } else {
         constraint = "";
      }

      tableSql.append(constraint);
      tableSql.append("\"NEW_MATCH_OPTION\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"CURRENT_USER_ID\" INTEGER NOT NULL ,\"OPTION_NAME\" TEXT,\"OPTION\" TEXT);");
      db.execSQL(tableSql.toString());
      StringBuilder indexSql = new StringBuilder();
      // A plain INSERT of a second row with the same user and option name breaks this index and
      // fails with a constraint error. Rows whose name is NULL never clash, because SQLite treats
      // NULLs as distinct.
      indexSql.append("CREATE UNIQUE INDEX ");
      indexSql.append(constraint);
      indexSql.append("IDX_NEW_MATCH_OPTION_CURRENT_USER_ID_OPTION_NAME ON \"NEW_MATCH_OPTION\" (\"CURRENT_USER_ID\" ASC,\"OPTION_NAME\" ASC);");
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
      sql.append("\"NEW_MATCH_OPTION\"");
      db.execSQL(sql.toString());
   }

   protected final void bindValues(DatabaseStatement statement, NewMatchOption option) {
      // Clearing first makes any position not bound below NULL. A null id then lets AUTOINCREMENT
      // assign one, and a null name or value is stored as NULL.
      statement.clearBindings();
      Long id = option.getId();
      if(id != null) {
         statement.bindLong(1, id.longValue());
      }

      statement.bindLong(2, option.getCurrentUserId());
      String value = option.getOptionName();
      if(value != null) {
         statement.bindString(3, value);
      }

      value = option.getOption();
      if(value != null) {
         statement.bindString(4, value);
      }

   }

   /**
    * Same binding as the DatabaseStatement overload, but for a raw Android statement; keep the two
    * in step.
    */
   protected final void bindValues(SQLiteStatement statement, NewMatchOption option) {
      statement.clearBindings();
      Long id = option.getId();
      if(id != null) {
         statement.bindLong(1, id.longValue());
      }

      statement.bindLong(2, option.getCurrentUserId());
      String value = option.getOptionName();
      if(value != null) {
         statement.bindString(3, value);
      }

      value = option.getOption();
      if(value != null) {
         statement.bindString(4, value);
      }

   }

   public Long getKey(NewMatchOption option) {
      return option != null?option.getId():null;
   }

   /**
    * Reads the id without a null check, so the option passed in must not be null; a null id means
    * the row has not been inserted yet.
    */
   public boolean hasKey(NewMatchOption option) {
      boolean hasId;
      if(option.getId() != null) {
         hasId = true;
      } else {
         hasId = false;
      }

      return hasId;
   }

   protected final boolean isEntityUpdateable() {
      return true;
   }

   public NewMatchOption readEntity(Cursor cursor, int offset) {
      int index = offset + 0;
      Long id;
      if(cursor.isNull(index)) {
         id = null;
      } else {
         id = Long.valueOf(cursor.getLong(index));
      }

      // CURRENT_USER_ID is NOT NULL, so it is read directly as a primitive long.
      long currentUserId = cursor.getLong(offset + 1);
      index = offset + 2;
      String optionName;
      if(cursor.isNull(index)) {
         optionName = null;
      } else {
         optionName = cursor.getString(index);
      }

      index = offset + 3;
      String optionValue = null;
      if(!cursor.isNull(index)) {
         optionValue = cursor.getString(index);
      }

      return new NewMatchOption(id, currentUserId, optionName, optionValue);
   }

   /**
    * Overwrites every field of the given object from the row at offset, and sets id to null when
    * that column is NULL.
    */
   public void readEntity(Cursor cursor, NewMatchOption option, int offset) {
      int index = offset + 0;
      Long id;
      if(cursor.isNull(index)) {
         id = null;
      } else {
         id = Long.valueOf(cursor.getLong(index));
      }

      option.setId(id);
      option.setCurrentUserId(cursor.getLong(offset + 1));
      index = offset + 2;
      String optionName;
      if(cursor.isNull(index)) {
         optionName = null;
      } else {
         optionName = cursor.getString(index);
      }

      option.setOptionName(optionName);
      index = offset + 3;
      String optionValue;
      if(cursor.isNull(index)) {
         optionValue = null;
      } else {
         optionValue = cursor.getString(index);
      }

      option.setOption(optionValue);
   }

   /**
    * Reads only the _id column at offset, returning null when it is NULL.
    */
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
    * Gives the object the row id SQLite assigned, so later update or delete calls on it find the
    * row.
    */
   protected final Long updateKeyAfterInsert(NewMatchOption option, long rowId) {
      option.setId(Long.valueOf(rowId));
      return Long.valueOf(rowId);
   }

   /**
    * Each ordinal is also the cursor offset, and the ordinal plus one is the bind position; only
    * Id is flagged as primary key.
    */
   public static class Properties {
      public static final Property CurrentUserId;
      public static final Property Id;
      public static final Property Option;
      public static final Property OptionName;

      static {
         Class longType = Long.TYPE;
         Id = new Property(0, Long.class, "id", true, "_id");
         CurrentUserId = new Property(1, longType, "currentUserId", false, "CURRENT_USER_ID");
         OptionName = new Property(2, String.class, "optionName", false, "OPTION_NAME");
         Option = new Property(3, String.class, "option", false, "OPTION");
      }
   }
}
