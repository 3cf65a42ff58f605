/*
 * Maps OldUser objects to and from rows of the SQLite table OLD_USER through the greenDAO base
 * class AbstractDao, using a Long primary key. The static createTable and dropTable methods manage
 * the schema. bindValues turns an entity into statement parameters for writes, and the two
 * readEntity methods turn a cursor row back into an entity. Every part shares one fixed order of
 * 38 columns: the column with ordinal n is read at cursor offset plus n and bound at parameter n +
 * 1, and the Properties ordinals name the same positions for queries. Changing a column therefore
 * means editing the CREATE TABLE text, both readEntity methods, both bindValues methods and
 * Properties together.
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
 * The generic arguments fix the entity type to OldUser and the key type to Long, matching the
 * nullable _id column that getKey, readKey and updateKeyAfterInsert all work with.
 */
public class OldUserDao
  extends AbstractDao<OldUser, Long>
{
  /**
   * Must equal the quoted table name in createTable and dropTable; those methods write the literal
   * rather than reading this constant, so a rename has to touch all three places.
   */
  public static final String TABLENAME = "OLD_USER";
  
  /**
   * Passes the table configuration straight to the base class; this form supplies no DaoSession.
   */
  public OldUserDao(DaoConfig paramDaoConfig)
  {
    super(paramDaoConfig);
  }
  
  /**
   * Same as the one-argument form, but also hands the owning DaoSession to the base class.
   */
  public OldUserDao(DaoConfig paramDaoConfig, DaoSession paramDaoSession)
  {
    super(paramDaoConfig, paramDaoSession);
  }
  
  /**
   * Issues one CREATE TABLE statement. When the flag is true the statement gains IF NOT EXISTS, so
   * a call on a database that already has the table does nothing instead of failing. For example,
   * createTable(db, false) runs CREATE TABLE "OLD_USER" (...) and raises an error if the table is
   * already there.
   */
  public static void createTable(Database paramDatabase, boolean paramBoolean)
  {
    String str;
    if (paramBoolean) {
      // The trailing space keeps IF NOT EXISTS separate from the quoted table name that follows in
      // the concatenation.
      str = "IF NOT EXISTS ";
    } else {
      str = "";
    }
    // The column order here defines the cursor offsets and bind indices used by every other
    // method. UID and TOKEN are both UNIQUE, so inserting a second row with an existing uid or
    // token raises a constraint error. NOT NULL INTEGER columns correspond to Java primitives, and
    // nullable TEXT columns to String fields that may be null. Leaving _id unset on insert lets
    // AUTOINCREMENT pick a rowid larger than any used before in this table.
    paramDatabase.execSQL("CREATE TABLE " + str + "\"OLD_USER\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"UID\" INTEGER NOT NULL UNIQUE ,\"TOKEN\" TEXT NOT NULL UNIQUE ,\"AVATAR\" TEXT,\"MINI_AVATAR\" TEXT,\"GENDER\" TEXT,\"FIRST_NAME\" TEXT,\"BIRTHDAY\" TEXT,\"NAME\" TEXT,\"COUNTRY\" TEXT,\"CITY\" TEXT,\"MONEY\" INTEGER NOT NULL ,\"AUTH_TOKEN\" TEXT,\"INTRODUCTION\" TEXT,\"BANNED_TYPE\" INTEGER NOT NULL ,\"LOGIN_CHANNEL\" INTEGER NOT NULL ,\"PHONE_NUMBER\" TEXT,\"FACEBOOK_ID\" TEXT,\"EMAIL\" TEXT,\"CREATE_TIME_STAMP\" INTEGER NOT NULL ,\"MATCH_SCORE\" INTEGER NOT NULL ,\"OPERATION\" TEXT,\"SUSPICIOUS\" INTEGER NOT NULL ,\"AGE\" INTEGER NOT NULL ,\"M_REGION\" TEXT,\"PICTURE_LIST\" TEXT,\"FEMALE_CERTIFY\" TEXT,\"TRANSLATOR_LANGUAGE\" TEXT,\"IS_VIP\" INTEGER NOT NULL ,\"M_HAS_PAID\" INTEGER NOT NULL ,\"IS_GUEST\" INTEGER NOT NULL ,\"LAST_SHOW_PRIME_GUIDE_BAR\" INTEGER NOT NULL ,\"VIP_TYPE\" TEXT,\"EMOTIONAL\" TEXT,\"MATCH_REGION_REMOVE\" INTEGER NOT NULL ,\"UNLOCK_PIC_PRICE\" INTEGER NOT NULL ,\"UNLOCK_VIDEO_PRICE\" INTEGER NOT NULL ,\"FREE_TRIAL_NUM\" INTEGER NOT NULL );");
  }
  
  /**
   * Builds DROP TABLE with an optional IF EXISTS. With the flag false, dropping a missing table
   * makes execSQL fail; with it true, that case does nothing. Either way, every stored OldUser row
   * is lost.
   */
  public static void dropTable(Database paramDatabase, boolean paramBoolean)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("DROP TABLE ");
    String str;
    if (paramBoolean) {
      str = "IF EXISTS ";
    } else {
      str = "";
    }
    localStringBuilder.append(str);
    localStringBuilder.append("\"OLD_USER\"");
    paramDatabase.execSQL(localStringBuilder.toString());
  }
  
  /**
   * Called by the base DAO after an insert, with the rowid SQLite assigned. Writing it into the
   * entity is what lets a freshly inserted OldUser with a null id be updated or deleted by key
   * afterwards. For example, inserting a user whose id is null and receiving rowid 7 leaves
   * getId() returning 7, and 7 is returned as the key.
   */
  @Override
  protected final Long updateKeyAfterInsert(OldUser paramOldUser, long paramLong)
  {
    paramOldUser.setId(Long.valueOf(paramLong));
    return Long.valueOf(paramLong);
  }
  
  /**
   * Returning true declares that OldUser objects can be changed in place, which is what
   * updateKeyAfterInsert and the three-argument readEntity do through setters.
   */
  @Override
  protected final boolean isEntityUpdateable()
  {
    return true;
  }
  
  /**
   * Reads only the key column, at the given offset plus zero, without building an entity; a NULL
   * _id yields null rather than 0.
   */
  @Override
  public Long readKey(Cursor paramCursor, int paramInt)
  {
    if (paramCursor.isNull(paramInt + 0)) {
      return null;
    }
    return Long.valueOf(paramCursor.getLong(paramInt + 0));
  }
  
  /**
   * Builds a new OldUser from the row starting at the given offset, passing all 38 columns to the
   * constructor in schema order, so the constructor's parameter order must match the column order
   * exactly. Nullable TEXT columns are checked with isNull first and become null, while NOT NULL
   * columns are read directly as primitives.
   */
  @Override
  public OldUser readEntity(Cursor paramCursor, int paramInt)
  {
    // Token at offset 2 is read without an isNull check because its column is NOT NULL. IS_VIP,
    // M_HAS_PAID, IS_GUEST and MATCH_REGION_REMOVE at offsets 28, 29, 30 and 34 become booleans
    // through getShort != 0, so any nonzero stored value reads as true, matching the 1 or 0 that
    // bindValues writes.
    return new OldUser(
      paramCursor.isNull(paramInt + 0) ? null : Long.valueOf(paramCursor.getLong(paramInt + 0)),
      paramCursor.getLong(paramInt + 1),
      paramCursor.getString(paramInt + 2),
      paramCursor.isNull(paramInt + 3) ? null : paramCursor.getString(paramInt + 3),
      paramCursor.isNull(paramInt + 4) ? null : paramCursor.getString(paramInt + 4),
      paramCursor.isNull(paramInt + 5) ? null : paramCursor.getString(paramInt + 5),
      paramCursor.isNull(paramInt + 6) ? null : paramCursor.getString(paramInt + 6),
      paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7),
      paramCursor.isNull(paramInt + 8) ? null : paramCursor.getString(paramInt + 8),
      paramCursor.isNull(paramInt + 9) ? null : paramCursor.getString(paramInt + 9),
      paramCursor.isNull(paramInt + 10) ? null : paramCursor.getString(paramInt + 10),
      paramCursor.getInt(paramInt + 11),
      paramCursor.isNull(paramInt + 12) ? null : paramCursor.getString(paramInt + 12),
      paramCursor.isNull(paramInt + 13) ? null : paramCursor.getString(paramInt + 13),
      paramCursor.getInt(paramInt + 14),
      paramCursor.getInt(paramInt + 15),
      paramCursor.isNull(paramInt + 16) ? null : paramCursor.getString(paramInt + 16),
      paramCursor.isNull(paramInt + 17) ? null : paramCursor.getString(paramInt + 17),
      paramCursor.isNull(paramInt + 18) ? null : paramCursor.getString(paramInt + 18),
      paramCursor.getLong(paramInt + 19),
      paramCursor.getInt(paramInt + 20),
      paramCursor.isNull(paramInt + 21) ? null : paramCursor.getString(paramInt + 21),
      paramCursor.getInt(paramInt + 22),
      paramCursor.getInt(paramInt + 23),
      paramCursor.isNull(paramInt + 24) ? null : paramCursor.getString(paramInt + 24),
      paramCursor.isNull(paramInt + 25) ? null : paramCursor.getString(paramInt + 25),
      paramCursor.isNull(paramInt + 26) ? null : paramCursor.getString(paramInt + 26),
      paramCursor.isNull(paramInt + 27) ? null : paramCursor.getString(paramInt + 27),
      paramCursor.getShort(paramInt + 28) != 0,
      paramCursor.getShort(paramInt + 29) != 0,
      paramCursor.getShort(paramInt + 30) != 0,
      paramCursor.getLong(paramInt + 31),
      paramCursor.isNull(paramInt + 32) ? null : paramCursor.getString(paramInt + 32),
      paramCursor.isNull(paramInt + 33) ? null : paramCursor.getString(paramInt + 33),
      paramCursor.getShort(paramInt + 34) != 0,
      paramCursor.getInt(paramInt + 35),
      paramCursor.getInt(paramInt + 36),
      paramCursor.getInt(paramInt + 37));
  }
  
  /**
   * Refreshes an existing OldUser from a cursor row through its setters instead of allocating a
   * new object. It reads the same offsets as the constructor-based readEntity and overwrites every
   * column-backed field, including setting id to null when _id is NULL.
   */
  @Override
  public void readEntity(Cursor paramCursor, OldUser paramOldUser, int paramInt)
  {
    paramOldUser.setId(paramCursor.isNull(paramInt + 0) ? null : Long.valueOf(paramCursor.getLong(paramInt + 0)));
    paramOldUser.setUid(paramCursor.getLong(paramInt + 1));
    // Read without an isNull check for the same reason as in the other readEntity: the TOKEN
    // column is declared NOT NULL.
    paramOldUser.setToken(paramCursor.getString(paramInt + 2));
    paramOldUser.setAvatar(paramCursor.isNull(paramInt + 3) ? null : paramCursor.getString(paramInt + 3));
    paramOldUser.setMiniAvatar(paramCursor.isNull(paramInt + 4) ? null : paramCursor.getString(paramInt + 4));
    paramOldUser.setGender(paramCursor.isNull(paramInt + 5) ? null : paramCursor.getString(paramInt + 5));
    paramOldUser.setFirstName(paramCursor.isNull(paramInt + 6) ? null : paramCursor.getString(paramInt + 6));
    paramOldUser.setBirthday(paramCursor.isNull(paramInt + 7) ? null : paramCursor.getString(paramInt + 7));
    paramOldUser.setName(paramCursor.isNull(paramInt + 8) ? null : paramCursor.getString(paramInt + 8));
    paramOldUser.setCountry(paramCursor.isNull(paramInt + 9) ? null : paramCursor.getString(paramInt + 9));
    paramOldUser.setCity(paramCursor.isNull(paramInt + 10) ? null : paramCursor.getString(paramInt + 10));
    paramOldUser.setMoney(paramCursor.getInt(paramInt + 11));
    paramOldUser.setAuthToken(paramCursor.isNull(paramInt + 12) ? null : paramCursor.getString(paramInt + 12));
    paramOldUser.setIntroduction(paramCursor.isNull(paramInt + 13) ? null : paramCursor.getString(paramInt + 13));
    paramOldUser.setBannedType(paramCursor.getInt(paramInt + 14));
    paramOldUser.setLoginChannel(paramCursor.getInt(paramInt + 15));
    paramOldUser.setPhoneNumber(paramCursor.isNull(paramInt + 16) ? null : paramCursor.getString(paramInt + 16));
    paramOldUser.setFacebookId(paramCursor.isNull(paramInt + 17) ? null : paramCursor.getString(paramInt + 17));
    paramOldUser.setEmail(paramCursor.isNull(paramInt + 18) ? null : paramCursor.getString(paramInt + 18));
    paramOldUser.setCreateTimeStamp(paramCursor.getLong(paramInt + 19));
    paramOldUser.setMatchScore(paramCursor.getInt(paramInt + 20));
    paramOldUser.setOperation(paramCursor.isNull(paramInt + 21) ? null : paramCursor.getString(paramInt + 21));
    paramOldUser.setSuspicious(paramCursor.getInt(paramInt + 22));
    paramOldUser.setAge(paramCursor.getInt(paramInt + 23));
    paramOldUser.setMRegion(paramCursor.isNull(paramInt + 24) ? null : paramCursor.getString(paramInt + 24));
    paramOldUser.setPictureList(paramCursor.isNull(paramInt + 25) ? null : paramCursor.getString(paramInt + 25));
    paramOldUser.setFemaleCertify(paramCursor.isNull(paramInt + 26) ? null : paramCursor.getString(paramInt + 26));
    paramOldUser.setTranslatorLanguage(paramCursor.isNull(paramInt + 27) ? null : paramCursor.getString(paramInt + 27));
    // One local is reused for the four boolean columns; each if/else turns the stored integer into
    // true when nonzero, the same rule the constructor-based readEntity applies.
    boolean bool;
    if (paramCursor.getShort(paramInt + 28) != 0) {
      bool = true;
    } else {
      bool = false;
    }
    paramOldUser.setIsVip(bool);
    if (paramCursor.getShort(paramInt + 29) != 0) {
      bool = true;
    } else {
      bool = false;
    }
    paramOldUser.setMHasPaid(bool);
    if (paramCursor.getShort(paramInt + 30) != 0) {
      bool = true;
    } else {
      bool = false;
    }
    paramOldUser.setIsGuest(bool);
    // UID, CREATE_TIME_STAMP and this column are the long-valued NOT NULL columns, read with
    // getLong so no value is narrowed to int.
    paramOldUser.setLastShowPrimeGuideBar(paramCursor.getLong(paramInt + 31));
    paramOldUser.setVipType(paramCursor.isNull(paramInt + 32) ? null : paramCursor.getString(paramInt + 32));
    paramOldUser.setEmotional(paramCursor.isNull(paramInt + 33) ? null : paramCursor.getString(paramInt + 33));
    if (paramCursor.getShort(paramInt + 34) != 0) {
      bool = true;
    } else {
      bool = false;
    }
    paramOldUser.setMatch_region_remove(bool);
    // The last three int columns end at offset 37, so a cursor read from offset paramInt must
    // provide at least paramInt + 38 columns.
    paramOldUser.setUnlockPicPrice(paramCursor.getInt(paramInt + 35));
    paramOldUser.setUnlockVideoPrice(paramCursor.getInt(paramInt + 36));
    paramOldUser.setFreeTrialNum(paramCursor.getInt(paramInt + 37));
  }
  
  /**
   * Fills a prepared statement through greenDAO's Database wrapper for inserts and updates.
   * Parameter n + 1 carries the column with ordinal n, so uid at ordinal 1 is bound to index 2,
   * and freeTrialNum at ordinal 37 to index 38.
   */
  @Override
  protected final void bindValues(DatabaseStatement paramDatabaseStatement, OldUser paramOldUser)
  {
    // Clearing first matters because the statement is reused. A null field skips its bind call,
    // and without the clear that parameter would keep the previous entity's value instead of
    // becoming NULL.
    paramDatabaseStatement.clearBindings();
    Long localLong = paramOldUser.getId();
    // A null id leaves parameter 1 unbound, so SQLite receives NULL for _id and assigns a new
    // rowid, which updateKeyAfterInsert then copies back into the entity.
    if (localLong != null) {
      paramDatabaseStatement.bindLong(1, localLong.longValue());
    }
    paramDatabaseStatement.bindLong(2, paramOldUser.getUid());
    // Token is bound without a null check, so callers must set it; the column is also UNIQUE, so a
    // duplicate token fails the write.
    paramDatabaseStatement.bindString(3, paramOldUser.getToken());
    // From here on, each nullable String follows the same pattern: it is bound only when non-null,
    // and otherwise left NULL by the earlier clearBindings.
    String str = paramOldUser.getAvatar();
    if (str != null) {
      paramDatabaseStatement.bindString(4, str);
    }
    str = paramOldUser.getMiniAvatar();
    if (str != null) {
      paramDatabaseStatement.bindString(5, str);
    }
    str = paramOldUser.getGender();
    if (str != null) {
      paramDatabaseStatement.bindString(6, str);
    }
    str = paramOldUser.getFirstName();
    if (str != null) {
      paramDatabaseStatement.bindString(7, str);
    }
    str = paramOldUser.getBirthday();
    if (str != null) {
      paramDatabaseStatement.bindString(8, str);
    }
    str = paramOldUser.getName();
    if (str != null) {
      paramDatabaseStatement.bindString(9, str);
    }
    str = paramOldUser.getCountry();
    if (str != null) {
      paramDatabaseStatement.bindString(10, str);
    }
    str = paramOldUser.getCity();
    if (str != null) {
      paramDatabaseStatement.bindString(11, str);
    }
    // int fields such as money are widened to long for bindLong; no range check is made.
    paramDatabaseStatement.bindLong(12, paramOldUser.getMoney());
    str = paramOldUser.getAuthToken();
    if (str != null) {
      paramDatabaseStatement.bindString(13, str);
    }
    str = paramOldUser.getIntroduction();
    if (str != null) {
      paramDatabaseStatement.bindString(14, str);
    }
    paramDatabaseStatement.bindLong(15, paramOldUser.getBannedType());
    paramDatabaseStatement.bindLong(16, paramOldUser.getLoginChannel());
    str = paramOldUser.getPhoneNumber();
    if (str != null) {
      paramDatabaseStatement.bindString(17, str);
    }
    str = paramOldUser.getFacebookId();
    if (str != null) {
      paramDatabaseStatement.bindString(18, str);
    }
    str = paramOldUser.getEmail();
    if (str != null) {
      paramDatabaseStatement.bindString(19, str);
    }
    paramDatabaseStatement.bindLong(20, paramOldUser.getCreateTimeStamp());
    paramDatabaseStatement.bindLong(21, paramOldUser.getMatchScore());
    str = paramOldUser.getOperation();
    if (str != null) {
      paramDatabaseStatement.bindString(22, str);
    }
    paramDatabaseStatement.bindLong(23, paramOldUser.getSuspicious());
    paramDatabaseStatement.bindLong(24, paramOldUser.getAge());
    str = paramOldUser.getMRegion();
    if (str != null) {
      paramDatabaseStatement.bindString(25, str);
    }
    str = paramOldUser.getPictureList();
    if (str != null) {
      paramDatabaseStatement.bindString(26, str);
    }
    str = paramOldUser.getFemaleCertify();
    if (str != null) {
      paramDatabaseStatement.bindString(27, str);
    }
    str = paramOldUser.getTranslatorLanguage();
    if (str != null) {
      paramDatabaseStatement.bindString(28, str);
    }
    long l;
    // Booleans are stored as 1 or 0 in INTEGER columns, which readEntity turns back with a nonzero
    // test; for example, isVip true binds 1 at index 29.
    if (paramOldUser.getIsVip()) {
      l = 1L;
    } else {
      l = 0L;
    }
    paramDatabaseStatement.bindLong(29, l);
    if (paramOldUser.getMHasPaid()) {
      l = 1L;
    } else {
      l = 0L;
    }
    paramDatabaseStatement.bindLong(30, l);
    if (paramOldUser.getIsGuest()) {
      l = 1L;
    } else {
      l = 0L;
    }
    paramDatabaseStatement.bindLong(31, l);
    paramDatabaseStatement.bindLong(32, paramOldUser.getLastShowPrimeGuideBar());
    str = paramOldUser.getVipType();
    if (str != null) {
      paramDatabaseStatement.bindString(33, str);
    }
    str = paramOldUser.getEmotional();
    if (str != null) {
      paramDatabaseStatement.bindString(34, str);
    }
    // Ordinal 34 goes to index 35 under the same true-to-1 rule, ahead of the three int columns at
    // indices 36 to 38.
    if (paramOldUser.getMatch_region_remove()) {
      l = 1L;
    } else {
      l = 0L;
    }
    paramDatabaseStatement.bindLong(35, l);
    paramDatabaseStatement.bindLong(36, paramOldUser.getUnlockPicPrice());
    paramDatabaseStatement.bindLong(37, paramOldUser.getUnlockVideoPrice());
    paramDatabaseStatement.bindLong(38, paramOldUser.getFreeTrialNum());
  }
  
  /**
   * Mirror of the DatabaseStatement overload for Android's own SQLiteStatement. Both must bind the
   * same values at the same indices, so a column change has to be made in both bodies.
   */
  @Override
  protected final void bindValues(SQLiteStatement paramSQLiteStatement, OldUser paramOldUser)
  {
    // Cleared for the same reason as in the other overload: skipped null fields must reach SQLite
    // as NULL, not as a leftover value.
    paramSQLiteStatement.clearBindings();
    Long localLong = paramOldUser.getId();
    if (localLong != null) {
      paramSQLiteStatement.bindLong(1, localLong.longValue());
    }
    paramSQLiteStatement.bindLong(2, paramOldUser.getUid());
    // Android's bindString rejects a null value with IllegalArgumentException, so token must be
    // set before an insert or update.
    paramSQLiteStatement.bindString(3, paramOldUser.getToken());
    String str = paramOldUser.getAvatar();
    if (str != null) {
      paramSQLiteStatement.bindString(4, str);
    }
    str = paramOldUser.getMiniAvatar();
    if (str != null) {
      paramSQLiteStatement.bindString(5, str);
    }
    str = paramOldUser.getGender();
    if (str != null) {
      paramSQLiteStatement.bindString(6, str);
    }
    str = paramOldUser.getFirstName();
    if (str != null) {
      paramSQLiteStatement.bindString(7, str);
    }
    str = paramOldUser.getBirthday();
    if (str != null) {
      paramSQLiteStatement.bindString(8, str);
    }
    str = paramOldUser.getName();
    if (str != null) {
      paramSQLiteStatement.bindString(9, str);
    }
    str = paramOldUser.getCountry();
    if (str != null) {
      paramSQLiteStatement.bindString(10, str);
    }
    str = paramOldUser.getCity();
    if (str != null) {
      paramSQLiteStatement.bindString(11, str);
    }
    paramSQLiteStatement.bindLong(12, paramOldUser.getMoney());
    str = paramOldUser.getAuthToken();
    if (str != null) {
      paramSQLiteStatement.bindString(13, str);
    }
    str = paramOldUser.getIntroduction();
    if (str != null) {
      paramSQLiteStatement.bindString(14, str);
    }
    paramSQLiteStatement.bindLong(15, paramOldUser.getBannedType());
    paramSQLiteStatement.bindLong(16, paramOldUser.getLoginChannel());
    str = paramOldUser.getPhoneNumber();
    if (str != null) {
      paramSQLiteStatement.bindString(17, str);
    }
    str = paramOldUser.getFacebookId();
    if (str != null) {
      paramSQLiteStatement.bindString(18, str);
    }
    str = paramOldUser.getEmail();
    if (str != null) {
      paramSQLiteStatement.bindString(19, str);
    }
    paramSQLiteStatement.bindLong(20, paramOldUser.getCreateTimeStamp());
    paramSQLiteStatement.bindLong(21, paramOldUser.getMatchScore());
    str = paramOldUser.getOperation();
    if (str != null) {
      paramSQLiteStatement.bindString(22, str);
    }
    paramSQLiteStatement.bindLong(23, paramOldUser.getSuspicious());
    paramSQLiteStatement.bindLong(24, paramOldUser.getAge());
    str = paramOldUser.getMRegion();
    if (str != null) {
      paramSQLiteStatement.bindString(25, str);
    }
    str = paramOldUser.getPictureList();
    if (str != null) {
      paramSQLiteStatement.bindString(26, str);
    }
    str = paramOldUser.getFemaleCertify();
    if (str != null) {
      paramSQLiteStatement.bindString(27, str);
    }
    str = paramOldUser.getTranslatorLanguage();
    if (str != null) {
      paramSQLiteStatement.bindString(28, str);
    }
    long l;
    if (paramOldUser.getIsVip()) {
      l = 1L;
    } else {
      l = 0L;
    }
    paramSQLiteStatement.bindLong(29, l);
    if (paramOldUser.getMHasPaid()) {
      l = 1L;
    } else {
      l = 0L;
    }
    paramSQLiteStatement.bindLong(30, l);
    if (paramOldUser.getIsGuest()) {
      l = 1L;
    } else {
      l = 0L;
    }
    paramSQLiteStatement.bindLong(31, l);
    paramSQLiteStatement.bindLong(32, paramOldUser.getLastShowPrimeGuideBar());
    str = paramOldUser.getVipType();
    if (str != null) {
      paramSQLiteStatement.bindString(33, str);
    }
    str = paramOldUser.getEmotional();
    if (str != null) {
      paramSQLiteStatement.bindString(34, str);
    }
    if (paramOldUser.getMatch_region_remove()) {
      l = 1L;
    } else {
      l = 0L;
    }
    paramSQLiteStatement.bindLong(35, l);
    paramSQLiteStatement.bindLong(36, paramOldUser.getUnlockPicPrice());
    paramSQLiteStatement.bindLong(37, paramOldUser.getUnlockVideoPrice());
    paramSQLiteStatement.bindLong(38, paramOldUser.getFreeTrialNum());
  }
  
  /**
   * Returns the id held in the entity; the result is null for a null entity or for one that has
   * not been given an id yet.
   */
  @Override
  public Long getKey(OldUser paramOldUser)
  {
    if (paramOldUser != null) {
      return paramOldUser.getId();
    }
    return null;
  }
  
  /**
   * True once an id exists, whether the caller set it or updateKeyAfterInsert wrote it back; false
   * means the entity has no row key yet.
   */
  @Override
  public boolean hasKey(OldUser paramOldUser)
  {
    boolean bool;
    if (paramOldUser.getId() != null) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }
  
  /**
   * Column descriptors for building queries. Each holds the ordinal, Java type, field name,
   * primary-key flag and column name. The ordinal must equal the offset used in readEntity; for
   * example, Token has ordinal 2 and is read at paramInt + 2.
   */
  public static class Properties
  {
    /**
     * Age is initialised at its declaration rather than in the static block. Static initialisers
     * run in textual order, so it is set before the block assigns the rest, and its ordinal 23
     * still matches offset 23 in readEntity and bind index 24.
     */
    public static final Property Age = new Property(23, Integer.TYPE, "age", false, "AGE");
    public static final Property Avatar;
    public static final Property AuthToken;
    public static final Property BannedType;
    public static final Property Birthday;
    public static final Property City;
    public static final Property Country;
    public static final Property CreateTimeStamp;
    public static final Property Email;
    public static final Property Emotional;
    public static final Property FacebookId;
    public static final Property FemaleCertify;
    public static final Property FirstName;
    public static final Property FreeTrialNum;
    public static final Property Gender;
    public static final Property Id;
    public static final Property Introduction;
    public static final Property IsGuest;
    public static final Property IsVip;
    public static final Property LastShowPrimeGuideBar;
    public static final Property LoginChannel;
    public static final Property MHasPaid;
    public static final Property MRegion;
    public static final Property Match_region_remove;
    public static final Property MatchScore;
    public static final Property MiniAvatar;
    public static final Property Money;
    public static final Property Name;
    public static final Property Operation;
    public static final Property PhoneNumber;
    public static final Property PictureList;
    public static final Property Suspicious;
    public static final Property Token;
    public static final Property TranslatorLanguage;
    public static final Property Uid;
    public static final Property UnlockPicPrice;
    public static final Property UnlockVideoPrice;
    public static final Property VipType;
    
    /**
     * Assigns each remaining blank final field exactly once, as Java requires for static finals
     * without an initialiser; ordinal 23 is absent here because Age already holds it.
     */
    static
    {
      // Id is the only descriptor with the primary-key flag set. It uses the boxed Long class
      // because _id may be NULL, while the other numeric and boolean fields use primitive TYPE
      // classes for NOT NULL columns.
      Id = new Property(0, Long.class, "id", true, "_id");
      Uid = new Property(1, Long.TYPE, "uid", false, "UID");
      Token = new Property(2, String.class, "token", false, "TOKEN");
      Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
      MiniAvatar = new Property(4, String.class, "miniAvatar", false, "MINI_AVATAR");
      Gender = new Property(5, String.class, "gender", false, "GENDER");
      FirstName = new Property(6, String.class, "firstName", false, "FIRST_NAME");
      Birthday = new Property(7, String.class, "birthday", false, "BIRTHDAY");
      Name = new Property(8, String.class, "name", false, "NAME");
      Country = new Property(9, String.class, "country", false, "COUNTRY");
      City = new Property(10, String.class, "city", false, "CITY");
      Money = new Property(11, Integer.TYPE, "money", false, "MONEY");
      AuthToken = new Property(12, String.class, "authToken", false, "AUTH_TOKEN");
      Introduction = new Property(13, String.class, "introduction", false, "INTRODUCTION");
      BannedType = new Property(14, Integer.TYPE, "bannedType", false, "BANNED_TYPE");
      LoginChannel = new Property(15, Integer.TYPE, "loginChannel", false, "LOGIN_CHANNEL");
      PhoneNumber = new Property(16, String.class, "phoneNumber", false, "PHONE_NUMBER");
      FacebookId = new Property(17, String.class, "facebookId", false, "FACEBOOK_ID");
      Email = new Property(18, String.class, "email", false, "EMAIL");
      CreateTimeStamp = new Property(19, Long.TYPE, "createTimeStamp", false, "CREATE_TIME_STAMP");
      MatchScore = new Property(20, Integer.TYPE, "matchScore", false, "MATCH_SCORE");
      Operation = new Property(21, String.class, "operation", false, "OPERATION");
      Suspicious = new Property(22, Integer.TYPE, "suspicious", false, "SUSPICIOUS");
      // Numbering resumes at 24 after Suspicious at 22, continuing the schema order.
      MRegion = new Property(24, String.class, "mRegion", false, "M_REGION");
      PictureList = new Property(25, String.class, "pictureList", false, "PICTURE_LIST");
      FemaleCertify = new Property(26, String.class, "femaleCertify", false, "FEMALE_CERTIFY");
      TranslatorLanguage = new Property(27, String.class, "translatorLanguage", false, "TRANSLATOR_LANGUAGE");
      // The Boolean.TYPE descriptors cover the four columns stored as 0 or 1 integers.
      IsVip = new Property(28, Boolean.TYPE, "isVip", false, "IS_VIP");
      MHasPaid = new Property(29, Boolean.TYPE, "mHasPaid", false, "M_HAS_PAID");
      IsGuest = new Property(30, Boolean.TYPE, "isGuest", false, "IS_GUEST");
      LastShowPrimeGuideBar = new Property(31, Long.TYPE, "lastShowPrimeGuideBar", false, "LAST_SHOW_PRIME_GUIDE_BAR");
      VipType = new Property(32, String.class, "vipType", false, "VIP_TYPE");
      Emotional = new Property(33, String.class, "emotional", false, "EMOTIONAL");
      Match_region_remove = new Property(34, Boolean.TYPE, "match_region_remove", false, "MATCH_REGION_REMOVE");
      UnlockPicPrice = new Property(35, Integer.TYPE, "unlockPicPrice", false, "UNLOCK_PIC_PRICE");
      UnlockVideoPrice = new Property(36, Integer.TYPE, "unlockVideoPrice", false, "UNLOCK_VIDEO_PRICE");
      FreeTrialNum = new Property(37, Integer.TYPE, "freeTrialNum", false, "FREE_TRIAL_NUM");
    }
  }
}
