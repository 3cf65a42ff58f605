/*
 * Stores Media rows through greenDAO in the MEDIA table, which has no primary key. The key type is
 * therefore Void: getKey, readKey and updateKeyAfterInsert return null, and hasKey returns false.
 * Rows are written and read in the column order UID, SID, URL, matching Properties ordinals 0 to
 * 2, and _querySecretMedias_Medias returns every row for a given uid.
 */
package com.renmeto.videochat.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

public class MediaDao extends AbstractDao<Media, Void> {
   public static final String TABLENAME = "MEDIA";
   /**
    * Built on first use and reused afterwards; access is guarded by synchronizing on this DAO.
    */
   private Query<Media> secretMedias_MediasQuery;

   public MediaDao(DaoConfig config) {
      super(config);
   }

   public MediaDao(DaoConfig config, DaoSession session) {
      super(config, session);
   }

   public static void createTable(Database db, boolean ifNotExists) {
      StringBuilder sql = new StringBuilder();
      sql.append("CREATE TABLE ");
      String constraint;
      if(ifNotExists) {
         constraint = "IF NOT EXISTS ";
      } else {
         constraint = "";
      }

      sql.append(constraint);
      // The table has no key or unique index, so inserting the same media twice stores two rows.
      sql.append("\"MEDIA\" (\"UID\" INTEGER NOT NULL ,\"SID\" TEXT,\"URL\" TEXT);");
      db.execSQL(sql.toString());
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
      sql.append("\"MEDIA\"");
      db.execSQL(sql.toString());
   }

   public List<Media> _querySecretMedias_Medias(long uid) {
      // The query is built once; each call works on a per-thread copy
      synchronized(this) {
         if(this.secretMedias_MediasQuery == null) {
            QueryBuilder<Media> builder = this.queryBuilder();
            // The null is a placeholder; the real uid is bound as parameter 0 on each call.
            builder.where(MediaDao.Properties.Uid.eq(null));
            this.secretMedias_MediasQuery = builder.build();
         }
      }

      Query<Media> query = this.secretMedias_MediasQuery.forCurrentThread();
      // Binds the uid to that placeholder; a uid with no rows yields an empty list.
      query.setParameter(0, uid);
      return query.list();
   }

   protected final void bindValues(DatabaseStatement statement, Media media) {
      // UID is a primitive and NOT NULL, so it is always bound; SID and URL stay NULL when their
      // values are null.
      statement.clearBindings();
      statement.bindLong(1, media.getUid());
      String value = media.getSid();
      if(value != null) {
         statement.bindString(2, value);
      }

      value = media.getUrl();
      if(value != null) {
         statement.bindString(3, value);
      }

   }

   /**
    * Same binding as the DatabaseStatement overload, but for a raw Android statement; keep the two
    * in step.
    */
   protected final void bindValues(SQLiteStatement statement, Media media) {
      statement.clearBindings();
      statement.bindLong(1, media.getUid());
      String value = media.getSid();
      if(value != null) {
         statement.bindString(2, value);
      }

      value = media.getUrl();
      if(value != null) {
         statement.bindString(3, value);
      }

   }

   public Void getKey(Media media) {
      return null;
   }

   public boolean hasKey(Media media) {
      return false;
   }

   protected final boolean isEntityUpdateable() {
      return true;
   }

   /**
    * Offset points at UID, and SID and URL follow at offset+1 and offset+2. NULL columns become
    * null strings.
    */
   public Media readEntity(Cursor cursor, int offset) {
      long uid = cursor.getLong(offset + 0);
      int index = offset + 1;
      String sid;
      if(cursor.isNull(index)) {
         sid = null;
      } else {
         sid = cursor.getString(index);
      }

      index = offset + 2;
      String url = null;
      if(!cursor.isNull(index)) {
         url = cursor.getString(index);
      }

      return new Media(uid, sid, url);
   }

   public void readEntity(Cursor cursor, Media media, int offset) {
      media.setUid(cursor.getLong(offset + 0));
      int index = offset + 1;
      String sid;
      if(cursor.isNull(index)) {
         sid = null;
      } else {
         sid = cursor.getString(index);
      }

      media.setSid(sid);
      index = offset + 2;
      String url = null;
      if(!cursor.isNull(index)) {
         url = cursor.getString(index);
      }

      media.setUrl(url);
   }

   public Void readKey(Cursor cursor, int offset) {
      return null;
   }

   /**
    * Ignores the row id SQLite assigns, because Media has no field to hold it.
    */
   protected final Void updateKeyAfterInsert(Media media, long rowId) {
      return null;
   }

   public static class Properties {
      public static final Property Sid = new Property(1, String.class, "sid", false, "SID");
      public static final Property Uid = new Property(0, Long.TYPE, "uid", false, "UID");
      public static final Property Url = new Property(2, String.class, "url", false, "URL");
   }
}
