/*
 * Maps OldMatchUser objects to rows of the OLD_MATCH_USER SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. Properties fixes each field's ordinal and column name. That
 * ordinal is the column's position in createTable and its cursor index in readEntity (plus
 * offset), and it is one less than its bind index in bindValues, so these places must change
 * together. On insert, bindValues fills the statement and updateKeyAfterInsert writes the id that
 * SQLite assigned back into the object. On load, readKey and readEntity rebuild keys and objects
 * from cursor rows.
 */
package com.renmeto.videochat.app.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
* DAO for table "OLD_MATCH_USER".
*/
public class OldMatchUserDao extends AbstractDao<OldMatchUser, Long> {

    /**
     * createTable and dropTable spell this name out as a literal instead of using the constant, so
     * a rename has to touch all three.
     */
    public static final String TABLENAME = "OLD_MATCH_USER";

    /**
     * Properties of entity OldMatchUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only property with the flag set, and its column is _id. Primitive types (long, int,
         * boolean) pair with NOT NULL columns and are handled without null checks, while the boxed
         * Long and String properties are the nullable ones.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property MiniAvatar = new Property(3, String.class, "miniAvatar", false, "MINI_AVATAR");
        public final static Property Gender = new Property(4, String.class, "gender", false, "GENDER");
        public final static Property FirstName = new Property(5, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Birthday = new Property(6, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Country = new Property(8, String.class, "country", false, "COUNTRY");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property Introduction = new Property(10, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Region = new Property(11, String.class, "region", false, "REGION");
        public final static Property Age = new Property(12, int.class, "age", false, "AGE");
        public final static Property Online = new Property(13, int.class, "online", false, "ONLINE");
        public final static Property TalentEtp = new Property(14, int.class, "talentEtp", false, "TALENT_ETP");
        public final static Property NewTalent = new Property(15, int.class, "newTalent", false, "NEW_TALENT");
        public final static Property TalentPc = new Property(16, int.class, "talentPc", false, "TALENT_PC");
        public final static Property ManageAppId = new Property(17, int.class, "manageAppId", false, "MANAGE_APP_ID");
        public final static Property CurrentUserId = new Property(18, long.class, "currentUserId", false, "CURRENT_USER_ID");
        public final static Property UpdatedAt = new Property(19, long.class, "updatedAt", false, "UPDATED_AT");
        /**
         * MatchRoomToken is a String and therefore nullable, yet it is part of the unique index.
         * SQLite treats NULLs as distinct in a unique index, so rows with a null token never
         * conflict with each other on that index.
         */
        public final static Property MatchRoomToken = new Property(20, String.class, "matchRoomToken", false, "MATCH_ROOM_TOKEN");
        /**
         * Boolean properties such as this one are stored in INTEGER columns as 1 or 0.
         */
        public final static Property IsClickMatch = new Property(21, boolean.class, "isClickMatch", false, "IS_CLICK_MATCH");
        /**
         * Field mMatchTime becomes column M_MATCH_TIME and setter setMMatchTime, as readEntity
         * below shows.
         */
        public final static Property MMatchTime = new Property(22, long.class, "mMatchTime", false, "M_MATCH_TIME");
        public final static Property Origin = new Property(23, String.class, "origin", false, "ORIGIN");
        public final static Property TranslatorLanguage = new Property(24, String.class, "translatorLanguage", false, "TRANSLATOR_LANGUAGE");
        public final static Property IsPcGirl = new Property(25, boolean.class, "isPcGirl", false, "IS_PC_GIRL");
        /**
         * Here the field and column names diverge: selveRenFee lives in column PRIVATE_CALL_FEE,
         * and the next two in IS_PRIVATE_CALL_FEE and PRIVATE_CALL_SETTING_FEE. Queries built from
         * these constants hit the right column, but raw SQL must use the column names.
         */
        public final static Property SelveRenFee = new Property(26, int.class, "selveRenFee", false, "PRIVATE_CALL_FEE");
        public final static Property IsSelveRenFee = new Property(27, boolean.class, "isSelveRenFee", false, "IS_PRIVATE_CALL_FEE");
        public final static Property SelveRenSettingFee = new Property(28, int.class, "selveRenSettingFee", false, "PRIVATE_CALL_SETTING_FEE");
        public final static Property RvcToPcFee = new Property(29, int.class, "rvcToPcFee", false, "RVC_TO_PC_FEE");
        public final static Property IsTalent = new Property(30, boolean.class, "isTalent", false, "IS_TALENT");
        public final static Property AppName = new Property(31, String.class, "appName", false, "APP_NAME");
        public final static Property VideoUrl = new Property(32, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property MbxUid = new Property(33, String.class, "mbxUid", false, "MBX_UID");
        public final static Property IsSpecialPcg = new Property(34, boolean.class, "isSpecialPcg", false, "IS_SPECIAL_PCG");
        public final static Property IsQuality = new Property(35, boolean.class, "isQuality", false, "IS_QUALITY");
        public final static Property PcgMomentoType = new Property(36, int.class, "pcgMomentoType", false, "PCG_MOMENTO_TYPE");
        /**
         * Ordinal 37 is the last one, giving 38 columns, cursor indices offset+0 to offset+37 and
         * bind indices 1 to 38.
         */
        public final static Property MomentoId = new Property(37, int.class, "momentoId", false, "MOMENTO_ID");
    }


    /**
     * config carries the table metadata and statements that AbstractDao works from; this variant
     * has no DaoSession.
     */
    public OldMatchUserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands AbstractDao the owning DaoSession.
     */
    public OldMatchUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index. With ifNotExists true, a repeat
        // call leaves existing objects alone; with false, running on an existing schema makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order. INTEGER PRIMARY KEY makes _id an alias
        // of SQLite's rowid, so binding NULL to it on insert lets SQLite choose the id, and
        // AUTOINCREMENT keeps ids from being reused after deletes. The unique index that follows
        // allows one row per (CURRENT_USER_ID, MATCH_ROOM_TOKEN, UID) triple, so a plain insert of
        // a second row with the same non-null triple fails with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"OLD_MATCH_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" INTEGER NOT NULL ," + // 1: uid
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"MINI_AVATAR\" TEXT," + // 3: miniAvatar
                "\"GENDER\" TEXT," + // 4: gender
                "\"FIRST_NAME\" TEXT," + // 5: firstName
                "\"BIRTHDAY\" TEXT," + // 6: birthday
                "\"NAME\" TEXT," + // 7: name
                "\"COUNTRY\" TEXT," + // 8: country
                "\"CITY\" TEXT," + // 9: city
                "\"INTRODUCTION\" TEXT," + // 10: introduction
                "\"REGION\" TEXT," + // 11: region
                "\"AGE\" INTEGER NOT NULL ," + // 12: age
                "\"ONLINE\" INTEGER NOT NULL ," + // 13: online
                "\"TALENT_ETP\" INTEGER NOT NULL ," + // 14: talentEtp
                "\"NEW_TALENT\" INTEGER NOT NULL ," + // 15: newTalent
                "\"TALENT_PC\" INTEGER NOT NULL ," + // 16: talentPc
                "\"MANAGE_APP_ID\" INTEGER NOT NULL ," + // 17: manageAppId
                "\"CURRENT_USER_ID\" INTEGER NOT NULL ," + // 18: currentUserId
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 19: updatedAt
                "\"MATCH_ROOM_TOKEN\" TEXT," + // 20: matchRoomToken
                "\"IS_CLICK_MATCH\" INTEGER NOT NULL ," + // 21: isClickMatch
                "\"M_MATCH_TIME\" INTEGER NOT NULL ," + // 22: mMatchTime
                "\"ORIGIN\" TEXT," + // 23: origin
                "\"TRANSLATOR_LANGUAGE\" TEXT," + // 24: translatorLanguage
                "\"IS_PC_GIRL\" INTEGER NOT NULL ," + // 25: isPcGirl
                "\"PRIVATE_CALL_FEE\" INTEGER NOT NULL ," + // 26: selveRenFee
                "\"IS_PRIVATE_CALL_FEE\" INTEGER NOT NULL ," + // 27: isSelveRenFee
                "\"PRIVATE_CALL_SETTING_FEE\" INTEGER NOT NULL ," + // 28: selveRenSettingFee
                "\"RVC_TO_PC_FEE\" INTEGER NOT NULL ," + // 29: rvcToPcFee
                "\"IS_TALENT\" INTEGER NOT NULL ," + // 30: isTalent
                "\"APP_NAME\" TEXT," + // 31: appName
                "\"VIDEO_URL\" TEXT," + // 32: videoUrl
                "\"MBX_UID\" TEXT," + // 33: mbxUid
                "\"IS_SPECIAL_PCG\" INTEGER NOT NULL ," + // 34: isSpecialPcg
                "\"IS_QUALITY\" INTEGER NOT NULL ," + // 35: isQuality
                "\"PCG_MOMENTO_TYPE\" INTEGER NOT NULL ," + // 36: pcgMomentoType
                "\"MOMENTO_ID\" INTEGER NOT NULL );"); // 37: momentoId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_OLD_MATCH_USER_CURRENT_USER_ID_MATCH_ROOM_TOKEN_UID ON \"OLD_MATCH_USER\"" +
                " (\"CURRENT_USER_ID\" ASC,\"MATCH_ROOM_TOKEN\" ASC,\"UID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes its unique index, so no separate DROP INDEX is
        // needed. With ifExists false, the call throws when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OLD_MATCH_USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose placeholders follow the createTable column order.
     * Each bind index is the ordinal plus one because SQLite parameters start at 1: Uid (ordinal
     * 1) goes to index 2 and MomentoId (ordinal 37) to index 38. This overload serves greenDAO's
     * Database wrapper, and the SQLiteStatement overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OldMatchUser entity) {
        // Statements are reused across entities and null fields are skipped rather than bound, so
        // clearing first resets every parameter to NULL. Without it, an entity with a null avatar
        // would be written with the previous entity's avatar.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which for the rowid-alias _id column makes SQLite
        // assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // uid is a primitive long, so it is always bound, matching the NOT NULL UID column.
        stmt.bindLong(2, entity.getUid());
 
        // Each String is bound only when non-null; otherwise it stays NULL from clearBindings,
        // which the TEXT columns accept.
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(4, miniAvatar);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(9, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(11, introduction);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(12, region);
        }
        // These int and long getters cannot return null, so each NOT NULL column from AGE to
        // UPDATED_AT always receives a value.
        stmt.bindLong(13, entity.getAge());
        stmt.bindLong(14, entity.getOnline());
        stmt.bindLong(15, entity.getTalentEtp());
        stmt.bindLong(16, entity.getNewTalent());
        stmt.bindLong(17, entity.getTalentPc());
        stmt.bindLong(18, entity.getManageAppId());
        stmt.bindLong(19, entity.getCurrentUserId());
        stmt.bindLong(20, entity.getUpdatedAt());
 
        // A null token leaves MATCH_ROOM_TOKEN NULL, and such a row can never collide in the
        // unique index.
        String matchRoomToken = entity.getMatchRoomToken();
        if (matchRoomToken != null) {
            stmt.bindString(21, matchRoomToken);
        }
        // SQLite has no boolean type, so true becomes 1L and false 0L; readEntity turns them back
        // with getShort != 0.
        stmt.bindLong(22, entity.getIsClickMatch() ? 1L: 0L);
        stmt.bindLong(23, entity.getMMatchTime());
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(24, origin);
        }
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(25, translatorLanguage);
        }
        stmt.bindLong(26, entity.getIsPcGirl() ? 1L: 0L);
        // Parameter 27 is the PRIVATE_CALL_FEE column even though the getter is getSelveRenFee; 28
        // and 29 likewise feed IS_PRIVATE_CALL_FEE and PRIVATE_CALL_SETTING_FEE.
        stmt.bindLong(27, entity.getSelveRenFee());
        stmt.bindLong(28, entity.getIsSelveRenFee() ? 1L: 0L);
        stmt.bindLong(29, entity.getSelveRenSettingFee());
        stmt.bindLong(30, entity.getRvcToPcFee());
        stmt.bindLong(31, entity.getIsTalent() ? 1L: 0L);
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(32, appName);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(33, videoUrl);
        }
 
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(34, mbxUid);
        }
        stmt.bindLong(35, entity.getIsSpecialPcg() ? 1L: 0L);
        stmt.bindLong(36, entity.getIsQuality() ? 1L: 0L);
        stmt.bindLong(37, entity.getPcgMomentoType());
        // This is the last of 38 parameters; a new column would take index 39 here and in the
        // other overload.
        stmt.bindLong(38, entity.getMomentoId());
    }

    /**
     * Same mapping as the DatabaseStatement overload, for callers holding Android's
     * SQLiteStatement directly. If only one overload is edited, that path writes shifted or
     * missing columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldMatchUser entity) {
        // Cleared for the same reason: reused statements would otherwise keep the previous
        // entity's values wherever a field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(4, miniAvatar);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(5, gender);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(6, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(7, birthday);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(9, country);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(11, introduction);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(12, region);
        }
        stmt.bindLong(13, entity.getAge());
        stmt.bindLong(14, entity.getOnline());
        stmt.bindLong(15, entity.getTalentEtp());
        stmt.bindLong(16, entity.getNewTalent());
        stmt.bindLong(17, entity.getTalentPc());
        stmt.bindLong(18, entity.getManageAppId());
        // CURRENT_USER_ID here, together with MATCH_ROOM_TOKEN (21) and UID (2), forms the unique
        // index key, so these three bindings decide whether an insert conflicts with an existing
        // row.
        stmt.bindLong(19, entity.getCurrentUserId());
        stmt.bindLong(20, entity.getUpdatedAt());
 
        String matchRoomToken = entity.getMatchRoomToken();
        if (matchRoomToken != null) {
            stmt.bindString(21, matchRoomToken);
        }
        stmt.bindLong(22, entity.getIsClickMatch() ? 1L: 0L);
        stmt.bindLong(23, entity.getMMatchTime());
 
        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(24, origin);
        }
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(25, translatorLanguage);
        }
        stmt.bindLong(26, entity.getIsPcGirl() ? 1L: 0L);
        stmt.bindLong(27, entity.getSelveRenFee());
        stmt.bindLong(28, entity.getIsSelveRenFee() ? 1L: 0L);
        stmt.bindLong(29, entity.getSelveRenSettingFee());
        stmt.bindLong(30, entity.getRvcToPcFee());
        stmt.bindLong(31, entity.getIsTalent() ? 1L: 0L);
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(32, appName);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(33, videoUrl);
        }
 
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(34, mbxUid);
        }
        stmt.bindLong(35, entity.getIsSpecialPcg() ? 1L: 0L);
        stmt.bindLong(36, entity.getIsQuality() ? 1L: 0L);
        stmt.bindLong(37, entity.getPcgMomentoType());
        stmt.bindLong(38, entity.getMomentoId());
    }

    /**
     * The key is the entity's first column, so it always sits at offset + 0; a NULL there yields a
     * null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OldMatchUser readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's _id column, so the entity can be read from a
        // row that has other columns before it. With offset 0, each cursor index equals the
        // Properties ordinal; for example, city is read from column 9. Nullable columns are
        // checked with isNull so NULL becomes Java null, while primitive columns are read
        // directly. Arguments must follow the OldMatchUser constructor's parameter order, which
        // matches the ordinal order.
        OldMatchUser entity = new OldMatchUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // miniAvatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gender
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // firstName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // country
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // introduction
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // region
            cursor.getInt(offset + 12), // age
            cursor.getInt(offset + 13), // online
            cursor.getInt(offset + 14), // talentEtp
            cursor.getInt(offset + 15), // newTalent
            cursor.getInt(offset + 16), // talentPc
            cursor.getInt(offset + 17), // manageAppId
            cursor.getLong(offset + 18), // currentUserId
            cursor.getLong(offset + 19), // updatedAt
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // matchRoomToken
            cursor.getShort(offset + 21) != 0, // isClickMatch
            cursor.getLong(offset + 22), // mMatchTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // origin
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // translatorLanguage
            cursor.getShort(offset + 25) != 0, // isPcGirl
            cursor.getInt(offset + 26), // selveRenFee
            cursor.getShort(offset + 27) != 0, // isSelveRenFee
            cursor.getInt(offset + 28), // selveRenSettingFee
            cursor.getInt(offset + 29), // rvcToPcFee
            cursor.getShort(offset + 30) != 0, // isTalent
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // appName
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // videoUrl
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // mbxUid
            cursor.getShort(offset + 34) != 0, // isSpecialPcg
            cursor.getShort(offset + 35) != 0, // isQuality
            cursor.getInt(offset + 36), // pcgMomentoType
            cursor.getInt(offset + 37) // momentoId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OldMatchUser entity, int offset) {
        // Overwrites every field of an existing instance, including setting nullable fields back
        // to null, so the object ends up matching the row with no stale values. The offset rule is
        // the same as in the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMiniAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirstName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCountry(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIntroduction(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRegion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAge(cursor.getInt(offset + 12));
        entity.setOnline(cursor.getInt(offset + 13));
        entity.setTalentEtp(cursor.getInt(offset + 14));
        entity.setNewTalent(cursor.getInt(offset + 15));
        entity.setTalentPc(cursor.getInt(offset + 16));
        entity.setManageAppId(cursor.getInt(offset + 17));
        entity.setCurrentUserId(cursor.getLong(offset + 18));
        entity.setUpdatedAt(cursor.getLong(offset + 19));
        entity.setMatchRoomToken(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Any nonzero stored value reads as true, and zero reads as false; bindValues only ever
        // writes 1 or 0.
        entity.setIsClickMatch(cursor.getShort(offset + 21) != 0);
        entity.setMMatchTime(cursor.getLong(offset + 22));
        entity.setOrigin(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTranslatorLanguage(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsPcGirl(cursor.getShort(offset + 25) != 0);
        // Cursor index 26 is the PRIVATE_CALL_FEE column, matching the Properties ordinal of
        // SelveRenFee.
        entity.setSelveRenFee(cursor.getInt(offset + 26));
        entity.setIsSelveRenFee(cursor.getShort(offset + 27) != 0);
        entity.setSelveRenSettingFee(cursor.getInt(offset + 28));
        entity.setRvcToPcFee(cursor.getInt(offset + 29));
        entity.setIsTalent(cursor.getShort(offset + 30) != 0);
        entity.setAppName(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setVideoUrl(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setMbxUid(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIsSpecialPcg(cursor.getShort(offset + 34) != 0);
        entity.setIsQuality(cursor.getShort(offset + 35) != 0);
        entity.setPcgMomentoType(cursor.getInt(offset + 36));
        // Each column needs a line here; a column added without one would leave the field holding
        // its previous value after a reload.
        entity.setMomentoId(cursor.getInt(offset + 37));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OldMatchUser entity, long rowId) {
        // rowId is the value SQLite stored in _id, the rowid alias. Setting it gives the in-memory
        // object its database key, and returning it hands the same key to AbstractDao, so later
        // updates or deletes of this object target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OldMatchUser entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OldMatchUser entity) {
        // True once an id exists, whether the caller set it, updateKeyAfterInsert wrote it back,
        // or readEntity loaded it; a newly built object without an id reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // OldMatchUser has setters for every column, which updateKeyAfterInsert and the in-place
        // readEntity rely on, and this flag reports that to AbstractDao.
        return true;
    }
    
}
