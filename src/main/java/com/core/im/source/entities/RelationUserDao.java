/*
 * Maps RelationUser entities to and from the RELATION_USER SQLite table for greenDAO. createTable
 * and dropTable manage the schema, and Properties gives each column an ordinal from 0 to 37.
 * readEntity rebuilds an entity from a cursor row, and the two bindValues overloads write an
 * entity into an insert or update statement. All of these share one column layout: the DDL column
 * order, the cursor index (ordinal plus offset) and the bind index (ordinal plus one) must stay in
 * step, so a column added or moved in one place has to be changed in every place. After an insert,
 * updateKeyAfterInsert copies the generated row id back onto the entity.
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
 * The DAO is keyed by the nullable Long _id column. Reading, key handling and binding are done
 * here, while statement creation and caching come from AbstractDao.
 */
public class RelationUserDao extends AbstractDao<RelationUser, Long> {
    /**
     * The same table name is repeated as separate quoted literals in createTable and dropTable, so
     * a rename has to touch all three.
     */
    public static final String TABLENAME = "RELATION_USER";

    /**
     * Each Property holds the column ordinal, the Java type, the entity field name, a primary-key
     * flag and the SQL column name. The ordinal is the column's position in createTable, its
     * cursor index before the offset is added, and one less than its bind index.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property and uses Long.class, so null is possible. Null means
         * the row has not been inserted yet (see hasKey and bindValues).
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Properties with primitive types (Long.TYPE, Integer.TYPE, Boolean.TYPE, Float.TYPE)
         * match the NOT NULL columns in createTable. Properties with String.class match the
         * nullable TEXT columns.
         */
        public static final Property Uid = new Property(1, Long.TYPE, "uid", false, "UID");
        public static final Property Gender = new Property(2, String.class, "gender", false, "GENDER");
        public static final Property Banned = new Property(3, Boolean.TYPE, "banned", false, "BANNED");
        public static final Property Praise = new Property(4, Integer.TYPE, "praise", false, "PRAISE");
        public static final Property FirstName = new Property(5, String.class, "firstName", false, "FIRST_NAME");
        public static final Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public static final Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public static final Property City = new Property(8, String.class, "city", false, "CITY");
        public static final Property Country = new Property(9, String.class, "country", false, "COUNTRY");
        public static final Property MiniAvatar = new Property(10, String.class, "miniAvatar", false, "MINI_AVATAR");
        public static final Property Region = new Property(11, String.class, "region", false, "REGION");
        public static final Property Introduction = new Property(12, String.class, "introduction", false, "INTRODUCTION");
        public static final Property Online = new Property(13, Integer.TYPE, "online", false, "ONLINE");
        public static final Property DeviceType = new Property(14, String.class, "device_type", false, "DEVICE_TYPE");
        public static final Property AppVersion = new Property(15, String.class, "app_version", false, "APP_VERSION");
        public static final Property UnlockConv = new Property(16, Boolean.TYPE, "unlockConv", false, "UNLOCK_CONV");
        public static final Property UnlockConvType = new Property(17, Integer.TYPE, "unlockConvType", false, "UNLOCK_CONV_TYPE");
        public static final Property UnlockConvTime = new Property(18, Long.TYPE, "unlockConvTime", false, "UNLOCK_CONV_TIME");
        public static final Property TalentEtp = new Property(19, Integer.TYPE, "talentEtp", false, "TALENT_ETP");
        public static final Property NewTalent = new Property(20, Integer.TYPE, "newTalent", false, "NEW_TALENT");
        public static final Property TalentPc = new Property(21, Integer.TYPE, "talentPc", false, "TALENT_PC");
        public static final Property AppId = new Property(22, Integer.TYPE, "appId", false, "APP_ID");
        public static final Property ManageAppId = new Property(23, Integer.TYPE, "manageAppId", false, "MANAGE_APP_ID");
        public static final Property CurrentUserId = new Property(24, Long.TYPE, "currentUserId", false, "CURRENT_USER_ID");
        public static final Property MAge = new Property(25, Integer.TYPE, "mAge", false, "M_AGE");
        public static final Property TranslatorLanguage = new Property(26, String.class, "translatorLanguage", false, "TRANSLATOR_LANGUAGE");
        public static final Property IsPcGirl = new Property(27, Boolean.TYPE, "isPcGirl", false, "IS_PC_GIRL");
        /**
         * The field name and the column name differ here and in the next two entries. Raw SQL must
         * use PRIVATE_CALL_FEE, IS_PRIVATE_CALL_FEE and PRIVATE_CALL_SETTING_FEE, while these
         * Property objects carry the selveRen names.
         */
        public static final Property SelveRenFee = new Property(28, Integer.TYPE, "selveRenFee", false, "PRIVATE_CALL_FEE");
        public static final Property IsSelveRenFee = new Property(29, Boolean.TYPE, "isSelveRenFee", false, "IS_PRIVATE_CALL_FEE");
        public static final Property SelveRenSettingFee = new Property(30, Integer.TYPE, "selveRenSettingFee", false, "PRIVATE_CALL_SETTING_FEE");
        public static final Property RvcToPcFee = new Property(31, Integer.TYPE, "rvcToPcFee", false, "RVC_TO_PC_FEE");
        public static final Property IsTalent = new Property(32, Boolean.TYPE, "isTalent", false, "IS_TALENT");
        public static final Property AppName = new Property(33, String.class, "appName", false, "APP_NAME");
        public static final Property MbxUid = new Property(34, String.class, "mbxUid", false, "MBX_UID");
        public static final Property IsSpecialPcg = new Property(35, Boolean.TYPE, "isSpecialPcg", false, "IS_SPECIAL_PCG");
        public static final Property IsQuality = new Property(36, Boolean.TYPE, "isQuality", false, "IS_QUALITY");
        /**
         * The float is stored in a REAL column. bindValues widens it to double, and readEntity
         * narrows it back with getFloat.
         */
        public static final Property TotalScore = new Property(37, Float.TYPE, "totalScore", false, "TOTAL_SCORE");
    }

    /**
     * Builds and runs two statements: the table first, then a unique index on it. The index
     * statement must come second because it names the table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements. With ifNotExists true, calling this twice
        // leaves the schema as it is. With false, the second call fails because the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(constraint);
        stringBuilder.append("\"RELATION_USER\" (");
        // When _id is bound as NULL on insert, SQLite assigns the next row id. AUTOINCREMENT keeps
        // ids of deleted rows from being reused.
        stringBuilder.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        stringBuilder.append("\"UID\" INTEGER NOT NULL ,");
        stringBuilder.append("\"GENDER\" TEXT,");
        stringBuilder.append("\"BANNED\" INTEGER NOT NULL ,");
        stringBuilder.append("\"PRAISE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"FIRST_NAME\" TEXT,");
        stringBuilder.append("\"BIRTHDAY\" TEXT,");
        stringBuilder.append("\"AVATAR\" TEXT,");
        stringBuilder.append("\"CITY\" TEXT,");
        stringBuilder.append("\"COUNTRY\" TEXT,");
        stringBuilder.append("\"MINI_AVATAR\" TEXT,");
        stringBuilder.append("\"REGION\" TEXT,");
        stringBuilder.append("\"INTRODUCTION\" TEXT,");
        stringBuilder.append("\"ONLINE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"DEVICE_TYPE\" TEXT,");
        stringBuilder.append("\"APP_VERSION\" TEXT,");
        stringBuilder.append("\"UNLOCK_CONV\" INTEGER NOT NULL ,");
        stringBuilder.append("\"UNLOCK_CONV_TYPE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"UNLOCK_CONV_TIME\" INTEGER NOT NULL ,");
        stringBuilder.append("\"TALENT_ETP\" INTEGER NOT NULL ,");
        stringBuilder.append("\"NEW_TALENT\" INTEGER NOT NULL ,");
        stringBuilder.append("\"TALENT_PC\" INTEGER NOT NULL ,");
        stringBuilder.append("\"APP_ID\" INTEGER NOT NULL ,");
        stringBuilder.append("\"MANAGE_APP_ID\" INTEGER NOT NULL ,");
        stringBuilder.append("\"CURRENT_USER_ID\" INTEGER NOT NULL ,");
        stringBuilder.append("\"M_AGE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"TRANSLATOR_LANGUAGE\" TEXT,");
        stringBuilder.append("\"IS_PC_GIRL\" INTEGER NOT NULL ,");
        stringBuilder.append("\"PRIVATE_CALL_FEE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"IS_PRIVATE_CALL_FEE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"PRIVATE_CALL_SETTING_FEE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"RVC_TO_PC_FEE\" INTEGER NOT NULL ,");
        stringBuilder.append("\"IS_TALENT\" INTEGER NOT NULL ,");
        stringBuilder.append("\"APP_NAME\" TEXT,");
        stringBuilder.append("\"MBX_UID\" TEXT,");
        stringBuilder.append("\"IS_SPECIAL_PCG\" INTEGER NOT NULL ,");
        stringBuilder.append("\"IS_QUALITY\" INTEGER NOT NULL ,");
        // TOTAL_SCORE is the last column and closes the column list, so any new column has to be
        // inserted before it, with its own trailing comma.
        stringBuilder.append("\"TOTAL_SCORE\" REAL NOT NULL );");
        db.execSQL(stringBuilder.toString());
        StringBuilder stringBuilder2 = new StringBuilder();
        // The unique index allows one row per (CURRENT_USER_ID, UID) pair. A plain insert of a
        // second row with, for example, CURRENT_USER_ID 7 and UID 42 violates the index, but the
        // same UID under a different CURRENT_USER_ID is allowed.
        stringBuilder2.append("CREATE UNIQUE INDEX ");
        stringBuilder2.append(constraint);
        stringBuilder2.append("IDX_RELATION_USER_CURRENT_USER_ID_UID ON \"RELATION_USER\" (\"CURRENT_USER_ID\" ASC,\"UID\" ASC);");
        db.execSQL(stringBuilder2.toString());
    }

    /**
     * Drops the table. SQLite removes the unique index together with its table, so no separate
     * index drop is needed. With ifExists false, dropping a missing table raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"RELATION_USER\"");
        db.execSQL(sb.toString());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 after the offset. A NULL value gives a null Long instead of 0,
        // because getLong alone would return 0 for NULL.
        return cursor.isNull(0 + offset) ? null : Long.valueOf(cursor.getLong(0 + offset));
    }

    @Override
    public RelationUser readEntity(Cursor cursor, int offset) {
        // Builds a new entity, passing columns 0 to 37 (each plus offset) as constructor arguments
        // in ordinal order, so that order must match the RelationUser constructor's parameters.
        // Only _id and the TEXT columns are null-checked. The NOT NULL integer columns are read
        // directly, and booleans are read as short, with any non-zero value meaning true.
        return new RelationUser(cursor.isNull(0 + offset) ? null : Long.valueOf(cursor.getLong(0 + offset)), cursor.getLong(1 + offset), cursor.isNull(2 + offset) ? null : cursor.getString(2 + offset), cursor.getShort(3 + offset) != (short) 0, cursor.getInt(4 + offset), cursor.isNull(5 + offset) ? null : cursor.getString(5 + offset), cursor.isNull(6 + offset) ? null : cursor.getString(6 + offset), cursor.isNull(7 + offset) ? null : cursor.getString(7 + offset), cursor.isNull(8 + offset) ? null : cursor.getString(8 + offset), cursor.isNull(9 + offset) ? null : cursor.getString(9 + offset), cursor.isNull(10 + offset) ? null : cursor.getString(10 + offset), cursor.isNull(11 + offset) ? null : cursor.getString(11 + offset), cursor.isNull(12 + offset) ? null : cursor.getString(12 + offset), cursor.getInt(13 + offset), cursor.isNull(14 + offset) ? null : cursor.getString(14 + offset), cursor.isNull(15 + offset) ? null : cursor.getString(15 + offset), cursor.getShort(16 + offset) != (short) 0, cursor.getInt(17 + offset), cursor.getLong(18 + offset), cursor.getInt(19 + offset), cursor.getInt(20 + offset), cursor.getInt(21 + offset), cursor.getInt(22 + offset), cursor.getInt(23 + offset), cursor.getLong(24 + offset), cursor.getInt(25 + offset), cursor.isNull(26 + offset) ? null : cursor.getString(26 + offset), cursor.getShort(27 + offset) != (short) 0, cursor.getInt(28 + offset), cursor.getShort(29 + offset) != (short) 0, cursor.getInt(30 + offset), cursor.getInt(31 + offset), cursor.getShort(32 + offset) != (short) 0, cursor.isNull(33 + offset) ? null : cursor.getString(33 + offset), cursor.isNull(34 + offset) ? null : cursor.getString(34 + offset), cursor.getShort(35 + offset) != (short) 0, cursor.getShort(36 + offset) != (short) 0, cursor.getFloat(37 + offset));
    }

    @Override
    public void readEntity(Cursor cursor, RelationUser entity, int offset) {
        // Fills an existing entity from the row without allocating a new one, using the same
        // column indexes as the constructor variant above. The setter names do not all match the
        // column names, so the mapping below follows column order, not names.
        entity.setId(cursor.isNull(0 + offset) ? null : Long.valueOf(cursor.getLong(0 + offset)));
        entity.setUid(cursor.getLong(1 + offset));
        entity.setGender(cursor.isNull(2 + offset) ? null : cursor.getString(2 + offset));
        // Column 3 is the BANNED column, and its 0 or 1 value goes to setEnabled. Column 4 is
        // PRAISE, and its value goes to setLevel.
        entity.setEnabled(cursor.getShort(3 + offset) != (short) 0);
        entity.setLevel(cursor.getInt(4 + offset));
        entity.setFirstName(cursor.isNull(5 + offset) ? null : cursor.getString(5 + offset));
        entity.setBirthday(cursor.isNull(6 + offset) ? null : cursor.getString(6 + offset));
        entity.setAvatar(cursor.isNull(7 + offset) ? null : cursor.getString(7 + offset));
        entity.setCity(cursor.isNull(8 + offset) ? null : cursor.getString(8 + offset));
        entity.setCountry(cursor.isNull(9 + offset) ? null : cursor.getString(9 + offset));
        entity.setMiniAvatar(cursor.isNull(10 + offset) ? null : cursor.getString(10 + offset));
        entity.setRegion(cursor.isNull(11 + offset) ? null : cursor.getString(11 + offset));
        entity.setIntroduction(cursor.isNull(12 + offset) ? null : cursor.getString(12 + offset));
        entity.setOnline(cursor.getInt(13 + offset));
        // Column 14 is DEVICE_TYPE, whose value goes to setDeviceName. Column 15 is APP_VERSION,
        // whose value goes to setVersion.
        entity.setDeviceName(cursor.isNull(14 + offset) ? null : cursor.getString(14 + offset));
        entity.setVersion(cursor.isNull(15 + offset) ? null : cursor.getString(15 + offset));
        // UNLOCK_CONV goes to setFlagged. UNLOCK_CONV_TYPE and UNLOCK_CONV_TIME are then passed to
        // initRank and initTimestamp, not to plain setters.
        entity.setFlagged(cursor.getShort(16 + offset) != (short) 0);
        entity.initRank(cursor.getInt(17 + offset));
        entity.initTimestamp(cursor.getLong(18 + offset));
        entity.setTalentEtp(cursor.getInt(19 + offset));
        entity.setNewTalent(cursor.getInt(20 + offset));
        entity.setTalentPc(cursor.getInt(21 + offset));
        entity.setAppId(cursor.getInt(22 + offset));
        entity.setManageAppId(cursor.getInt(23 + offset));
        entity.setCurrentUserId(cursor.getLong(24 + offset));
        // Column 25 is M_AGE, whose value goes to setAgeYears.
        entity.setAgeYears(cursor.getInt(25 + offset));
        entity.setTranslatorLanguage(cursor.isNull(26 + offset) ? null : cursor.getString(26 + offset));
        entity.setIsPcGirl(cursor.getShort(27 + offset) != (short) 0);
        entity.setSelveRenFee(cursor.getInt(28 + offset));
        entity.setIsSelveRenFee(cursor.getShort(29 + offset) != (short) 0);
        entity.setSelveRenSettingFee(cursor.getInt(30 + offset));
        entity.setRvcToPcFee(cursor.getInt(31 + offset));
        entity.setIsTalent(cursor.getShort(32 + offset) != (short) 0);
        entity.setAppName(cursor.isNull(33 + offset) ? null : cursor.getString(33 + offset));
        entity.setMbxUid(cursor.isNull(34 + offset) ? null : cursor.getString(34 + offset));
        entity.setIsSpecialPcg(cursor.getShort(35 + offset) != (short) 0);
        entity.setIsQuality(cursor.getShort(36 + offset) != (short) 0);
        // Column 37 + offset is the last column. For an offset of 0, TOTAL_SCORE is read from
        // index 37, which is bound at index 38 in bindValues.
        entity.setTotalScore(cursor.getFloat(37 + offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(RelationUser entity, long rowId) {
        // SQLite's new row id becomes the entity's id, so later updates and deletes on the same
        // object find its row. The same value is returned as the key for the identity scope.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(RelationUser entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(RelationUser entity) {
        // Expects a non-null entity. It returns true only after an id has been set, either by
        // readEntity or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity, which use the
        // same bindValues layout.
        return true;
    }

    /**
     * The config carries the table metadata and the statements that AbstractDao prepares. The
     * session is handed to the base class unchanged.
     */
    public RelationUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelationUser entity) {
        // Statements can be reused from one entity to the next, so old bindings are cleared first.
        // Without this, a null field would be skipped and would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves index 1 unbound, which SQLite treats as NULL, so the INTEGER PRIMARY
        // KEY gets a generated row id.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Bind indexes start at 1 while ordinals start at 0, so UID (ordinal 1) binds at index 2.
        stmt.bindLong(2, entity.getUid());
        String gender = entity.getGender();
        // Each nullable TEXT column is bound only when its value is non-null. Otherwise it stays
        // cleared and is stored as NULL.
        if (gender != null) {
            stmt.bindString(3, gender);
        }
        // Booleans are written as 1 or 0, which readEntity reads back with a non-zero test. The
        // value from isEnabled goes into the BANNED column.
        stmt.bindLong(4, entity.isEnabled() ? 1 : 0);
        stmt.bindLong(5, (long) entity.getLevel());
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(10, country);
        }
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(11, miniAvatar);
        }
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(12, region);
        }
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(13, introduction);
        }
        stmt.bindLong(14, (long) entity.getOnline());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(15, deviceName);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(16, version);
        }
        stmt.bindLong(17, entity.isFlagged() ? 1 : 0);
        // getRank and getTimestamp fill UNLOCK_CONV_TYPE and UNLOCK_CONV_TIME, the same two
        // columns that readEntity passes to initRank and initTimestamp.
        stmt.bindLong(18, (long) entity.getRank());
        stmt.bindLong(19, entity.getTimestamp());
        stmt.bindLong(20, (long) entity.getTalentEtp());
        stmt.bindLong(21, (long) entity.getNewTalent());
        stmt.bindLong(22, (long) entity.getTalentPc());
        stmt.bindLong(23, (long) entity.getAppId());
        stmt.bindLong(24, (long) entity.getManageAppId());
        // CURRENT_USER_ID and UID together form the unique index, so an insert fails when another
        // row already has the same pair.
        stmt.bindLong(25, entity.getCurrentUserId());
        stmt.bindLong(26, (long) entity.getAgeYears());
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(27, translatorLanguage);
        }
        stmt.bindLong(28, entity.getIsPcGirl() ? 1 : 0);
        stmt.bindLong(29, (long) entity.getSelveRenFee());
        stmt.bindLong(30, entity.getIsSelveRenFee() ? 1 : 0);
        stmt.bindLong(31, (long) entity.getSelveRenSettingFee());
        stmt.bindLong(32, (long) entity.getRvcToPcFee());
        stmt.bindLong(33, entity.getIsTalent() ? 1 : 0);
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(34, appName);
        }
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(35, mbxUid);
        }
        stmt.bindLong(36, entity.getIsSpecialPcg() ? 1 : 0);
        stmt.bindLong(37, entity.getIsQuality() ? 1 : 0);
        // The float is widened to double for the REAL column. Every float value is exact as a
        // double, so getFloat on read returns the same value.
        stmt.bindDouble(38, (double) entity.getTotalScore());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelationUser entity) {
        // The bindings are cleared here for the same reason as in the other overload: a null field
        // must end up as NULL, not as a value left from the previous bind.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindLong(2, entity.getUid());
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(3, gender);
        }
        stmt.bindLong(4, entity.isEnabled() ? 1 : 0);
        stmt.bindLong(5, (long) entity.getLevel());
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(10, country);
        }
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(11, miniAvatar);
        }
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(12, region);
        }
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(13, introduction);
        }
        stmt.bindLong(14, (long) entity.getOnline());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(15, deviceName);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(16, version);
        }
        stmt.bindLong(17, entity.isFlagged() ? 1 : 0);
        stmt.bindLong(18, (long) entity.getRank());
        stmt.bindLong(19, entity.getTimestamp());
        stmt.bindLong(20, (long) entity.getTalentEtp());
        stmt.bindLong(21, (long) entity.getNewTalent());
        stmt.bindLong(22, (long) entity.getTalentPc());
        stmt.bindLong(23, (long) entity.getAppId());
        stmt.bindLong(24, (long) entity.getManageAppId());
        stmt.bindLong(25, entity.getCurrentUserId());
        stmt.bindLong(26, (long) entity.getAgeYears());
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(27, translatorLanguage);
        }
        stmt.bindLong(28, entity.getIsPcGirl() ? 1 : 0);
        stmt.bindLong(29, (long) entity.getSelveRenFee());
        stmt.bindLong(30, entity.getIsSelveRenFee() ? 1 : 0);
        stmt.bindLong(31, (long) entity.getSelveRenSettingFee());
        stmt.bindLong(32, (long) entity.getRvcToPcFee());
        stmt.bindLong(33, entity.getIsTalent() ? 1 : 0);
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(34, appName);
        }
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(35, mbxUid);
        }
        stmt.bindLong(36, entity.getIsSpecialPcg() ? 1 : 0);
        stmt.bindLong(37, entity.getIsQuality() ? 1 : 0);
        // This last binding, index 38, matches the TOTAL_SCORE column at ordinal 37.
        stmt.bindDouble(38, (double) entity.getTotalScore());
    }
}
