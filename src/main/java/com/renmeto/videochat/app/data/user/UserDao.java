/*
 * Maps User objects to and from rows of the USER SQLite table for the greenDAO framework, whose
 * inherited insert, query, update and delete operations call into these methods. Properties fixes
 * each field's ordinal, Java type and column name. createTable lays the columns out in that same
 * order. bindValues writes fields into statement slots at ordinal plus one, and the readEntity
 * methods read cursor columns at offset plus ordinal. Picture and label lists pass through two
 * converter instances held by the DAO and are stored as text, and after an insert the row id
 * SQLite assigns is written back into the entity as its key.
 */
package com.renmeto.videochat.app.data.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.renmeto.videochat.app.data.DaoSession;
import com.renmeto.videochat.app.data.request.LabelInfo;
import com.renmeto.videochat.app.data.response.UserPicture;

import org.greenrobot.greendao.internal.DaoConfig;

import converter.LabelInfoListConverter;
import converter.PictureListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The key type is Long, matching the _id column; a User whose id is null has no key yet and
 * receives one when it is inserted.
 */
public class UserDao extends AbstractDao<User, Long> {
    
    /**
     * The table name as seen by the base class; createTable and dropTable repeat the same literal,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "USER";
    
    /**
     * Column properties of the USER table.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key. Each ordinal in this list is
         * that field's cursor column position relative to offset, and also, plus one, its
         * statement bind slot, so ordinals must stay contiguous and match the column order in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Birthday = new Property(2, String.class, "birthday", false, "BIRTHDAY");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Region = new Property(4, String.class, "region", false, "REGION");
        public final static Property Nation = new Property(5, String.class, "nation", false, "NATION");
        public final static Property Introduction = new Property(6, String.class, "introduction", false, "INTRODUCTION");
        public final static Property NationCode = new Property(7, String.class, "nationCode", false, "NATION_CODE");
        /**
         * int.class marks a primitive field: its column is declared NOT NULL and bindValues always
         * binds it, unlike the nullable String fields.
         */
        public final static Property AppId = new Property(8, int.class, "appId", false, "APP_ID");
        public final static Property TranslatorLanguage = new Property(9, String.class, "translatorLanguage", false, "TRANSLATOR_LANGUAGE");
        public final static Property Gender = new Property(10, String.class, "gender", false, "GENDER");
        public final static Property Age = new Property(11, int.class, "age", false, "AGE");
        public final static Property AppName = new Property(12, String.class, "appName", false, "APP_NAME");
        public final static Property Icon = new Property(13, String.class, "icon", false, "ICON");
        public final static Property MbxUid = new Property(14, String.class, "mbxUid", false, "MBX_UID");
        /**
         * boolean properties live in INTEGER columns as 1 or 0 and are read back as true for any
         * nonzero value.
         */
        public final static Property IsTalent = new Property(15, boolean.class, "isTalent", false, "IS_TALENT");
        /**
         * Property name and column name differ here and in the next two properties (the column is
         * PRIVATE_CALL_FEE), so raw SQL must use the column names, while conditions built from
         * these constants carry the column name with them.
         */
        public final static Property SelveRenFee = new Property(16, int.class, "selveRenFee", false, "PRIVATE_CALL_FEE");
        public final static Property IsSelveRenFee = new Property(17, boolean.class, "isSelveRenFee", false, "IS_PRIVATE_CALL_FEE");
        public final static Property SelveRenSettingFee = new Property(18, int.class, "selveRenSettingFee", false, "PRIVATE_CALL_SETTING_FEE");
        public final static Property RvcToPcFee = new Property(19, int.class, "rvcToPcFee", false, "RVC_TO_PC_FEE");
        public final static Property SupportTalentCall = new Property(20, boolean.class, "supportTalentCall", false, "SUPPORT_TALENT_CALL");
        /**
         * A String property, so it is bound and read as text and may be null like the other String
         * fields.
         */
        public final static Property InstagramPictureCount = new Property(21, String.class, "instagramPictureCount", false, "INSTAGRAM_PICTURE_COUNT");
        public final static Property AppVersion = new Property(22, String.class, "appVersion", false, "APP_VERSION");
        public final static Property IsFg = new Property(23, boolean.class, "isFg", false, "IS_FG");
        public final static Property DeviceType = new Property(24, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property UnlockConv = new Property(25, boolean.class, "unlockConv", false, "UNLOCK_CONV");
        public final static Property UnlockConvType = new Property(26, int.class, "unlockConvType", false, "UNLOCK_CONV_TYPE");
        public final static Property TotalScore = new Property(27, String.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property VideoUrl = new Property(28, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property VideoFirstPic = new Property(29, String.class, "videoFirstPic", false, "VIDEO_FIRST_PIC");
        public final static Property IsFd = new Property(30, boolean.class, "isFd", false, "IS_FD");
        /**
         * Declared as String because the column holds the converter's text form; the entity field
         * itself is a List of UserPicture, converted in bindValues and readEntity.
         */
        public final static Property PictureList = new Property(31, String.class, "pictureList", false, "PICTURE_LIST");
        public final static Property Labels = new Property(32, String.class, "labels", false, "LABELS");
        public final static Property MiniAvatar = new Property(33, String.class, "miniAvatar", false, "MINI_AVATAR");
        /**
         * long properties are bound and read with no narrowing; the int properties also go through
         * bindLong, widened, and come back through getInt.
         */
        public final static Property AccessTime = new Property(34, long.class, "accessTime", false, "ACCESS_TIME");
        public final static Property RefTime = new Property(35, long.class, "refTime", false, "REF_TIME");
        public final static Property UnlockPicPrice = new Property(36, int.class, "unlockPicPrice", false, "UNLOCK_PIC_PRICE");
        public final static Property UnlockVideoPrice = new Property(37, int.class, "unlockVideoPrice", false, "UNLOCK_VIDEO_PRICE");
        public final static Property Online = new Property(38, int.class, "online", false, "ONLINE");
        public final static Property ShowLock = new Property(39, int.class, "showLock", false, "SHOW_LOCK");
        public final static Property TalentEtp = new Property(40, int.class, "talentEtp", false, "TALENT_ETP");
        public final static Property NewTalent = new Property(41, int.class, "newTalent", false, "NEW_TALENT");
        public final static Property TalentPc = new Property(42, int.class, "talentPc", false, "TALENT_PC");
        public final static Property ManageAppId = new Property(43, int.class, "manageAppId", false, "MANAGE_APP_ID");
        public final static Property IsFaker = new Property(44, boolean.class, "isFaker", false, "IS_FAKER");
        public final static Property IntimacyLevel = new Property(45, int.class, "intimacyLevel", false, "INTIMACY_LEVEL");
        public final static Property IsSpecialPcg = new Property(46, boolean.class, "isSpecialPcg", false, "IS_SPECIAL_PCG");
        public final static Property IsQuality = new Property(47, boolean.class, "isQuality", false, "IS_QUALITY");
        public final static Property FreeTrialNum = new Property(48, int.class, "freeTrialNum", false, "FREE_TRIAL_NUM");
        /**
         * Although its name starts with is, this is an int, stored and read as a plain integer
         * rather than as a 0/1 flag, so values other than 0 and 1 survive a round trip.
         */
        public final static Property IsHD = new Property(49, int.class, "isHD", false, "IS_HD");
        /**
         * The only boxed Boolean property, so it has three states: null leaves IS_NEW_PCG as NULL
         * (its column lacks NOT NULL), while true and false become 1 and 0.
         */
        public final static Property IsNewPcg = new Property(50, Boolean.class, "isNewPcg", false, "IS_NEW_PCG");
        public final static Property PcgirlTaskLevel = new Property(51, String.class, "pcgirlTaskLevel", false, "PCGIRL_TASK_LEVEL");
    }
    
    /**
     * The converter instances belong to this DAO and are shared by every bind and read call; they
     * are only invoked for non-null values, so they never receive a null list or a NULL column.
     */
    private final PictureListConverter pictureListConverter = new PictureListConverter();
    /**
     * Same pattern as the picture converter, applied to the labels list and the LABELS column.
     */
    private final LabelInfoListConverter labelsConverter = new LabelInfoListConverter();
    
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession; the session is handed straight to the base class,
     * and this class keeps no reference of its own.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    
    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Properties ordinals, because readEntity reads by position
        // (offset plus ordinal), not by column name; inserting a column in the middle would shift
        // every later field. _id is INTEGER PRIMARY KEY, so SQLite treats it as the row id and
        // fills it when an insert leaves it unbound. NOT NULL appears exactly on the primitive
        // fields, which bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: id
                "\"FIRST_NAME\" TEXT," + // 1: firstName
                "\"BIRTHDAY\" TEXT," + // 2: birthday
                "\"CITY\" TEXT," + // 3: city
                "\"REGION\" TEXT," + // 4: region
                "\"NATION\" TEXT," + // 5: nation
                "\"INTRODUCTION\" TEXT," + // 6: introduction
                "\"NATION_CODE\" TEXT," + // 7: nationCode
                "\"APP_ID\" INTEGER NOT NULL ," + // 8: appId
                "\"TRANSLATOR_LANGUAGE\" TEXT," + // 9: translatorLanguage
                "\"GENDER\" TEXT," + // 10: gender
                "\"AGE\" INTEGER NOT NULL ," + // 11: age
                "\"APP_NAME\" TEXT," + // 12: appName
                "\"ICON\" TEXT," + // 13: icon
                "\"MBX_UID\" TEXT," + // 14: mbxUid
                "\"IS_TALENT\" INTEGER NOT NULL ," + // 15: isTalent
                "\"PRIVATE_CALL_FEE\" INTEGER NOT NULL ," + // 16: selveRenFee
                "\"IS_PRIVATE_CALL_FEE\" INTEGER NOT NULL ," + // 17: isSelveRenFee
                "\"PRIVATE_CALL_SETTING_FEE\" INTEGER NOT NULL ," + // 18: selveRenSettingFee
                "\"RVC_TO_PC_FEE\" INTEGER NOT NULL ," + // 19: rvcToPcFee
                "\"SUPPORT_TALENT_CALL\" INTEGER NOT NULL ," + // 20: supportTalentCall
                "\"INSTAGRAM_PICTURE_COUNT\" TEXT," + // 21: instagramPictureCount
                "\"APP_VERSION\" TEXT," + // 22: appVersion
                "\"IS_FG\" INTEGER NOT NULL ," + // 23: isFg
                "\"DEVICE_TYPE\" TEXT," + // 24: deviceType
                "\"UNLOCK_CONV\" INTEGER NOT NULL ," + // 25: unlockConv
                "\"UNLOCK_CONV_TYPE\" INTEGER NOT NULL ," + // 26: unlockConvType
                "\"TOTAL_SCORE\" TEXT," + // 27: totalScore
                "\"VIDEO_URL\" TEXT," + // 28: videoUrl
                "\"VIDEO_FIRST_PIC\" TEXT," + // 29: videoFirstPic
                "\"IS_FD\" INTEGER NOT NULL ," + // 30: isFd
                "\"PICTURE_LIST\" TEXT," + // 31: pictureList
                "\"LABELS\" TEXT," + // 32: labels
                "\"MINI_AVATAR\" TEXT," + // 33: miniAvatar
                "\"ACCESS_TIME\" INTEGER NOT NULL ," + // 34: accessTime
                "\"REF_TIME\" INTEGER NOT NULL ," + // 35: refTime
                "\"UNLOCK_PIC_PRICE\" INTEGER NOT NULL ," + // 36: unlockPicPrice
                "\"UNLOCK_VIDEO_PRICE\" INTEGER NOT NULL ," + // 37: unlockVideoPrice
                "\"ONLINE\" INTEGER NOT NULL ," + // 38: online
                "\"SHOW_LOCK\" INTEGER NOT NULL ," + // 39: showLock
                "\"TALENT_ETP\" INTEGER NOT NULL ," + // 40: talentEtp
                "\"NEW_TALENT\" INTEGER NOT NULL ," + // 41: newTalent
                "\"TALENT_PC\" INTEGER NOT NULL ," + // 42: talentPc
                "\"MANAGE_APP_ID\" INTEGER NOT NULL ," + // 43: manageAppId
                "\"IS_FAKER\" INTEGER NOT NULL ," + // 44: isFaker
                "\"INTIMACY_LEVEL\" INTEGER NOT NULL ," + // 45: intimacyLevel
                "\"IS_SPECIAL_PCG\" INTEGER NOT NULL ," + // 46: isSpecialPcg
                "\"IS_QUALITY\" INTEGER NOT NULL ," + // 47: isQuality
                "\"FREE_TRIAL_NUM\" INTEGER NOT NULL ," + // 48: freeTrialNum
                "\"IS_HD\" INTEGER NOT NULL ," + // 49: isHD
                "\"IS_NEW_PCG\" INTEGER," + // 50: isNewPcg
                "\"PCGIRL_TASK_LEVEL\" TEXT);"); // 51: pcgirlTaskLevel
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; when the
        // table exists, every stored User is removed with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }
    
    /**
     * Fills an insert or update statement from one User, slot by slot in Properties order. Each
     * slot index equals the ordinal plus one, because statement parameters count from 1. The
     * SQLiteStatement overload below repeats the same steps for the Android statement type, so any
     * column change must be made in both, in identical order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // A statement may be reused across entities. Clearing first resets every slot to NULL, so
        // a field that is null now does not keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // A null id is left unbound, so the _id slot stays NULL and SQLite assigns the next row
        // id; a set id is written as is, so an insert uses that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable String fields follow one pattern: bind only when non-null, otherwise leave the
        // slot NULL from clearBindings. Example: firstName has ordinal 1, so it goes to slot 2.
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(3, birthday);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(5, region);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(6, nation);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(7, introduction);
        }
 
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(8, nationCode);
        }
        // A primitive int, always bound and widened to long; appId has ordinal 8, so it goes to
        // slot 9.
        stmt.bindLong(9, entity.getAppId());
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(10, translatorLanguage);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }
        stmt.bindLong(12, entity.getAge());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(13, appName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(14, icon);
        }
 
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(15, mbxUid);
        }
        // booleans are written as 1L or 0L; readEntity turns them back into true only for a
        // nonzero value.
        stmt.bindLong(16, entity.getIsTalent() ? 1L: 0L);
        stmt.bindLong(17, entity.getSelveRenFee());
        stmt.bindLong(18, entity.getIsSelveRenFee() ? 1L: 0L);
        stmt.bindLong(19, entity.getSelveRenSettingFee());
        stmt.bindLong(20, entity.getRvcToPcFee());
        stmt.bindLong(21, entity.getSupportTalentCall() ? 1L: 0L);
 
        String instagramPictureCount = entity.getInstagramPictureCount();
        if (instagramPictureCount != null) {
            stmt.bindString(22, instagramPictureCount);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(23, appVersion);
        }
        stmt.bindLong(24, entity.getIsFg() ? 1L: 0L);
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(25, deviceType);
        }
        stmt.bindLong(26, entity.getUnlockConv() ? 1L: 0L);
        stmt.bindLong(27, entity.getUnlockConvType());
 
        String totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindString(28, totalScore);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(29, videoUrl);
        }
 
        String videoFirstPic = entity.getVideoFirstPic();
        if (videoFirstPic != null) {
            stmt.bindString(30, videoFirstPic);
        }
        stmt.bindLong(31, entity.getIsFd() ? 1L: 0L);
 
        // The list is serialised by the converter and stored as its String. A null list is not
        // converted and leaves PICTURE_LIST as NULL, while an empty list still goes through the
        // converter.
        List<UserPicture> pictureList = entity.getPictureList();
        if (pictureList != null) {
            stmt.bindString(32, pictureListConverter.convertToDatabaseValue(pictureList));
        }
 
        // The same rule applies to labels, at slot 33 (ordinal 32 plus one).
        List<LabelInfo> labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(33, labelsConverter.convertToDatabaseValue(labels));
        }
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(34, miniAvatar);
        }
        stmt.bindLong(35, entity.getAccessTime());
        stmt.bindLong(36, entity.getRefTime());
        stmt.bindLong(37, entity.getUnlockPicPrice());
        stmt.bindLong(38, entity.getUnlockVideoPrice());
        stmt.bindLong(39, entity.getOnline());
        stmt.bindLong(40, entity.getShowLock());
        stmt.bindLong(41, entity.getTalentEtp());
        stmt.bindLong(42, entity.getNewTalent());
        stmt.bindLong(43, entity.getTalentPc());
        stmt.bindLong(44, entity.getManageAppId());
        stmt.bindLong(45, entity.getIsFaker() ? 1L: 0L);
        stmt.bindLong(46, entity.getIntimacyLevel());
        stmt.bindLong(47, entity.getIsSpecialPcg() ? 1L: 0L);
        stmt.bindLong(48, entity.getIsQuality() ? 1L: 0L);
        stmt.bindLong(49, entity.getFreeTrialNum());
        // isHD is bound as a number, not through the 1L/0L flag form used for the boolean
        // properties.
        stmt.bindLong(50, entity.getIsHD());
 
        // The null check guards the unboxing; a null isNewPcg leaves slot 51 as NULL, which
        // readEntity maps back to null rather than false.
        Boolean isNewPcg = entity.getIsNewPcg();
        if (isNewPcg != null) {
            stmt.bindLong(51, isNewPcg ? 1L: 0L);
        }
 
        // The last slot, 52, matching the 52 properties at ordinals 0 through 51.
        String pcgirlTaskLevel = entity.getPcgirlTaskLevel();
        if (pcgirlTaskLevel != null) {
            stmt.bindString(52, pcgirlTaskLevel);
        }
    }

    /**
     * The same binding as the DatabaseStatement overload, slot for slot, for callers that pass an
     * android.database.sqlite.SQLiteStatement directly; the two bodies must be kept in step or
     * stored values would depend on which statement type was used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // For the same reason as above, a reused statement must start with every slot NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(3, birthday);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(5, region);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(6, nation);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(7, introduction);
        }
 
        String nationCode = entity.getNationCode();
        if (nationCode != null) {
            stmt.bindString(8, nationCode);
        }
        stmt.bindLong(9, entity.getAppId());
 
        String translatorLanguage = entity.getTranslatorLanguage();
        if (translatorLanguage != null) {
            stmt.bindString(10, translatorLanguage);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }
        stmt.bindLong(12, entity.getAge());
 
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(13, appName);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(14, icon);
        }
 
        String mbxUid = entity.getMbxUid();
        if (mbxUid != null) {
            stmt.bindString(15, mbxUid);
        }
        stmt.bindLong(16, entity.getIsTalent() ? 1L: 0L);
        stmt.bindLong(17, entity.getSelveRenFee());
        stmt.bindLong(18, entity.getIsSelveRenFee() ? 1L: 0L);
        stmt.bindLong(19, entity.getSelveRenSettingFee());
        stmt.bindLong(20, entity.getRvcToPcFee());
        stmt.bindLong(21, entity.getSupportTalentCall() ? 1L: 0L);
 
        String instagramPictureCount = entity.getInstagramPictureCount();
        if (instagramPictureCount != null) {
            stmt.bindString(22, instagramPictureCount);
        }
 
        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(23, appVersion);
        }
        stmt.bindLong(24, entity.getIsFg() ? 1L: 0L);
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(25, deviceType);
        }
        stmt.bindLong(26, entity.getUnlockConv() ? 1L: 0L);
        stmt.bindLong(27, entity.getUnlockConvType());
 
        String totalScore = entity.getTotalScore();
        if (totalScore != null) {
            stmt.bindString(28, totalScore);
        }
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(29, videoUrl);
        }
 
        String videoFirstPic = entity.getVideoFirstPic();
        if (videoFirstPic != null) {
            stmt.bindString(30, videoFirstPic);
        }
        stmt.bindLong(31, entity.getIsFd() ? 1L: 0L);
 
        // Converted exactly as in the other overload, so both statement types store identical text
        // for the same list.
        List<UserPicture> pictureList = entity.getPictureList();
        if (pictureList != null) {
            stmt.bindString(32, pictureListConverter.convertToDatabaseValue(pictureList));
        }
 
        List<LabelInfo> labels = entity.getLabels();
        if (labels != null) {
            stmt.bindString(33, labelsConverter.convertToDatabaseValue(labels));
        }
 
        String miniAvatar = entity.getMiniAvatar();
        if (miniAvatar != null) {
            stmt.bindString(34, miniAvatar);
        }
        // Time and count fields come straight from their primitive getters with no null handling,
        // each widened to long where it is an int.
        stmt.bindLong(35, entity.getAccessTime());
        stmt.bindLong(36, entity.getRefTime());
        stmt.bindLong(37, entity.getUnlockPicPrice());
        stmt.bindLong(38, entity.getUnlockVideoPrice());
        stmt.bindLong(39, entity.getOnline());
        stmt.bindLong(40, entity.getShowLock());
        stmt.bindLong(41, entity.getTalentEtp());
        stmt.bindLong(42, entity.getNewTalent());
        stmt.bindLong(43, entity.getTalentPc());
        stmt.bindLong(44, entity.getManageAppId());
        stmt.bindLong(45, entity.getIsFaker() ? 1L: 0L);
        stmt.bindLong(46, entity.getIntimacyLevel());
        stmt.bindLong(47, entity.getIsSpecialPcg() ? 1L: 0L);
        stmt.bindLong(48, entity.getIsQuality() ? 1L: 0L);
        stmt.bindLong(49, entity.getFreeTrialNum());
        stmt.bindLong(50, entity.getIsHD());
 
        // The same three-state handling of isNewPcg as in the other overload.
        Boolean isNewPcg = entity.getIsNewPcg();
        if (isNewPcg != null) {
            stmt.bindLong(51, isNewPcg ? 1L: 0L);
        }
 
        String pcgirlTaskLevel = entity.getPcgirlTaskLevel();
        if (pcgirlTaskLevel != null) {
            stmt.bindString(52, pcgirlTaskLevel);
        }
    }

    /**
     * Returning true lets the inherited update methods rewrite existing USER rows instead of
     * treating the table as read-only.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Reads only the key column, the first of this table's columns in the cursor row; offset is
     * where those columns begin within the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id becomes null rather than whatever number getLong
        // yields for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Builds a new User through its all-fields constructor, passing the 52 columns in ordinal
        // order; the argument list must stay aligned with both the constructor's parameter order
        // and the table's column order. Nullable columns are tested with isNull so NULL becomes
        // null, and primitive columns are read directly because NOT NULL guarantees a value.
        // Example: with offset 0, pictureList comes from column 31 and is decoded by the converter
        // only when that column is not NULL.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // birthday
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // region
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // introduction
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // nationCode
            cursor.getInt(offset + 8), // appId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // translatorLanguage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // gender
            cursor.getInt(offset + 11), // age
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // icon
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mbxUid
            cursor.getShort(offset + 15) != 0, // isTalent
            cursor.getInt(offset + 16), // selveRenFee
            cursor.getShort(offset + 17) != 0, // isSelveRenFee
            cursor.getInt(offset + 18), // selveRenSettingFee
            cursor.getInt(offset + 19), // rvcToPcFee
            cursor.getShort(offset + 20) != 0, // supportTalentCall
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // instagramPictureCount
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // appVersion
            cursor.getShort(offset + 23) != 0, // isFg
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // deviceType
            cursor.getShort(offset + 25) != 0, // unlockConv
            cursor.getInt(offset + 26), // unlockConvType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // totalScore
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // videoUrl
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // videoFirstPic
            cursor.getShort(offset + 30) != 0, // isFd
            cursor.isNull(offset + 31) ? null : pictureListConverter.convertToEntityProperty(cursor.getString(offset + 31)), // pictureList
            cursor.isNull(offset + 32) ? null : labelsConverter.convertToEntityProperty(cursor.getString(offset + 32)), // labels
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // miniAvatar
            cursor.getLong(offset + 34), // accessTime
            cursor.getLong(offset + 35), // refTime
            cursor.getInt(offset + 36), // unlockPicPrice
            cursor.getInt(offset + 37), // unlockVideoPrice
            cursor.getInt(offset + 38), // online
            cursor.getInt(offset + 39), // showLock
            cursor.getInt(offset + 40), // talentEtp
            cursor.getInt(offset + 41), // newTalent
            cursor.getInt(offset + 42), // talentPc
            cursor.getInt(offset + 43), // manageAppId
            cursor.getShort(offset + 44) != 0, // isFaker
            cursor.getInt(offset + 45), // intimacyLevel
            cursor.getShort(offset + 46) != 0, // isSpecialPcg
            cursor.getShort(offset + 47) != 0, // isQuality
            cursor.getInt(offset + 48), // freeTrialNum
            cursor.getInt(offset + 49), // isHD
            cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0, // isNewPcg
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51) // pcgirlTaskLevel
        );
        // This method creates a new User on every call.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User from the cursor row, including the id, using
        // the same positions and null rules as the constructor form; a caller refreshing an object
        // in place has every field replaced, none kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBirthday(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroduction(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNationCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Primitive columns are read without an isNull check because createTable declares them NOT
        // NULL.
        entity.setAppId(cursor.getInt(offset + 8));
        entity.setTranslatorLanguage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAge(cursor.getInt(offset + 11));
        entity.setAppName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIcon(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMbxUid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean; any nonzero value reads
        // as true.
        entity.setIsTalent(cursor.getShort(offset + 15) != 0);
        entity.setSelveRenFee(cursor.getInt(offset + 16));
        entity.setIsSelveRenFee(cursor.getShort(offset + 17) != 0);
        entity.setSelveRenSettingFee(cursor.getInt(offset + 18));
        entity.setRvcToPcFee(cursor.getInt(offset + 19));
        entity.setSupportTalentCall(cursor.getShort(offset + 20) != 0);
        entity.setInstagramPictureCount(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAppVersion(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setIsFg(cursor.getShort(offset + 23) != 0);
        entity.setDeviceType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUnlockConv(cursor.getShort(offset + 25) != 0);
        entity.setUnlockConvType(cursor.getInt(offset + 26));
        entity.setTotalScore(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setVideoUrl(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setVideoFirstPic(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsFd(cursor.getShort(offset + 30) != 0);
        // The converters run only on non-NULL text; a NULL column sets the list field to null, not
        // to an empty list.
        entity.setPictureList(cursor.isNull(offset + 31) ? null : pictureListConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setLabels(cursor.isNull(offset + 32) ? null : labelsConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        entity.setMiniAvatar(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setAccessTime(cursor.getLong(offset + 34));
        entity.setRefTime(cursor.getLong(offset + 35));
        entity.setUnlockPicPrice(cursor.getInt(offset + 36));
        entity.setUnlockVideoPrice(cursor.getInt(offset + 37));
        entity.setOnline(cursor.getInt(offset + 38));
        entity.setShowLock(cursor.getInt(offset + 39));
        entity.setTalentEtp(cursor.getInt(offset + 40));
        entity.setNewTalent(cursor.getInt(offset + 41));
        entity.setTalentPc(cursor.getInt(offset + 42));
        entity.setManageAppId(cursor.getInt(offset + 43));
        entity.setIsFaker(cursor.getShort(offset + 44) != 0);
        entity.setIntimacyLevel(cursor.getInt(offset + 45));
        entity.setIsSpecialPcg(cursor.getShort(offset + 46) != 0);
        entity.setIsQuality(cursor.getShort(offset + 47) != 0);
        entity.setFreeTrialNum(cursor.getInt(offset + 48));
        // Read as an int, matching how isHD was bound.
        entity.setIsHD(cursor.getInt(offset + 49));
        // A NULL column gives null and 0 gives false, so the three states written by bindValues
        // survive the round trip.
        entity.setIsNewPcg(cursor.isNull(offset + 50) ? null : cursor.getShort(offset + 50) != 0);
        entity.setPcgirlTaskLevel(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Called after an insert with SQLite's row id, which equals _id because that column is
        // INTEGER PRIMARY KEY; storing it lets later updates and deletes find the row. Example:
        // inserting a User with a null id into an empty table yields rowId 1, so the entity's id
        // becomes 1.
        entity.setId(rowId);
        // The same value is returned so the base class can use it as the entity's key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity gives null instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // A null id means the User has no key, so an insert will let SQLite choose one. Unlike
        // getKey, this method dereferences entity, so callers must pass a non-null User.
        return entity.getId() != null;
    }
    
}
