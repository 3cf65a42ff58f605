/*
 * Holds one user's profile as decoded from JSON by Gson, lets it pass between Android components
 * as a Parcelable, and exposes its id as the Long key of AbstractDaoService.DaoEntity. Gson builds
 * instances through the no-argument constructor, so accessTime is stamped at decode time and field
 * initialisers such as the -1 defaults stay in place when a key is absent. Beside the decoded
 * data, two local timestamps are kept. refTime starts at 0, so a new user counts as unavailable
 * until updateRefTime or setRefTime moves it into the future, and checkAvailable filters out
 * expired or null users. The Parcel constructor, readFromParcel and writeToParcel share one fixed
 * field order that must stay identical in all three.
 */
package com.renmeto.videochat.app.data.user;

import app.service.AbstractDaoService;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renmeto.videochat.app.data.request.LabelInfo;
import com.renmeto.videochat.app.data.response.UserPicture;
import com.renmeto.videochat.lite.R;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * This is a VO class
 */
public class User  implements Parcelable,  AbstractDaoService.DaoEntity<Long>, IUser {

    /**
     * Gson fills id from whichever of "id", "uid" or "user_id" appears in the JSON, and writes it
     * back under "id". It is a boxed Long, so it can be null; getUid maps that case to 0.
     */
    @SerializedName(value = "id", alternate = {"uid" ,"user_id"})
    Long id;

    @SerializedName("first_name")
    private String  firstName;
    @SerializedName("birthday")
    private String  birthday;
    @SerializedName("city")
    private String  city;
    @SerializedName("region")
    private String  region;
    @SerializedName("nation")
    private String  nation;
    @SerializedName("introduction")
    private String  introduction;
    @SerializedName("nation_code")
    private String  nationCode;
    @SerializedName("app_id")
    private int     appId;
    @SerializedName("translator_language")
    private String  translatorLanguage;
    @SerializedName("gender")
    private String  gender;
    @SerializedName("age")
    private int     age;
    @SerializedName("app_name")
    private String  appName;
    @SerializedName("icon")
    private String  icon;
    @SerializedName("mbx_uid")
    private String  mbxUid;
    /**
     * The JSON key "private_call_fee" differs from the Java name selveRenFee, so search by the key
     * when tracing this value to the payload. The same holds for the next two fee fields.
     */
    @SerializedName("private_call_fee")
    private int     selveRenFee;
    @SerializedName("is_private_call_fee")
    private boolean isSelveRenFee;
    @SerializedName("private_call_setting_fee")
    private int selveRenSettingFee;
    @SerializedName("rvc_to_pc_fee")
    private int rvcToPcFee;
    @SerializedName("support_talent_call")
    private boolean supportTalentCall;
    @SerializedName("instagram_picture_count")
    private String  instagramPictureCount;
    @SerializedName("app_version")
    private String  appVersion;
    @SerializedName("is_fg")
    private boolean isFg;
    @SerializedName("device_type")
    private String  deviceType;
    @SerializedName("unlock_conv")
    private boolean unlockConv;
    @SerializedName("unlock_conv_type")
    private int unlockConvType;
    @SerializedName("total_score")
    private String  totalScore;
    @SerializedName("video_url")
    private String  videoUrl;
    @SerializedName("video_first_pic")
    private String  videoFirstPic;
    @SerializedName("is_fd")
    private boolean isFd;
    /**
     * Both lists stay null when their keys are absent. The Parcel code carries that null through,
     * because writeTypedList marks a null list and createTypedArrayList turns the mark back into
     * null.
     */
    @SerializedName("picture_list")
    private List<UserPicture> pictureList;
    @SerializedName("labels")
    private List<LabelInfo> labels;

    /**
     * getIcon uses this as the fallback when icon is null, and getNotNullIconMini prefers it over
     * icon when it is non-empty.
     */
    @SerializedName("icon_mini")
    private String miniAvatar;

    //local
    private long accessTime;
    // time until which this cached user counts as available
    private long refTime;

    @SerializedName("unlock_pic_price")
    private int unlockPicPrice;
    @SerializedName("unlock_video_price")
    private int unlockVideoPrice;
    @SerializedName("online")
    private int online;
    @SerializedName("show_lock")
    private int showLock;

    @SerializedName("intimacy_level")
    private int intimacyLevel;
    @SerializedName("is_special_pcg")
    private boolean isSpecialPcg;
    @SerializedName("is_quality")
    private boolean isQuality;
    @SerializedName("free_trial_num")
    private int freeTrialNum;
    @SerializedName("is_talent")
    private boolean isTalent;

    /**
     * The -1 default survives decoding when "talent_etp" is missing, because Gson starts from an
     * object built by the no-argument constructor. newTalent and talentPc below work the same way,
     * so callers can tell "absent" (-1) apart from a decoded 0.
     */
    @SerializedName("talent_etp")
    private int talentEtp = -1;

    @SerializedName("new_talent")
    private int newTalent = -1;

    @SerializedName("talent_pc")
    private int talentPc = -1;

    @SerializedName("pc_girl_task_level")
    private String pcgirlTaskLevel;

    @SerializedName("manage_app_id")
    private int manageAppId = 0;

    @SerializedName("is_faker")
    private boolean isFaker = false;

    @SerializedName("is_new_pcg")
    private Boolean isNewPcg = false;

    /**
     * Stored as an int. isHD() treats only the value 1 as true, while getIsHD returns the raw
     * number.
     */
    @SerializedName("is_hd")
    private int   isHD;

    /**
     * Stamps accessTime with the current time but leaves refTime at 0. A freshly built or
     * Gson-decoded user therefore fails isAvailable until updateRefTime is called.
     */
    public User() {
        updateAccessTime();
    }

    /**
     * Rebuilds a user from a Parcel in exactly the order writeToParcel used. It does not touch the
     * clock, so accessTime and refTime come back as they were written.
     */
    protected User(Parcel in) {
        // readValue pairs with writeValue, which records the type as well as the value, so a null
        // id survives the round trip instead of becoming 0.
        id = (Long) in.readValue(Long.class.getClassLoader());
        firstName = in.readString();
        birthday = in.readString();
        city = in.readString();
        region = in.readString();
        nation = in.readString();
        introduction = in.readString();
        nationCode = in.readString();
        appId = in.readInt();
        translatorLanguage = in.readString();
        gender = in.readString();
        age = in.readInt();
        appName = in.readString();
        icon = in.readString();
        mbxUid = in.readString();
        selveRenFee = in.readInt();
        // Booleans travel as a single byte: writeToParcel writes 1 or 0, and any non-zero byte
        // reads back as true.
        isSelveRenFee = in.readByte() != 0;
        selveRenSettingFee = in.readInt();
        rvcToPcFee = in.readInt();
        supportTalentCall = in.readByte() != 0;
        instagramPictureCount = in.readString();
        appVersion = in.readString();
        isFg = in.readByte() != 0;
        deviceType = in.readString();
        unlockConv = in.readByte() != 0;
        unlockConvType = in.readInt();
        totalScore = in.readString();
        videoUrl = in.readString();
        videoFirstPic = in.readString();
        isFd = in.readByte() != 0;
        // CREATOR objects of the element types rebuild each list entry. The read order of
        // pictureList and labels must match the order of the two writeTypedList calls.
        pictureList = in.createTypedArrayList(UserPicture.CREATOR);
        labels = in.createTypedArrayList(LabelInfo.CREATOR);
        miniAvatar = in.readString();
        accessTime = in.readLong();
        refTime = in.readLong();
        unlockPicPrice = in.readInt();
        unlockVideoPrice = in.readInt();
        online = in.readInt();
        showLock = in.readInt();
        talentEtp = in.readInt();
        newTalent = in.readInt();
        talentPc = in.readInt();
        manageAppId = in.readInt();
        isFaker = in.readByte() != 0;
        intimacyLevel = in.readInt();
        isSpecialPcg = in.readByte() != 0;
        isQuality = in.readByte() != 0;
        freeTrialNum = in.readInt();
        isTalent = in.readByte() != 0;
        // The byte is unboxed into the Boolean field, so a parcelled user always comes back with
        // TRUE or FALSE here.
        isNewPcg = in.readByte() != 0;
        pcgirlTaskLevel = in.readString();
        isHD = in.readInt();
    }

    /**
     * Copies every field as given, with no clock call, so the caller supplies accessTime and
     * refTime. The parameter order does not follow the field order: isTalent follows mbxUid, and
     * isHD, isNewPcg and pcgirlTaskLevel come last. Positional callers must match this list rather
     * than the declarations.
     */
    public User(Long id, String firstName, String birthday, String city, String region,
                String nation, String introduction, String nationCode, int appId, String translatorLanguage,
                String gender, int age, String appName, String icon, String mbxUid, boolean isTalent,
                int selveRenFee, boolean isSelveRenFee, int selveRenSettingFee, int rvcToPcFee,
                boolean supportTalentCall, String instagramPictureCount, String appVersion, boolean isFg,
                String deviceType, boolean unlockConv, int unlockConvType, String totalScore, String videoUrl,
                String videoFirstPic, boolean isFd, List<UserPicture> pictureList, List<LabelInfo> labels,
                String miniAvatar, long accessTime, long refTime, int unlockPicPrice, int unlockVideoPrice,
                int online, int showLock, int talentEtp, int newTalent, int talentPc,
                int manageAppId, boolean isFaker, int intimacyLevel, boolean isSpecialPcg,
                boolean isQuality, int freeTrialNum, int isHD, Boolean isNewPcg, String pcgirlTaskLevel) {
        this.id = id;
        this.firstName = firstName;
        this.birthday = birthday;
        this.city = city;
        this.region = region;
        this.nation = nation;
        this.introduction = introduction;
        this.nationCode = nationCode;
        this.appId = appId;
        this.translatorLanguage = translatorLanguage;
        this.gender = gender;
        this.age = age;
        this.appName = appName;
        this.icon = icon;
        this.mbxUid = mbxUid;
        this.isTalent =isTalent;
        this.selveRenFee = selveRenFee;
        this.isSelveRenFee = isSelveRenFee;
        this.selveRenSettingFee = selveRenSettingFee;
        this.rvcToPcFee = rvcToPcFee;
        this.supportTalentCall = supportTalentCall;
        this.instagramPictureCount = instagramPictureCount;
        this.appVersion = appVersion;
        this.isFg = isFg;
        this.deviceType = deviceType;
        this.unlockConv = unlockConv;
        this.unlockConvType = unlockConvType;
        this.totalScore = totalScore;
        this.videoUrl = videoUrl;
        this.videoFirstPic = videoFirstPic;
        this.isFd = isFd;
        this.pictureList = pictureList;
        this.labels = labels;
        this.miniAvatar = miniAvatar;
        this.accessTime = accessTime;
        this.refTime = refTime;
        this.unlockPicPrice = unlockPicPrice;
        this.unlockVideoPrice = unlockVideoPrice;
        this.online = online;
        this.showLock = showLock;
        this.talentEtp = talentEtp;
        this.newTalent = newTalent;
        this.talentPc = talentPc;
        this.manageAppId = manageAppId;
        this.isFaker = isFaker;
        this.intimacyLevel = intimacyLevel;
        this.isSpecialPcg = isSpecialPcg;
        this.isQuality = isQuality;
        this.freeTrialNum = freeTrialNum;
        this.isHD = isHD;
        this.isNewPcg = isNewPcg;
        this.pcgirlTaskLevel = pcgirlTaskLevel;
    }

    /**
     * Returns the same user only when it is non-null and its refTime is still ahead of now. A null
     * or expired user yields null, so callers can treat both cases as "not cached".
     */
    public static User checkAvailable(User user) {
        if (user == null || !user.isAvailable()) {
            return null;
        }
        return user;
    }

    public String getGender() {
        return gender;
    }

    public int getGenderIconSelected() {
        // Only the exact string "F" selects the female icon. Null, lowercase "f" or any other
        // value falls to the male icon.
        if ("F".equals(getGender())) {
            return R.drawable.icon_female_24;
        } else {
            return R.drawable.icon_male_24;
        }
    }

    public boolean isUnlockConv() {
        return unlockConv;
    }

    public int getUnlockConvType() {
        return unlockConvType;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getSelveRenFee() {
        return this.selveRenFee;
    }

    public int getSelveRenSettingFee() {
        return this.selveRenSettingFee;
    }

    public int getRvcToPcFee(){
        return this.rvcToPcFee;
    }

    public String getTranslatorLanguage() {
        return translatorLanguage;
    }

    public boolean isFg() {
        return isFg;
    }

    public int getIntimacyLevel() {
        return this.intimacyLevel;
    }

    public boolean isSpecialPcg() {
        return isSpecialPcg;
    }

    public boolean isQuality() {
        return isQuality;
    }

    public int getFreeTrialNum() {
        return this.freeTrialNum;
    }

    public String getTotalScore(){
        return this.totalScore;
    }

    public int getTalentEtp() {
        return talentEtp;
    }

    public int getNewTalent() {
        return newTalent;
    }

    public int getTalentPc() {
        return talentPc;
    }

    public String getPcgirlTaskLevel() {
        return pcgirlTaskLevel;
    }

    public boolean getIsFaker() {
        return isFaker;
    }

    public int getManageAppId() {
        return manageAppId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Always returns 0 for this class, whatever the field values.
     */
    @Override
    public byte getType() {
        return 0;
    }

    public long getAccessTime() {
        return accessTime;
    }

    public int getAge() {
        return age;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppId() {
        return appId;
    }

    public long getRefTime() {
        return refTime;
    }


    public String getCity() {
        return city;
    }

    public String getIcon() {
        // Falls back from icon to miniAvatar, then to "" when both are null, so the result is
        // never null. An empty icon string is returned as is, because only null triggers the
        // fallback.
        return this.icon == null ? (this.miniAvatar == null ? "" : this.miniAvatar) : this.icon;
    }

    public String getMbxUid() {
        return mbxUid;
    }

    public Long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRegion() {
        return region;
    }

    public String getNation() {
        return nation;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<UserPicture> getPictureList() {
        return pictureList;
    }

    public boolean getIsSelveRenFee(){
        return isSelveRenFee;
    }

    public void setPictureList(List<UserPicture> pictureList) {
        this.pictureList = pictureList;
    }

    public String getInstagramPictureCount() {
        return instagramPictureCount;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getShowLock() {
        return showLock;
    }

    // available while refTime still lies in the future
    public boolean isAvailable() {
        // The comparison is strict: when refTime equals the current millisecond, the user already
        // counts as expired.
        return refTime > System.currentTimeMillis();
    }

    public void updateAccessTime() {
        this.accessTime = System.currentTimeMillis();
    }

    public void setAccessTime(long new_time) {
        this.accessTime = new_time;
    }

    // set 30 mins timeout
    public void updateRefTime() {
        // Adds 30 × 60 × 1000 = 1,800,000 ms to now. For example, at now = 1,000,000 refTime
        // becomes 2,800,000, and isAvailable stays true until the clock reaches that value.
        this.refTime = System.currentTimeMillis() + 30*60*1000;
    }

    public void updateRefTime(long baseTime) {
        // Uses the same 1,800,000 ms window but starts from the given time, so a baseTime of 5,000
        // gives a refTime of 1,805,000. A baseTime older than 30 minutes leaves the user already
        // unavailable.
        this.refTime = baseTime + 30*60*1000;
    }

    public void setUnlockConvType(int unlockConvType) {
        this.unlockConvType = unlockConvType;
    }

    public void setUnlockConv(boolean unlockConv) {
        this.unlockConv = unlockConv;
    }

    /**
     * Only 1 maps to true; 0, -1, 2 and every other value map to false.
     */
    public boolean isHD() {return isHD == 1;}

    public void setFaker(boolean fake) {
        this.isFaker = fake;
    }

    public void setPcgirlTaskLevel(String pcgirlTaskLevel) {
        this.pcgirlTaskLevel = pcgirlTaskLevel;
    }

    public void setIsNewPcg(Boolean isNewPcg) {
        this.isNewPcg = isNewPcg;
    }

    public Boolean getIsNewPcg() {
        return this.isNewPcg;
    }

    /**
     * Reads the same field as getIsNewPcg; the two names are interchangeable.
     */
    public Boolean getNewPcg() {
        return this.isNewPcg;
    }

    public void setNewPcg(Boolean newPcg) {
        isNewPcg = newPcg;
    }

    public void setIsHD(int isHD) {
        this.isHD = isHD;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setTalentPc(int talentPc) {
        this.talentPc = talentPc;
    }

    public void setNewTalent(int newTalent) {
        this.newTalent = newTalent;
    }

    public void setTalentEtp(int talentEtp) {
        this.talentEtp = talentEtp;
    }

    public void setIsSpecialPcg(boolean isSpecialPcg) {
        this.isSpecialPcg = isSpecialPcg;
    }

    public void setUnlockPicPrice(int unlockPicPrice) {
        this.unlockPicPrice = unlockPicPrice;
    }

    /**
     * The DAO key is the same id field that getId and setId use, so changing one changes the
     * other.
     */
    @Override
    public Long getEntityId() {
        return id;
    }

    @Override
    public void setEntityId(Long entityId) {
        this.id = entityId;
    }

    public long getUid() {
        // Unboxes id and turns null into 0, so a user without an id reports uid 0 rather than
        // throwing.
        return id == null ? 0 : id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * This primitive overload autoboxes into the same Long field, so it can never store null; only
     * setId(Long) or setEntityId can clear the id.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance from a Parcel. It duplicates the constructor's read sequence
     * step by step, so adding, removing or reordering a field means changing this method, the
     * Parcel constructor and writeToParcel together, or every later field would be read from the
     * wrong offset.
     */
    public void readFromParcel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        firstName = in.readString();
        birthday = in.readString();
        city = in.readString();
        region = in.readString();
        nation = in.readString();
        introduction = in.readString();
        nationCode = in.readString();
        appId = in.readInt();
        translatorLanguage = in.readString();
        gender = in.readString();
        age = in.readInt();
        appName = in.readString();
        icon = in.readString();
        mbxUid = in.readString();
        selveRenFee = in.readInt();
        isSelveRenFee = in.readByte() != 0;
        selveRenSettingFee = in.readInt();
        rvcToPcFee = in.readInt();
        supportTalentCall = in.readByte() != 0;
        instagramPictureCount = in.readString();
        appVersion = in.readString();
        isFg = in.readByte() != 0;
        deviceType = in.readString();
        unlockConv = in.readByte() != 0;
        unlockConvType = in.readInt();
        totalScore = in.readString();
        videoUrl = in.readString();
        videoFirstPic = in.readString();
        isFd = in.readByte() != 0;
        pictureList = in.createTypedArrayList(UserPicture.CREATOR);
        labels = in.createTypedArrayList(LabelInfo.CREATOR);
        miniAvatar = in.readString();
        accessTime = in.readLong();
        refTime = in.readLong();
        unlockPicPrice = in.readInt();
        unlockVideoPrice = in.readInt();
        online = in.readInt();
        showLock = in.readInt();
        talentEtp = in.readInt();
        newTalent = in.readInt();
        talentPc = in.readInt();
        manageAppId = in.readInt();
        isFaker = in.readByte() != 0;
        intimacyLevel = in.readInt();
        isSpecialPcg = in.readByte() != 0;
        isQuality = in.readByte() != 0;
        freeTrialNum = in.readInt();
        isTalent = in.readByte() != 0;
        isNewPcg = in.readByte() != 0;
        pcgirlTaskLevel = in.readString();
        isHD = in.readInt();
    }

    /**
     * Defines the wire order that both readers depend on: strings, ints, longs, typed lists and
     * 0/1 bytes for booleans, written one field at a time. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeLong so that a null id can be written and read back
        // as null.
        dest.writeValue(id);
        dest.writeString(firstName);
        dest.writeString(birthday);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(nation);
        dest.writeString(introduction);
        dest.writeString(nationCode);
        dest.writeInt(appId);
        dest.writeString(translatorLanguage);
        dest.writeString(gender);
        dest.writeInt(age);
        dest.writeString(appName);
        dest.writeString(icon);
        dest.writeString(mbxUid);
        dest.writeInt(selveRenFee);
        dest.writeByte(isSelveRenFee ? (byte) 1 : (byte) 0);
        dest.writeInt(selveRenSettingFee);
        dest.writeInt(rvcToPcFee);
        dest.writeByte(supportTalentCall ? (byte) 1 : (byte) 0);
        dest.writeString(instagramPictureCount);
        dest.writeString(appVersion);
        dest.writeByte(isFg ? (byte) 1 : (byte) 0);
        dest.writeString(deviceType);
        dest.writeByte(unlockConv ? (byte) 1 : (byte) 0);
        dest.writeInt(unlockConvType);
        dest.writeString(totalScore);
        dest.writeString(videoUrl);
        dest.writeString(videoFirstPic);
        dest.writeByte(isFd ? (byte) 1 : (byte) 0);
        // A null list is written as a marker rather than being skipped, so the position of every
        // later field stays fixed.
        dest.writeTypedList(pictureList);
        dest.writeTypedList(labels);
        dest.writeString(miniAvatar);
        dest.writeLong(accessTime);
        dest.writeLong(refTime);
        dest.writeInt(unlockPicPrice);
        dest.writeInt(unlockVideoPrice);
        dest.writeInt(online);
        dest.writeInt(showLock);
        dest.writeInt(talentEtp);
        dest.writeInt(newTalent);
        dest.writeInt(talentPc);
        dest.writeInt(manageAppId);
        dest.writeByte(isFaker ? (byte) 1 : (byte) 0);
        dest.writeInt(intimacyLevel);
        dest.writeByte(isSpecialPcg ? (byte) 1 : (byte) 0);
        dest.writeByte(isQuality ? (byte) 1 : (byte) 0);
        dest.writeInt(freeTrialNum);
        dest.writeByte(isTalent ? (byte) 1 : (byte) 0);
        dest.writeByte(isNewPcg ? (byte) 1 : (byte) 0);
        dest.writeString(pcgirlTaskLevel);
        dest.writeInt(isHD);
    }

    /**
     * Android looks up this static field to rebuild users from a Parcel. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public List<LabelInfo> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelInfo> labels) {
        this.labels = labels;
    }

    /**
     * Reads the same isFd field as getIsFd, and setIsFd changes both results.
     */
    public boolean isFilter() {
        return isFd;
    }

    public boolean getIsFd() {
        return isFd;
    }

    public void setIsFd(boolean isFd) {
        this.isFd = isFd;
    }

    public String getVideoFirstPic() {
        return videoFirstPic;
    }

    public void setVideoFirstPic(String videoFirstPic) {
        this.videoFirstPic = videoFirstPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isTalent() {
        return isTalent;
    }

    public boolean isSupportTalentCall() {
        return supportTalentCall;
    }

    public void setTalent(boolean isTalent) {
        this.isTalent = isTalent;
    }

    public int getUnlockPicPrice() {
        return unlockPicPrice;
    }

    public int getUnlockVideoPrice() {
        return unlockVideoPrice;
    }

    public int getOnline() {
        return online;
    }


    public String getName() {
        // Maps both null and "" to "", so display code never receives null for the name.
        if (TextUtils.isEmpty(firstName)) return "";
        return firstName;
    }

    public String getNotNullIconMini() {
        // Prefers miniAvatar when it is non-empty and otherwise returns icon unchanged, without
        // the "" default that getIcon applies.
        if (TextUtils.isEmpty(miniAvatar)) {
            return icon;
        } else {
            return miniAvatar;
        }
    }

    public boolean getIsFg() {
        return isFg;
    }

    public int getIsHD() {
        return isHD;
    }

    public boolean getIsQuality() {
        return isQuality;
    }

    public boolean getIsSpecialPcg() {
        return isSpecialPcg;
    }

    public boolean getIsTalent() {
        return isTalent;
    }

    public boolean getSupportTalentCall() {
        return supportTalentCall;
    }

    public boolean getUnlockConv() {
        return unlockConv;
    }

    /**
     * Returns the same field as getIsFaker; setFaker and setIsFaker both write it.
     */
    public boolean isFaker() {
        return isFaker;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFreeTrialNum(int freeTrialNum) {
        this.freeTrialNum = freeTrialNum;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInstagramPictureCount(String instagramPictureCount) {
        this.instagramPictureCount = instagramPictureCount;
    }

    public void setIntimacyLevel(int intimacyLevel) {
        this.intimacyLevel = intimacyLevel;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsFaker(boolean isFaker) {
        this.isFaker = isFaker;
    }

    public void setIsFg(boolean isFg) {
        this.isFg = isFg;
    }

    public void setIsSelveRenFee(boolean isSelveRenFee) {
        this.isSelveRenFee = isSelveRenFee;
    }

    public void setIsQuality(boolean isQuality) {
        this.isQuality = isQuality;
    }

    /**
     * Same effect as setTalent; both assign isTalent.
     */
    public void setIsTalent(boolean isTalent) {
        this.isTalent = isTalent;
    }

    public void setManageAppId(int manageAppId) {
        this.manageAppId = manageAppId;
    }

    public void setMbxUid(String mbxUid) {
        this.mbxUid = mbxUid;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setSelveRenFee(int selveRenFee) {
        this.selveRenFee = selveRenFee;
    }

    public void setSelveRenSettingFee(int selveRenSettingFee) {
        this.selveRenSettingFee = selveRenSettingFee;
    }

    /**
     * Same effect as setIsQuality; both assign isQuality.
     */
    public void setQuality(boolean isQuality) {
        this.isQuality = isQuality;
    }

    /**
     * Stores the expiry time directly, without the 30-minute offset added by updateRefTime. A
     * value of 0 or any past time makes the user unavailable at once.
     */
    public void setRefTime(long refTime) {
        this.refTime = refTime;
    }

    public void setRvcToPcFee(int rvcToPcFee) {
        this.rvcToPcFee = rvcToPcFee;
    }

    public void setShowLock(int showLock) {
        this.showLock = showLock;
    }

    /**
     * Same effect as setIsSpecialPcg; both assign isSpecialPcg.
     */
    public void setSpecialPcg(boolean isSpecialPcg) {
        this.isSpecialPcg = isSpecialPcg;
    }

    public void setSupportTalentCall(boolean supportTalentCall) {
        this.supportTalentCall = supportTalentCall;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public void setTranslatorLanguage(String translatorLanguage) {
        this.translatorLanguage = translatorLanguage;
    }

    public void setUnlockVideoPrice(int unlockVideoPrice) {
        this.unlockVideoPrice = unlockVideoPrice;
    }

}
