/*
 * Holds one user profile record that is tied to the signed-in account through currentUserId,
 * together with two local ordering values, timestamp and rank. Records are filled by the long
 * constructor, by a Parcel, or by the no-arg constructor plus setters. getUser copies the display
 * and fee fields into a fresh User object, and it turns the evaluation items into labels. Many
 * fields can be reached through two names (for example getVersion/getAppVersion and
 * setFlagged/setUnlockConv), so a write through either name is visible through both.
 */
package com.core.im.source.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.renmeto.videochat.app.data.AbstractUser;
import com.renmeto.videochat.app.data.evaluation.EvaluateItem;
import com.renmeto.videochat.app.data.request.LabelInfo;
import com.renmeto.videochat.app.data.response.UserPicture;
import com.renmeto.videochat.app.data.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Each of the AbstractUser overrides below (getAge, getBirthday, getCountry, getFirstName,
 * getGender, getName, getUid) is a plain read of a field, so any change to a field here changes
 * what AbstractUser callers see.
 */
public class RelationUser extends AbstractUser implements Parcelable {

    private boolean enabled;
    private String firstName;
    private String birthday;
    private int level;
    private String avatar;
    private String city;
    private String miniAvatar;
    private String region;
    private String introduction;

    @Deprecated
    private int online;
    private String deviceType;
    private String appVersion;
    private boolean flagged;

    /**
     * This is a boxed Long, so it can be null. getId and setId expose it, and the Parcel code
     * moves it with writeValue/readValue, which keeps the null.
     */
    private Long relationId;
    private int age;
    private String gender;
    private String country;
    /**
     * The -1 start value for these three talent fields survives only when the no-arg constructor
     * is used and no setter runs. The long constructor and the Parcel constructor always overwrite
     * it.
     */
    private int talentEtp = -1;
    private int newTalent = -1;
    private int talentPc = -1;
    private int appId;
    private int manageAppId;
    private String translatorLanguage;
    private boolean isPcGirl;
    private int selveRenFee;
    private boolean isSelveRenFee;
    private int selveRenSettingFee; // 设置私聊的价格
    private int rvcToPcFee;
    private boolean isSpecialPcg;
    private String mbxUid;
    private boolean isQuality;
    private boolean isTalent;
    private String appName;
    private float totalScore;

    /**
     * This list can be null. It is carried through the Parcel as a typed list and handed to User
     * by getUser without being copied.
     */
    private List<UserPicture> picList;

    /**
     * Only setEvaluateItems writes this field, and only getUser reads it.
     */
    private List<EvaluateItem> evaluateItems;

    public void setEvaluateItems(List<EvaluateItem> evaluateItems) {
        this.evaluateItems = evaluateItems;
    }

    /**
     * This writes the same age field as setAge, and getAgeYears and getAge both read it back.
     */
    public void setAgeYears(int age) {
        this.age = age;
    }

    public void setPicList(List<UserPicture> picList) {
        this.picList = picList;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * This writes the same field as setIsQuality. isQuality and getIsQuality both read it.
     */
    public void setQualityValue(boolean quality) {
        this.isQuality = quality;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * This shares the flagged field with setUnlockConv, so whichever of the two is called last
     * sets what isFlagged returns.
     */
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    // The unlock state is kept as flagged and the unlock type as rank (see RelationUserDao).
    public void setUnlockConv(boolean unlockConv) {
        this.flagged = unlockConv;
    }

    /**
     * This overwrites rank with no check. initRank, by contrast, leaves a positive rank in place.
     */
    public void setUnlockConvType(int unlockConvType) {
        this.rank = unlockConvType;
    }

    /**
     * Only the long constructor and initTimestamp write this field; there is no plain setter.
     * getTimestamp reads it.
     */
    private long timestamp;
    private int rank;
    /**
     * This is a primitive long, so it defaults to 0 when the no-arg constructor is used. getUser
     * copies it into User as the id.
     */
    @NonNull
    private long uid;
    /**
     * This is also a primitive that starts at 0. The long constructor, the Parcel constructor and
     * setCurrentUserId write it.
     */
    @NonNull
    private long currentUserId;

    // only takes effect while no positive timestamp has been set yet
    public void initTimestamp(long val) {
        // For example, with timestamp at 0, initTimestamp(500) stores 500, and a later
        // initTimestamp(900) is ignored. A negative stored value counts as unset and gets
        // replaced.
        if (this.timestamp <= 0) {
            this.timestamp = val;
        }
    }

    // only takes effect while no positive rank has been set yet
    public void initRank(int val) {
        // For example, if setUnlockConvType(3) already set rank to 3, then initRank(7) does
        // nothing. If rank is 0 or negative, initRank(7) stores 7.
        if (this.rank <= 0) {
            this.rank = val;
        }
    }

    /**
     * Each call returns a new User built from the current field values. Fields such as city,
     * birthday, level, appId and enabled are not copied, so User never sees them.
     */
    public User getUser() {
        User user = new User();
        user.setIcon(this.getAvatar());
        user.setMiniAvatar(this.getMiniAvatar());
        user.setId(getUid());
        user.setFirstName(getFirstName());
        user.setAge(getAge());
        user.setGender(getGender());
        user.setIntroduction(getIntroduction());
        user.setNation(getCountry());
        user.setRegion(getRegion());
        user.setPictureList(getPicList());
        user.setOnline(getOnline());
        user.setMbxUid(getMbxUid());
        user.setSpecialPcg(getIsSpecialPcg());
        user.setQuality(getIsQuality());
        // User takes the score as text, so 4.5f becomes "4.5" and an unset score of 0f becomes
        // "0.0".
        user.setTotalScore(String.valueOf(totalScore));
        // The label list is always non-null. It stays empty when evaluateItems is null or empty,
        // and otherwise gets one LabelInfo per item, in list order.
        List<LabelInfo> labels = new ArrayList<>();
        if (evaluateItems != null && evaluateItems.size() > 0) {
            for (EvaluateItem item : evaluateItems) {
                labels.add(LabelInfo.toLabelInfo(item));
            }
        }
        user.setLabels(labels);
        // The fee values and the fee flag are passed through unchanged, with no range or sign
        // check.
        user.setSelveRenFee(selveRenFee);
        user.setIsSelveRenFee(isSelveRenFee);
        user.setSelveRenSettingFee(selveRenSettingFee);
        user.setRvcToPcFee(rvcToPcFee);
        user.setDeviceType(deviceType);
        user.setAppVersion(appVersion);
        user.setTalentEtp(talentEtp);
        user.setNewTalent(newTalent);
        user.setTalentPc(talentPc);
        user.setManageAppId(manageAppId);
        return user;
    }

    /**
     * Each argument is stored by position, and id goes to relationId. picList and evaluateItems
     * are not set here, so they stay null until their setters run.
     */
    public RelationUser(Long id, long uid, String gender, boolean enabled, int level, String firstName, String birthday, String avatar,
                        String city, String country, String miniAvatar, String region, String introduction, @Deprecated int online, String version,
                        String appVersion, boolean flagged, int rank, long timestamp, int talentEtp, int newTalent, int talentPc, int appId,
                        int manageAppId, long currentUserId, int age, String translatorLanguage, boolean isPcGirl,
                        int selveRenFee,  boolean isSelveRenFee, int selveRenSettingFee, int rvcToPcFee, boolean isTalent,
                        String appName, String mbxUid, boolean isSpecialPcg, boolean isQuality, float totalScore) {
        this.relationId = id;
        this.uid = uid;
        this.gender = gender;
        this.enabled = enabled;
        this.level = level;
        this.firstName = firstName;
        this.birthday = birthday;
        this.avatar = avatar;
        this.city = city;
        this.country = country;
        this.miniAvatar = miniAvatar;
        this.region = region;
        this.introduction = introduction;
        this.online = online;
        this.deviceType = version;
        this.appVersion = appVersion;
        this.flagged = flagged;
        this.rank = rank;
        this.timestamp = timestamp;
        this.talentEtp = talentEtp;
        this.newTalent = newTalent;
        this.talentPc = talentPc;
        this.appId = appId;
        this.manageAppId = manageAppId;
        this.currentUserId = currentUserId;
        this.age = age;
        this.translatorLanguage = translatorLanguage;
        this.isPcGirl = isPcGirl;
        this.selveRenFee = selveRenFee;
        this.isSelveRenFee = isSelveRenFee;
        this.selveRenSettingFee = selveRenSettingFee;
        this.rvcToPcFee = rvcToPcFee;
        this.isTalent = isTalent;
        this.appName = appName;
        this.mbxUid = mbxUid;
        this.isSpecialPcg = isSpecialPcg;
        this.isQuality = isQuality;
        this.totalScore = totalScore;
    }

    /**
     * Fields are written in a fixed order that RelationUser(Parcel) reads back one step at a time.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeLong so that a null relationId can be written and
        // read back as null.
        dest.writeValue(this.relationId);
        dest.writeLong(this.uid);
        dest.writeString(this.gender);
        // Each boolean goes out as a single byte, 1 or 0. The reader treats any non-zero byte as
        // true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeString(this.firstName);
        dest.writeString(this.birthday);
        dest.writeString(this.avatar);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.miniAvatar);
        dest.writeString(this.region);
        dest.writeString(this.introduction);
        dest.writeInt(this.online);
        dest.writeString(this.deviceType);
        dest.writeString(this.appVersion);
        dest.writeByte(this.flagged ? (byte) 1 : (byte) 0);
        dest.writeInt(this.talentEtp);
        dest.writeInt(this.newTalent);
        dest.writeInt(this.talentPc);
        dest.writeInt(this.appId);
        dest.writeInt(this.manageAppId);
        // A null picList is written as a -1 length marker, and createTypedArrayList turns that
        // marker back into null.
        dest.writeTypedList(this.picList);
        dest.writeLong(this.currentUserId);
        dest.writeInt(this.age);
        dest.writeString(this.translatorLanguage);
        dest.writeByte(this.isPcGirl ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selveRenFee);
        dest.writeByte(this.isSelveRenFee ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selveRenSettingFee);
        dest.writeInt(this.rvcToPcFee);
        dest.writeString(this.appName);
        dest.writeString(this.mbxUid);
        dest.writeByte(this.isSpecialPcg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isQuality ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTalent ? (byte) 1 : (byte) 0);
    }

    /**
     * This leaves every field at its Java default, except the three talent fields, which start at
     * -1.
     */
    public RelationUser() {
    }

    /**
     * This must read values in exactly the order writeToParcel wrote them. The Android Parcel
     * stores no field names, only the sequence of values.
     */
    protected RelationUser(Parcel in) {
        // This uses the Long class loader to rebuild the boxed value written by writeValue. The
        // cast lets a null come through.
        this.relationId = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = in.readLong();
        this.gender = in.readString();
        this.enabled = in.readByte() != 0;
        this.level = in.readInt();
        this.firstName = in.readString();
        this.birthday = in.readString();
        this.avatar = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.miniAvatar = in.readString();
        this.region = in.readString();
        this.introduction = in.readString();
        this.online = in.readInt();
        this.deviceType = in.readString();
        this.appVersion = in.readString();
        this.flagged = in.readByte() != 0;
        this.talentEtp = in.readInt();
        this.newTalent = in.readInt();
        this.talentPc = in.readInt();
        this.appId = in.readInt();
        this.manageAppId = in.readInt();
        // Each element is rebuilt through UserPicture.CREATOR, so UserPicture must keep its own
        // write and read order in step.
        this.picList = in.createTypedArrayList(UserPicture.CREATOR);
        this.currentUserId = in.readLong();
        this.age = in.readInt();
        this.translatorLanguage = in.readString();
        this.isPcGirl = in.readByte() != 0;
        this.selveRenFee = in.readInt();
        this.isSelveRenFee = in.readByte() != 0;
        this.selveRenSettingFee = in.readInt();
        this.rvcToPcFee = in.readInt();
        this.appName = in.readString();
        this.mbxUid = in.readString();
        this.isSpecialPcg = in.readByte() != 0;
        this.isQuality = in.readByte() != 0;
        this.isTalent = in.readByte() != 0;
    }

    /**
     * The Parcelable contract looks up this static field by name to rebuild objects and arrays
     * from a Parcel.
     */
    public static final Creator<RelationUser> CREATOR = new Creator<RelationUser>() {
        @Override
        public RelationUser createFromParcel(Parcel source) {
            return new RelationUser(source);
        }

        @Override
        public RelationUser[] newArray(int size) {
            return new RelationUser[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * This is an alias of getAppVersion and reads the same field.
     */
    public String getVersion() {
        return appVersion;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getAge() {
        return age;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @NonNull
    public long getCurrentUserId() {
        return currentUserId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getGender() {
        return gender;
    }

    /**
     * This returns relationId, not uid, so it can be null while getUid returns 0 or a real value.
     */
    public Long getId() {
        return relationId;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Returns isPcGirl; the isPcGirl field is only written through the constructor, setIsPcGirl
     * and the Parcel.
     */
    public boolean getIsPcGirl() {
        return isPcGirl;
    }

    public boolean getIsSelveRenFee() {
        return isSelveRenFee;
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

    public int getManageAppId() {
        return manageAppId;
    }

    public String getMbxUid() {
        return mbxUid;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    /**
     * This returns the same field as getFirstName.
     */
    @Override
    public String getName() {
        return firstName;
    }

    public int getNewTalent() {
        return newTalent;
    }

    @Deprecated
    public int getOnline() {
        return online;
    }

    public List<UserPicture> getPicList() {
        return picList;
    }

    public int getSelveRenFee() {
        return selveRenFee;
    }

    public int getSelveRenSettingFee() {
        return selveRenSettingFee;
    }

    public String getRegion() {
        return region;
    }

    public int getRvcToPcFee() {
        return rvcToPcFee;
    }

    public int getTalentEtp() {
        return talentEtp;
    }

    public int getTalentPc() {
        return talentPc;
    }

    public String getTranslatorLanguage() {
        return translatorLanguage;
    }

    @Override
    @NonNull
    public long getUid() {
        return uid;
    }

    /**
     * This reads the same field as getDeviceType.
     */
    public String getDeviceName() {
        return deviceType;
    }

    public int getAgeYears() {
        return age;
    }

    /**
     * Like getIsQuality, this returns isQuality, which is written by setIsQuality,
     * setQualityValue, the long constructor and the Parcel.
     */
    public boolean isQuality() {
        return isQuality;
    }

    public boolean isSpecialPcg() {
        return isSpecialPcg;
    }

    public int getLevel() {
        return level;
    }

    public float getTotalScore() {
        return totalScore;
    }

    /**
     * The result reflects whichever ran last: the constructor, the Parcel, setFlagged or
     * setUnlockConv.
     */
    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Friends are made through an accepted friend request. Neither the server's user record nor
     * the local table carries that mark, so it is known only for the conversation the request
     * itself created (add scene 28), which callers check before this.
     */
    public boolean isFriend() {
        return false;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The returned value may come from the constructor, setUnlockConvType or initRank.
     */
    public int getRank() {
        return rank;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * This writes appVersion, the same field as setAppVersion.
     */
    public void setVersion(String versionName) {
        this.appVersion = versionName;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrentUserId(@NonNull long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.relationId = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsPcGirl(boolean isPcGirl) {
        this.isPcGirl = isPcGirl;
    }

    /**
     * Although the parameter is named selveRenFee, this sets only the boolean flag. The int fee
     * set by setSelveRenFee is left unchanged.
     */
    public void setIsSelveRenFee(boolean selveRenFee) {
        isSelveRenFee = selveRenFee;
    }

    public void setIsQuality(boolean quality) {
        isQuality = quality;
    }

    public void setIsSpecialPcg(boolean specialPcg) {
        this.isSpecialPcg = specialPcg;
    }

    /**
     * setTalent below writes the same isTalent field.
     */
    public void setIsTalent(boolean talent) {
        isTalent = talent;
    }

    public void setManageAppId(int manageAppId) {
        this.manageAppId = manageAppId;
    }

    public void setMbxUid(String mbxUid) {
        this.mbxUid = mbxUid;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public void setNewTalent(int newTalent) {
        this.newTalent = newTalent;
    }

    /**
     * This writes the deprecated online value, which getUser still copies into User.
     */
    public void setOnline(int online) {
        this.online = online;
    }

    public void setSelveRenFee(int selveRenFee) {
        this.selveRenFee = selveRenFee;
    }

    public void setSelveRenSettingFee(int selveRenSettingFee) {
        this.selveRenSettingFee = selveRenSettingFee;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRvcToPcFee(int rvcToPcFee) {
        this.rvcToPcFee = rvcToPcFee;
    }

    public void setTalent(boolean talent) {
        isTalent = talent;
    }

    public void setTalentEtp(int talentEtp) {
        this.talentEtp = talentEtp;
    }

    public void setTalentPc(int talentPc) {
        this.talentPc = talentPc;
    }

    public void setTranslatorLanguage(String translatorLanguage) {
        this.translatorLanguage = translatorLanguage;
    }

    /**
     * getUser uses this value as the User id.
     */
    public void setUid(@NonNull long uid) {
        this.uid = uid;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * This writes deviceType, the same field as setDeviceType, so getDeviceName and getDeviceType
     * always agree.
     */
    public void setDeviceName(String deviceName) {
        this.deviceType = deviceName;
    }
}
