/*
 * Holds one user's profile, account, ban and payment state as a model that Gson can fill from JSON
 * and that Android can pass between components as a Parcelable. Data comes in through JSON
 * binding, the setters or the all-fields constructor. It crosses process or component boundaries
 * through writeToParcel and the Parcel constructor, which must read fields in exactly the order
 * they were written. It leaves as a flat string map built by getWebBaseUserInfo. Helper methods
 * turn raw integer codes (bannedType, loginChannel, suspicious) into booleans and normalise the
 * country and birthday strings.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.TimeUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.annotations.SerializedName;

public class OldUser extends AbstractUser implements Parcelable {
    private static final Logger logger = LoggerFactory.getLogger(OldUser.class);
    /**
     * Android looks up this public static CREATOR field to rebuild OldUser objects from a Parcel;
     * createFromParcel hands the parcel to the protected constructor, which does the real
     * field-by-field reading.
     */
    public static final Parcelable.Creator<OldUser> CREATOR = new Parcelable.Creator<OldUser>() {
        @Override
        public OldUser createFromParcel(Parcel source) {
            return new OldUser(source);
        }

        @Override
        public OldUser[] newArray(int size) {
            return new OldUser[size];
        }
    };
    /**
     * Boxed Long rather than long, so it can be null; writeToParcel uses writeValue for it so that
     * null survives the round trip.
     */
    private Long id;

    private long uid;
    private String token;
    private String avatar;
    private String miniAvatar;
    private String gender;
    private String firstName;
    private String birthday;

    private String name;
    private String country;
    private String city;
    private int money;
    private String authToken;
    private String introduction;
    /**
     * Ban code: isBanned treats 1 and 2 as banned, and isTempBan treats only 2 as temporary; any
     * other value, including the default 0, counts as not banned.
     */
    private int bannedType;
    //注册登录方式
    private int loginChannel;
    private String phoneNumber;
    private boolean isGuest;
    private boolean isNewRegistration;
    private String facebookId;
    private String emotional;  //情感状态
    private String email;
    private long createTimeStamp;
    private int matchScore;
    private String operation;
    /**
     * Integer flag; isSuspicious is true only when the value is exactly 1, so 2 or -1 read as not
     * suspicious.
     */
    private int suspicious;
    private int age;
    private String mRegion;
    private String pictureList;
    private String femaleCertify;
    private String translatorLanguage;
    private boolean isVip;
    private boolean mHasPaid;
    private long lastShowPrimeGuideBar;
    private String vipType;

    /**
     * Gson binds these annotated fields to the snake_case JSON keys named in the annotations.
     * These fields, isReviewer and match_region_remove are not written to the parcel, so a
     * parcelled copy has them back at their defaults.
     */
    @SerializedName("unlock_pic_price")
    private int unlockPicPrice;
    @SerializedName("unlock_video_price")
    private int unlockVideoPrice;
    //是否为审核状态
    @SerializedName("is_reviewer_status")
    private boolean isReviewer;

    @SerializedName("free_trial_num")
    private int freeTrialNum;

    private boolean match_region_remove;

    /**
     * Prefers the mini avatar when it is non-null and non-empty; otherwise it falls back to the
     * full avatar, which may itself be null or empty.
     */
    public String getAvailableAvatar() {
        if (!TextUtils.isEmpty(miniAvatar)) {
            return miniAvatar;
        }
        return avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Normalises the country into a key. It lower-cases the name and turns spaces and apostrophes
     * into underscores, so "United States" becomes "united_states", the value isUnitedStates
     * compares against. Null or empty gives "".
     */
    public String getCountryString() {
        if (TextUtils.isEmpty(getCountry())) {
            return "";
        }
        return getCountry().toLowerCase().replace(" ", "_").replace("'", "_");
    }

    /**
     * Keeps only the part before the first space, so a value shaped like "yyyy-MM-dd HH:mm:ss" is
     * cut down to "yyyy-MM-dd". getBirthday already maps null to "", so contains is never called
     * on null.
     */
    public String getDwhBirthday() {
        String birthDay = getBirthday();
        if (birthDay.contains(" ")) {
            birthDay = birthDay.substring(0, birthDay.indexOf(" "));
        }
        return birthDay;
    }


    /**
     * Builds a fresh map on every call, with every value as a String. Numbers and booleans go
     * through String.valueOf, so a VIP user gets "true". Getters that do not guard null (token,
     * avatar, city, email and so on) can put null values into the map, while first_name and
     * birthday come out as "" instead.
     */
    public Map<String, String> getWebBaseUserInfo() {
        Map<String, String> data = new HashMap<>();
        data.put("token", getToken());
        data.put("money", String.valueOf(getMoney()));
        data.put("icon", getAvatar());
        data.put("icon_mini", getMiniAvatar());
        data.put("gender", getGender());
        data.put("first_name", getFirstName());
        data.put("birthday", getBirthday());
        data.put("city", getCity());
        data.put("nation", getCountry());
        data.put("login_channel", String.valueOf(getLoginChannel()));
        data.put("email", getEmail());
        data.put("tel", getPhoneNumber());
        data.put("region", getRegion());
        data.put("is_vip", String.valueOf(getIsVip()));
        data.put("is_reviewer_status", String.valueOf(getIsReviewer()));
        return data;
    }

    @Override
    public String getGender() {
        return gender;
    }

    /**
     * The empty check comes before normalising, so a missing country gives false straight away.
     */
    public boolean isUnitedStates() {
        if (TextUtils.isEmpty(getCountry())) {
            return false;
        }
        return getCountryString().equals("united_states");
    }


    /**
     * Write order is the wire format: the Parcel constructor reads in the same order with matching
     * types. Adding, removing or reordering one field here without the same change there shifts
     * every later read. Booleans go out as single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeLong(this.uid);
        dest.writeString(this.token);
        dest.writeString(this.avatar);
        dest.writeString(this.miniAvatar);
        dest.writeString(this.gender);
        dest.writeString(this.firstName);
        dest.writeString(this.birthday);
        dest.writeString(this.name);
        dest.writeString(this.country);
        dest.writeString(this.city);
        dest.writeInt(this.money);
        dest.writeString(this.authToken);
        dest.writeString(this.introduction);
        dest.writeInt(this.bannedType);
        dest.writeInt(this.loginChannel);
        dest.writeString(this.phoneNumber);
        dest.writeByte(this.isNewRegistration ? (byte) 1 : (byte) 0);
        dest.writeString(this.facebookId);
        dest.writeString(this.email);
        dest.writeLong(this.createTimeStamp);
        dest.writeInt(this.matchScore);
        dest.writeString(this.operation);
        dest.writeInt(this.suspicious);
        dest.writeInt(this.age);
        dest.writeString(this.mRegion);
        dest.writeString(this.pictureList);
        dest.writeString(this.femaleCertify);
        dest.writeString(this.translatorLanguage);
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHasPaid ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGuest ? (byte) 1 : (byte) 0);
        dest.writeLong(this.lastShowPrimeGuideBar);
        dest.writeString(this.vipType);
        dest.writeString(this.emotional);
    }

    /**
     * Mirrors writeToParcel step for step. readValue with Long's class loader brings back the
     * nullable id, and each boolean is rebuilt as true for any non-zero byte.
     */
    protected OldUser(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = in.readLong();
        this.token = in.readString();
        this.avatar = in.readString();
        this.miniAvatar = in.readString();
        this.gender = in.readString();
        this.firstName = in.readString();
        this.birthday = in.readString();
        this.name = in.readString();
        this.country = in.readString();
        this.city = in.readString();
        this.money = in.readInt();
        this.authToken = in.readString();
        this.introduction = in.readString();
        this.bannedType = in.readInt();
        this.loginChannel = in.readInt();
        this.phoneNumber = in.readString();
        this.isNewRegistration = in.readByte() != 0;
        this.facebookId = in.readString();
        this.email = in.readString();
        this.createTimeStamp = in.readLong();
        this.matchScore = in.readInt();
        this.operation = in.readString();
        this.suspicious = in.readInt();
        this.age = in.readInt();
        this.mRegion = in.readString();
        this.pictureList = in.readString();
        this.femaleCertify = in.readString();
        this.translatorLanguage = in.readString();
        this.isVip = in.readByte() != 0;
        this.mHasPaid = in.readByte() != 0;
        this.isGuest = in.readByte() != 0;
        this.lastShowPrimeGuideBar = in.readLong();
        this.vipType = in.readString();
        this.emotional = in.readString();
    }

    /**
     * Sets every field it lists in declaration order. isNewRegistration and isReviewer are not
     * parameters, so they stay false on objects built here.
     */
    public OldUser(Long id, long uid, String token, String avatar, String miniAvatar, String gender, String firstName, String birthday, String name, String country, String city, int money, String authToken, String introduction, int bannedType, int loginChannel, String phoneNumber, String facebookId, String email, long createTimeStamp, int matchScore, String operation, int suspicious, int age, String mRegion, String pictureList, String femaleCertify, String translatorLanguage, boolean isVip, boolean mHasPaid, boolean isGuest, long lastShowPrimeGuideBar, String vipType, String emotional, boolean match_region_remove, int unlockPicPrice, int unlockVideoPrice, int freeTrialNum) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.avatar = avatar;
        this.miniAvatar = miniAvatar;
        this.gender = gender;
        this.firstName = firstName;
        this.birthday = birthday;
        this.name = name;
        this.country = country;
        this.city = city;
        this.money = money;
        this.authToken = authToken;
        this.introduction = introduction;
        this.bannedType = bannedType;
        this.loginChannel = loginChannel;
        this.phoneNumber = phoneNumber;
        this.facebookId = facebookId;
        this.email = email;
        this.createTimeStamp = createTimeStamp;
        this.matchScore = matchScore;
        this.operation = operation;
        this.suspicious = suspicious;
        this.age = age;
        this.mRegion = mRegion;
        this.pictureList = pictureList;
        this.femaleCertify = femaleCertify;
        this.translatorLanguage = translatorLanguage;
        this.isVip = isVip;
        this.mHasPaid = mHasPaid;
        this.isGuest = isGuest;
        this.lastShowPrimeGuideBar = lastShowPrimeGuideBar;
        this.vipType = vipType;
        this.emotional = emotional;
        this.match_region_remove = match_region_remove;
        this.unlockPicPrice = unlockPicPrice;
        this.unlockVideoPrice = unlockVideoPrice;
        this.freeTrialNum = freeTrialNum;
    }

    public boolean hasPaid() {
        return mHasPaid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its Java default (null, 0 or false); callers fill it through setters
     * or by binding.
     */
    public OldUser() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns "" instead of null, so string operations and map building downstream do not need
     * their own null check.
     */
    @Override
    public String getFirstName() {
        if (firstName == null) {
            return "";
        }
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getBirthday() {
        if (birthday == null) {
            return "";
        }
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike getCountry, this never returns null or empty: a missing country becomes the literal
     * "none".
     */
    public String getCommonParamCountry() {
        return TextUtils.isEmpty(country) ? "none" : country;
    }

    @Override
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getIntroduction() {
        if (introduction == null) {
            return "";
        }
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * getIsNewRegistration and isNewRegistration read the same field, and both setter pairs write
     * it, so either name sees the other's changes.
     */
    public boolean getIsNewRegistration() {
        return isNewRegistration;
    }

    public void setIsNewRegistration(boolean isNewRegistration) {
        this.isNewRegistration = isNewRegistration;
    }

    public boolean isNewRegistration() {
        return isNewRegistration;
    }

    public void setNewRegistration(boolean newRegistration) {
        isNewRegistration = newRegistration;
    }

    public int getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(int loginChannel) {
        this.loginChannel = loginChannel;
    }

    /**
     * Only channel 0 matches; any other value, including 1, returns false.
     */
    public boolean isLoginFromFB() {
        return loginChannel == 0;
    }

    public boolean isLoginFromAccountKit() {
        return loginChannel == 1;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    //封号的类型：1或2代表封号，2代表临时封号
    public int getBannedType() {
        return bannedType;
    }

    public void setBannedType(int bannedType) {
        this.bannedType = bannedType;
    }

    /**
     * True for codes 1 and 2, so a temporary ban (2) is also reported as banned; check isTempBan
     * to tell the two apart.
     */
    public boolean isBanned() {
        return bannedType == 2 || bannedType == 1;
    }

    public boolean isTempBan() {
        return bannedType == 2;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public int getMatchScore() {
        return matchScore;
    }

    public void setMatchScore(int matchScore) {
        this.matchScore = matchScore;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public int getSuspicious() {
        return suspicious;
    }

    public void setSuspicious(int suspicious) {
        this.suspicious = suspicious;
    }

    /**
     * Equivalent to suspicious == 1; every other code is false.
     */
    public boolean isSuspicious() {
        return suspicious == 1 ? true : false;
    }

    @Override
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Both getters return the same field; it is set only by its setter, the all-fields constructor
     * or JSON binding, never from a parcel.
     */
    public boolean isMatch_region_remove() {
        return match_region_remove;
    }

    public boolean getMatch_region_remove() {
        return match_region_remove;
    }

    public void setMatch_region_remove(boolean match_region_remove) {
        this.match_region_remove = match_region_remove;
    }

    // 获取新账号创建时间1天以内
    public boolean isLessOneDayCreate() {
        return TimeUtils.isWithinLastDay(createTimeStamp);
    }

    /**
     * hasPaid, getMHasPaid, setMHasPaid and setHasPaid all read or write the single mHasPaid
     * field.
     */
    public boolean getMHasPaid() {
        return mHasPaid;
    }

    public void setMHasPaid(boolean mHasPaid) {
        this.mHasPaid = mHasPaid;
    }

    public void setHasPaid(boolean hasPaid) {
        mHasPaid = hasPaid;
    }

    /**
     * getMRegion/getRegion and setMRegion/setRegion are aliases over mRegion; getWebBaseUserInfo
     * reads it through getRegion under the "region" key.
     */
    public String getMRegion() {
        return mRegion;
    }

    public void setMRegion(String region) {
        mRegion = region;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public String getPictureList() {
        return pictureList;
    }

    public void setPictureList(String pictureList) {
        this.pictureList = pictureList;
    }

    public String getFemaleCertify() {
        return femaleCertify;
    }

    public void setFemaleCertify(String femaleCertify) {
        this.femaleCertify = femaleCertify;
    }

    /**
     * Returns the device's current default locale language, such as "en", each time it is called,
     * not the stored translatorLanguage field that the setter and parcel handle.
     */
    public String getTranslatorLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public void setTranslatorLanguage(String translatorLanguage) {
        this.translatorLanguage = translatorLanguage;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean vip) {
        isVip = vip;
    }

    /**
     * getIsGuest and isGuest return the same field and are both set through setIsGuest.
     */
    public boolean getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean guest) {
        isGuest = guest;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public long getLastShowPrimeGuideBar() {
        return lastShowPrimeGuideBar;
    }

    public void setLastShowPrimeGuideBar(long lastShowPrimeGuideBar) {
        this.lastShowPrimeGuideBar = lastShowPrimeGuideBar;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public String getEmotional() {
        return emotional;
    }

    public void setEmotional(String emotional) {
        this.emotional = emotional;
    }

    public int getUnlockPicPrice() {
        return unlockPicPrice;
    }

    public void setUnlockPicPrice(int unlockPicPrice) {
        this.unlockPicPrice = unlockPicPrice;
    }

    public int getUnlockVideoPrice() {
        return unlockVideoPrice;
    }

    public void setUnlockVideoPrice(int unlockVideoPrice) {
        this.unlockVideoPrice = unlockVideoPrice;
    }

    /**
     * getIsReviewer, isReviewer and the two setters share the isReviewer field; getWebBaseUserInfo
     * exposes it as "is_reviewer_status", the same key Gson binds it to.
     */
    public boolean getIsReviewer() {
        return isReviewer;
    }

    public void setIsReviewer(boolean reviewer) {
        isReviewer = reviewer;
    }

    public void setReviewer(boolean reviewer) {
        isReviewer = reviewer;
    }

    public int getFreeTrialNum() {
        return freeTrialNum;
    }

    public void setFreeTrialNum(int freeTrialNum) {
        this.freeTrialNum = freeTrialNum;
    }

    public boolean isReviewer() {
        return isReviewer;
    }
}
