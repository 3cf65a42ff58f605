/*
 * Holds one matched user's profile, fee, talent and match-room data, and lets it cross Android
 * component boundaries through Parcelable. Identity rests on uid alone: equals and hashCode read
 * only uid, and compareTo ranks by it, so collections treat two objects with the same uid as one.
 * writeToParcel and the protected Parcel constructor must move the same fields in the same order.
 * getUser copies a subset of fields into a fresh User for code that expects that type. An optional
 * MatchMedia marks the entry as a fake match; it is kept only in memory, so parceling drops it and
 * clone shares it.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.renmeto.videochat.app.data.response.UserPicture;
import com.renmeto.videochat.app.data.user.User;

import java.util.List;

public class OldMatchUser extends AbstractUser implements Comparable<OldMatchUser>, Parcelable, Cloneable {
  /**
   * Boxed and nullable, so it is parceled with writeValue and read back with readValue, which lets
   * a null id survive the round trip; equals and hashCode ignore it.
   */
  private Long id;
  /**
   * uid
   */
  private long uid;
  /**
   * 头像
   */
  private String avatar;
  /**
   * 小头像
   */
  private String miniAvatar;
  /**
   * 性别
   */
  private String gender;
  /**
   * 名字
   */
  private String firstName;
  private String birthday;

  /**
   * Two instances are equal exactly when their uid values match, whatever their other fields hold.
   * For example, a clone with a changed avatar still equals its source, and a HashSet keeps only
   * one of them.
   */
  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof OldMatchUser)) {
      return false;
    }
    OldMatchUser other = (OldMatchUser) obj;
    return uid == other.uid;
  }

  /**
   * TextUtils.isEmpty is true for null and for a zero-length string, so miniAvatar is preferred
   * and avatar is returned only when miniAvatar is missing; if both are missing the result is
   * avatar's null or empty value.
   */
  public String getAvailableAvatar() {
    return TextUtils.isEmpty(miniAvatar) ? avatar : miniAvatar;
  }

  /**
   * Builds a new User on each call, mapping avatar to icon, uid to id, country to nation and the
   * isTalent flag to talent. name, city, birthday, the match-room fields and mMatchMedia are not
   * carried over. Changing the returned User does not change this object, but the picture list
   * passed through getPicList is the same reference this object holds.
   */
  public User getUser() {
    User user = new User();
    user.setIcon(getAvatar());
    user.setMiniAvatar(getMiniAvatar());
    user.setId(getUid());
    user.setFirstName(getFirstName());
    user.setAge(getAge());
    user.setGender(getGender());
    user.setNation(getCountry());
    user.setRegion(getRegion());
    user.setAppId(getAppId());
    user.setRvcToPcFee(getRvcToPcFee());
    user.setTranslatorLanguage(getTranslatorLanguage());
    user.setTalent(isTalent());
    user.setOnline(getOnline());
    user.setVideoUrl(getVideoUrl());
    user.setTalentEtp(getTalentEtp());
    user.setNewTalent(getNewTalent());
    user.setTalentPc(getTalentPc());
    user.setIntroduction(getIntroduction());
    user.setPictureList(getPicList());
    user.setManageAppId(getManageAppId());
    user.setSelveRenFee(getSelveRenFee());
    user.setIsSelveRenFee(getIsSelveRenFee());
    return user;
  }

  private String name;
  /**
   * 国家缩写
   */
  private String country;
  /**
   * 地址
   */
  private String city;
  /**
   * 自我介绍
   */
  private String introduction;
  /**
   * App归属地
   */
  private String region;
  /**
   * 年龄
   */
  private int age;
  /**
   * 是否在线
   */
  private int online;
  /**
   * The -1 starting values of these three fields apply only to objects made by the no-arg
   * constructor; the Parcel constructor and the full constructor overwrite them.
   */
  private int talentEtp = -1;
  private int newTalent = -1;
  private int talentPc = -1;
  private int manageAppId;
  /**
   * 当前用户id
   */
  private long currentUserId;
  /**
   * 更新时间相关
   */
  private long updatedAt;

  //-----------map relation--------------
  private List<UserPicture> userPictureList;

  /**
   * Hashes the same uid that equals compares, which keeps equal objects in the same hash bucket as
   * HashMap and HashSet require.
   */
  @Override public int hashCode() {
    return Long.valueOf(uid).hashCode();
  }

  /**
   * Android uses this to rebuild instances from a Parcel through the protected Parcel constructor,
   * and to size arrays when a Parcel holds a typed array of this class.
   */
  public static final Creator<OldMatchUser> CREATOR = new Creator<OldMatchUser>() {
    @Override public OldMatchUser createFromParcel(Parcel in) {
      return new OldMatchUser(in);
    }

    @Override public OldMatchUser[] newArray(int size) {
      return new OldMatchUser[size];
    }
  };

  /**********************双飞***********************/
  /**
   * match room token
   */
  private String matchRoomToken;
  /**
   * 点击双飞了吗？
   */
  private boolean isClickMatch;
  /**
   * 双飞时间
   */
  private long mMatchTime;

  public MatchMedia getMatchMedia() {
    return mMatchMedia;
  }

  public void setMatchMedia(MatchMedia matchMedia) {
    mMatchMedia = matchMedia;
  }

  /**
   * An entry counts as a fake match solely because mMatchMedia has been set; no other field
   * affects the answer.
   */
  public boolean isFakeMatch() {
    return mMatchMedia != null;
  }

  /**
   * The && stops at isFakeMatch, so mMatchMedia.isTalent() runs only when mMatchMedia is non-null
   * and cannot dereference null.
   */
  public boolean isPcgFakeMatch() {
    return isFakeMatch() && mMatchMedia.isTalent();
  }

  /**
   * Set only through setMatchMedia. Because parceling skips it, an instance rebuilt from a Parcel
   * reports isFakeMatch() as false even when the sender's copy was a fake match.
   */
  @Nullable private MatchMedia mMatchMedia;

  /**
   * Plain in-memory holder of face and smile durations, a video URL and a talent flag. Its only
   * reader in this class is isPcgFakeMatch, which reads the talent flag.
   */
  public static class MatchMedia {
    private float faceTime;
    private float smileTime;
    private String videoUrl;
    private boolean isTalent;

    public String getVideoUrl() {
      return videoUrl;
    }

    public float getFaceTime() {
      return faceTime;
    }

    public float getSmileTime() {
      return smileTime;
    }

    public boolean isTalent() {
      return isTalent;
    }

    public void setTalent(boolean talent) {
      isTalent = talent;
    }

    public void setFaceTime(float faceTime) {
      this.faceTime = faceTime;
    }

    public void setSmileTime(float smileTime) {
      this.smileTime = smileTime;
    }

    public void setVideoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
    }

    @Override public String toString() {
      return "MatchMedia{" + "faceTime=" + faceTime + ", smileTime=" + smileTime + ", videoUrl='" + videoUrl + '\'' + '}';
    }
  }
  /**********************双飞***********************/

  /**********************callMessage***********************/
  /**
   * 选中RVC来源
   */
  private String origin;

  /**
   * 选中用户母语and目标语言
   */
  private String translatorLanguage;
  private boolean isPcGirl;
  /**
   * pc fee
   */
  private int selveRenFee;
  private boolean isSelveRenFee;
  /**
   * RVC call其他用户pc fee
   */
  private int selveRenSettingFee;
  /**
   * rvc to pc fee
   */
  private int rvcToPcFee;
  /**
   * 动态卡片时所属appId
   */
  private int appId;
  /**
   * 动态卡片时所属appName
   */
  private String appName;
  private String videoUrl;
  private String mbxUid;
  /**
   * 是否是特殊的PCG
   */
  private boolean isSpecialPcg;
  /**
   * 是否是talent
   */
  private boolean isTalent;
  private int pcgMomentoType;
  /**
   * pcg瞬间id
   */
  private int momentoId;
  /**
   * 是不是精品视频？
   */
  private boolean isQuality;

  public String getMbxUid() {
    return mbxUid;
  }

  public void setMbxUid(String mbxUid) {
    this.mbxUid = mbxUid;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The write order here is a contract with the Parcel constructor, which reads field by field in
   * the same sequence. Adding, removing or reordering a write without the matching read shifts
   * every later value, so for example an int could be read as a string. flags is not used.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(this.id);
    dest.writeLong(this.uid);
    dest.writeString(this.avatar);
    dest.writeString(this.miniAvatar);
    dest.writeString(this.gender);
    dest.writeString(this.firstName);
    dest.writeString(this.birthday);
    dest.writeString(this.name);
    dest.writeString(this.country);
    dest.writeString(this.city);
    dest.writeString(this.introduction);
    dest.writeString(this.region);
    dest.writeInt(this.age);
    dest.writeInt(this.online);
    dest.writeInt(this.talentEtp);
    dest.writeInt(this.newTalent);
    dest.writeInt(this.talentPc);
    dest.writeInt(this.manageAppId);
    dest.writeLong(this.currentUserId);
    dest.writeLong(this.updatedAt);
    // Android's writeTypedList records a null list as a marker that createTypedArrayList turns
    // back into null, so a missing picture list stays null after the round trip rather than
    // becoming empty.
    dest.writeTypedList(this.userPictureList);
    dest.writeString(this.matchRoomToken);
    // Parcel has no boolean write used here, so each flag is stored as one byte, 1 for true and 0
    // for false; the reader maps any non-zero byte back to true.
    dest.writeByte(this.isClickMatch ? (byte) 1 : (byte) 0);
    dest.writeLong(this.mMatchTime);
    dest.writeString(this.origin);
    dest.writeString(this.translatorLanguage);
    dest.writeByte(this.isPcGirl ? (byte) 1 : (byte) 0);
    dest.writeInt(this.selveRenFee);
    dest.writeByte(this.isSelveRenFee ? (byte) 1 : (byte) 0);
    dest.writeInt(this.selveRenSettingFee);
    dest.writeInt(this.rvcToPcFee);
    dest.writeInt(this.appId);
    dest.writeString(this.appName);
    dest.writeString(this.videoUrl);
    dest.writeString(this.mbxUid);
    dest.writeByte(this.isSpecialPcg ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isTalent ? (byte) 1 : (byte) 0);
    dest.writeInt(this.pcgMomentoType);
    dest.writeInt(this.momentoId);
    dest.writeByte(this.isQuality ? (byte) 1 : (byte) 0);
  }

  /**
   * Object.clone copies fields shallowly, so the clone shares the same userPictureList and
   * mMatchMedia objects with the original, and changes made through either one show in both. The
   * class implements Cloneable, so super.clone is allowed here.
   */
  @Override public OldMatchUser clone() {
    try {
      return (OldMatchUser) super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }

  /**
   * Equal uids give 0. Otherwise the result is 1 when the other uid is larger, so larger uids sort
   * first. For example, this.uid 5 against o.uid 9 gives 9 - 5 = 4 > 0, so 1 is returned and this
   * sorts after o. The result is never 0 for distinct uids.
   */
  @Override public int compareTo(OldMatchUser o) {
    if (this.equals(o)) {
      return 0;
    } else {
      return o.uid - uid > 0 ? 1 : -1;
    }
  }

  /**
   * Leaves every field at its Java default apart from the three -1 talent fields; callers fill the
   * object through setters.
   */
  public OldMatchUser() {
  }

  /**
   * Reads in exactly the order writeToParcel writes, beginning with the boxed id and ending with
   * isQuality.
   */
  protected OldMatchUser(Parcel in) {
    this.id = (Long) in.readValue(Long.class.getClassLoader());
    this.uid = in.readLong();
    this.avatar = in.readString();
    this.miniAvatar = in.readString();
    this.gender = in.readString();
    this.firstName = in.readString();
    this.birthday = in.readString();
    this.name = in.readString();
    this.country = in.readString();
    this.city = in.readString();
    this.introduction = in.readString();
    this.region = in.readString();
    this.age = in.readInt();
    this.online = in.readInt();
    this.talentEtp = in.readInt();
    this.newTalent = in.readInt();
    this.talentPc = in.readInt();
    this.manageAppId = in.readInt();
    this.currentUserId = in.readLong();
    this.updatedAt = in.readLong();
    // mMatchMedia is not written by writeToParcel, so it is not read back here
    this.userPictureList = in.createTypedArrayList(UserPicture.CREATOR);
    this.matchRoomToken = in.readString();
    // Any non-zero byte counts as true, matching the 1 and 0 that writeToParcel stores.
    this.isClickMatch = in.readByte() != 0;
    this.mMatchTime = in.readLong();
    this.origin = in.readString();
    this.translatorLanguage = in.readString();
    this.isPcGirl = in.readByte() != 0;
    this.selveRenFee = in.readInt();
    this.isSelveRenFee = in.readByte() != 0;
    this.selveRenSettingFee = in.readInt();
    this.rvcToPcFee = in.readInt();
    this.appId = in.readInt();
    this.appName = in.readString();
    this.videoUrl = in.readString();
    this.mbxUid = in.readString();
    this.isSpecialPcg = in.readByte() != 0;
    this.isTalent = in.readByte() != 0;
    this.pcgMomentoType = in.readInt();
    this.momentoId = in.readInt();
    this.isQuality = in.readByte() != 0;
  }

  /**
   * Assigns each parameter to the field of the same name. appId, userPictureList and mMatchMedia
   * are not parameters, so they keep their defaults of 0, null and null until their setters are
   * called.
   */
  public OldMatchUser(Long id, long uid, String avatar, String miniAvatar, String gender, String firstName, String birthday,
                      String name, String country, String city, String introduction, String region, int age, int online,
                      int talentEtp, int newTalent, int talentPc, int manageAppId, long currentUserId, long updatedAt, String matchRoomToken,
                      boolean isClickMatch, long mMatchTime, String origin, String translatorLanguage, boolean isPcGirl, int selveRenFee,
                      boolean isSelveRenFee, int selveRenSettingFee, int rvcToPcFee, boolean isTalent, String appName, String videoUrl,
                      String mbxUid, boolean isSpecialPcg, boolean isQuality, int pcgMomentoType, int momentoId) {
    this.id = id;
    this.uid = uid;
    this.avatar = avatar;
    this.miniAvatar = miniAvatar;
    this.gender = gender;
    this.firstName = firstName;
    this.birthday = birthday;
    this.name = name;
    this.country = country;
    this.city = city;
    this.introduction = introduction;
    this.region = region;
    this.age = age;
    this.online = online;
    this.talentEtp = talentEtp;
    this.newTalent = newTalent;
    this.talentPc = talentPc;
    this.manageAppId = manageAppId;
    this.currentUserId = currentUserId;
    this.updatedAt = updatedAt;
    this.matchRoomToken = matchRoomToken;
    this.isClickMatch = isClickMatch;
    this.mMatchTime = mMatchTime;
    this.origin = origin;
    this.translatorLanguage = translatorLanguage;
    this.isPcGirl = isPcGirl;
    this.selveRenFee = selveRenFee;
    this.isSelveRenFee = isSelveRenFee;
    this.selveRenSettingFee = selveRenSettingFee;
    this.rvcToPcFee = rvcToPcFee;
    this.isTalent = isTalent;
    this.appName = appName;
    this.videoUrl = videoUrl;
    this.mbxUid = mbxUid;
    this.isSpecialPcg = isSpecialPcg;
    this.isQuality = isQuality;
    this.pcgMomentoType = pcgMomentoType;
    this.momentoId = momentoId;
  }

  @Override public int getAge() {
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

  @Override public String getBirthday() {
    return birthday;
  }

  public String getCity() {
    return city;
  }

  @Override public String getCountry() {
    return country;
  }

  public long getCurrentUserId() {
    return currentUserId;
  }

  @Override public String getFirstName() {
    return firstName;
  }

  @Override public String getGender() {
    return gender;
  }

  public Long getId() {
    return id;
  }

  public String getIntroduction() {
    return introduction;
  }

  /**
   * getIsClickMatch and isClickMatch both return the same isClickMatch field.
   */
  public boolean getIsClickMatch() {
    return isClickMatch;
  }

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

  /**
   * getMMatchTime and getMatchTime read the same mMatchTime field, as do setMMatchTime and
   * setMatchTime, so either pair can be used without the two getting out of step.
   */
  public long getMMatchTime() {
    return mMatchTime;
  }

  public int getManageAppId() {
    return manageAppId;
  }

  public String getMatchRoomToken() {
    return matchRoomToken;
  }

  public long getMatchTime() {
    return mMatchTime;
  }

  public String getMiniAvatar() {
    return miniAvatar;
  }

  public int getMomentoId() {
    return momentoId;
  }

  @Override public String getName() {
    return name;
  }

  public int getNewTalent() {
    return newTalent;
  }

  public int getOnline() {
    return online;
  }

  public String getOrigin() {
    return origin;
  }

  public int getPcgMomentoType() {
    return pcgMomentoType;
  }

  /**
   * Returns the same list reference as getUserPictureList; getUser passes it to User through this
   * method.
   */
  public List<UserPicture> getPicList() {
    return userPictureList;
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

  @Override public long getUid() {
    return uid;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }

  public List<UserPicture> getUserPictureList() {
    return userPictureList;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  /**
   * Compares case-sensitively with the literal "F", so only that exact gender value counts as
   * female; "f" or any other string returns false.
   */
  @Override public boolean isFemale() {
    return gender.equals("F");
  }

  public boolean isClickMatch() {
    return isClickMatch;
  }

  public boolean isQuality() {
    return isQuality;
  }

  public boolean isSpecialPcg() {
    return isSpecialPcg;
  }

  public boolean isTalent() {
    return isTalent;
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

  /**
   * setClickMatch and setIsClickMatch write the same isClickMatch field.
   */
  public void setClickMatch(boolean clickMatch) {
    isClickMatch = clickMatch;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setCurrentUserId(long currentUserId) {
    this.currentUserId = currentUserId;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public void setIsClickMatch(boolean clickMatch) {
    isClickMatch = clickMatch;
  }

  public void setIsPcGirl(boolean isPcGirl) {
    this.isPcGirl = isPcGirl;
  }

  public void setIsSelveRenFee(boolean isSelveRenFee) {
    this.isSelveRenFee = isSelveRenFee;
  }

  public void setIsQuality(boolean quality) {
    isQuality = quality;
  }

  public void setIsSpecialPcg(boolean specialPcg) {
    isSpecialPcg = specialPcg;
  }

  public void setIsTalent(boolean talent) {
    isTalent = talent;
  }

  public void setMMatchTime(long mMatchTime) {
    this.mMatchTime = mMatchTime;
  }

  public void setManageAppId(int manageAppId) {
    this.manageAppId = manageAppId;
  }

  public void setMatchRoomToken(String matchRoomToken) {
    this.matchRoomToken = matchRoomToken;
  }

  public void setMatchTime(long mMatchTime) {
    this.mMatchTime = mMatchTime;
  }

  public void setMiniAvatar(String miniAvatar) {
    this.miniAvatar = miniAvatar;
  }

  public void setMomentoId(int momentoId) {
    this.momentoId = momentoId;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNewTalent(int newTalent) {
    this.newTalent = newTalent;
  }

  public void setOnline(int online) {
    this.online = online;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  public void setPcgMomentoType(int pcgMomentoType) {
    this.pcgMomentoType = pcgMomentoType;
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

  /**
   * setSpecialPcg and setIsSpecialPcg write the same field, and likewise setTalent and
   * setIsTalent. The isTalent value set here is what getUser copies into User.
   */
  public void setSpecialPcg(boolean specialPcg) {
    isSpecialPcg = specialPcg;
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

  public void setUid(long uid) {
    this.uid = uid;
  }

  public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * The given list is stored as is, without a copy, so later changes the caller makes to that list
   * show in getPicList, getUserPictureList and any parcel written afterwards.
   */
  public void setUserPictureList(List<UserPicture> userPictureList) {
    this.userPictureList = userPictureList;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }
}
