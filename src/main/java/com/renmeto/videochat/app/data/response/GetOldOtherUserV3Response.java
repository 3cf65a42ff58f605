/*
 * Holds another user's profile decoded by Gson from JSON and turns it into one of two client
 * models. toOldMatchUser fills an OldMatchUser, and getRelationUser fills the RelationUser entity.
 * The two conversions read overlapping but different sets of fields. Only getRelationUser takes
 * the labels, score, unlock state, quality flag, ban value and introduction, and only
 * toOldMatchUser takes momentoId and pcgMomentoType. Unlike the V2 response, the user id arrives
 * under the key id, and there is no media block.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.evaluation.EvaluateItem;
import com.core.im.source.entities.RelationUser;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetOldOtherUserV3Response {

    /**
     * Bound to the key id rather than uid. Both conversions pass it on as the user's uid.
     */
    @SerializedName("id")
    private long uid;

    @SerializedName("icon")
    private String avatar;

    @SerializedName("icon_mini")
    private String miniAvatar;

    @SerializedName("gender")
    private String gender;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("nation")
    private String country;

    @SerializedName("city")
    private String city;

    @SerializedName("region")
    private String region;

    @SerializedName("age")
    private int age;

    @SerializedName("praise")
    private int praise;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("app_id")
    private int appId;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("translator_language")
    private String translatorLanguage;

    @SerializedName("is_pc_girl")
    private boolean isPcGirl;

    @SerializedName("rvc_to_pc_fee")
    private int rvcToPcFee;

    @SerializedName("is_private_call_fee")
    private boolean isSelveRenFee;

    @SerializedName("private_call_fee")
    private int selveRenFee;

    @SerializedName("private_call_setting_fee")
    private int selveRenSettingFee;

    @SerializedName("is_talent")
    private boolean isTalent;

    /**
     * No initializer here, so an absent talent_etp, new_talent or talent_pc key decodes as 0,
     * where the V2 response keeps -1.
     */
    @SerializedName("talent_etp")
    private int talentEtp;

    @SerializedName("new_talent")
    private int newTalent;

    @SerializedName("talent_pc")
    private int talentPc;

    @SerializedName("manage_app_id")
    private int manageAppId;

    @SerializedName("mbx_uid")
    private String mbxUid;

    @SerializedName("device_type")
    private String deviceType;

    /**
     * Has no getter. It is read only by getRelationUser, which passes it to setQualityValue.
     */
    @SerializedName("is_quality")
    private boolean isQuality;

    @SerializedName("picture_list")
    private List<UserPicture> mCardListResponses;

    /**
     * 详见 {@link EvaluateItem}
     */
    @SerializedName("labels")
    private List<EvaluateItem> labels;

    @SerializedName("momento_id")
    private int momentoId;
    @SerializedName("pcg_momento_type")
    private int pcgMomentoType;

    /**
     * Copied by both conversions. The V2 mapping has no such field to pass on.
     */
    @SerializedName("online")
    private int online;

    @SerializedName("total_score")
    private float totalScore;

    /**
     * unlockConv goes to RelationUser.setFlagged and unlockConvType to initRank. Neither value
     * reaches OldMatchUser.
     */
    @SerializedName("unlock_conv")
    private boolean unlockConv;

    @SerializedName("unlock_conv_type")
    private int unlockConvType;

    /**
     * Decoded as an int rather than a boolean. getRelationUser reads it only through an equality
     * test against 1.
     */
    @SerializedName("banned")
    private int banned;


    public long getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public String getGender() {
        return gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public int getAge() {
        return age;
    }

    public List<UserPicture> getCardListResponses() {
        return mCardListResponses;
    }

    public int getPraise() {
        return praise;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppId() {
        return appId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getSelveRenFee() {
        return selveRenFee;
    }

    public boolean getIsSelveRenFee() {
        return isSelveRenFee;
    }

    public int getSelveRenSettingFee() {
        return selveRenSettingFee;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getRvcToPcFee() {
        return rvcToPcFee;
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

    public int getManageAppId() {
        return manageAppId;
    }

    public String getMbxUid() {
        return mbxUid;
    }

    public boolean isTalent() {
        return isTalent;
    }

    public int getMomentoId() {
        return momentoId;
    }

    public int getPcgMomentoType() {
        return pcgMomentoType;
    }

    public int getOnline() {
        return online;
    }

    public void setManageAppId(int manageAppId) {
        this.manageAppId = manageAppId;
    }

    public void setMbxUid(String mbxUid) {
        this.mbxUid = mbxUid;
    }

    public void setTalent(boolean talent) {
        isTalent = talent;
    }

    /**
     * Sets only the boolean flag, whatever the parameter is called. This class has no setter for
     * the selveRenFee amount.
     */
    public void setIsSelveRenFee(boolean selveRenFee) {
        this.isSelveRenFee = selveRenFee;
    }

    public void setSelveRenSettingFee(int selveRenSettingFee) {
        this.selveRenSettingFee = selveRenSettingFee;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setMomentoId(int momentoId) {
        this.momentoId = momentoId;
    }

    public void setPcgMomentoType(int pcgMomentoType) {
        this.pcgMomentoType = pcgMomentoType;
    }

    public boolean isUnlockConv() {
        return unlockConv;
    }

    public int getBanned() {
        return banned;
    }

    public void setUnlockConv(boolean unlockConv) {
        this.unlockConv = unlockConv;
    }

    /**
     * Builds a new OldMatchUser on each call. It leaves out introduction, selveRenSettingFee,
     * praise, appVersion, deviceType, labels, totalScore, the unlock fields and isQuality, which
     * only getRelationUser carries. No match media is set.
     */
    public OldMatchUser toOldMatchUser() {
        OldMatchUser oldMatchUser = new OldMatchUser();
        oldMatchUser.setUid(getUid());
        oldMatchUser.setAvatar(getAvatar());
        oldMatchUser.setMiniAvatar(getMiniAvatar());
        oldMatchUser.setGender(getGender());
        oldMatchUser.setFirstName(getFirstName());
        oldMatchUser.setBirthday(getBirthday());
        oldMatchUser.setCountry(getCountry());
        oldMatchUser.setCity(getCity());
        oldMatchUser.setRegion(getRegion());
        oldMatchUser.setAge(getAge());
        oldMatchUser.setUserPictureList(mCardListResponses);
        oldMatchUser.setTranslatorLanguage(translatorLanguage);
        oldMatchUser.setIsPcGirl(isPcGirl);
        oldMatchUser.setSelveRenFee(selveRenFee);
        oldMatchUser.setIsSelveRenFee(isSelveRenFee);
        oldMatchUser.setRvcToPcFee(rvcToPcFee);
        // online is copied here, which the V2 conversion never sets.
        oldMatchUser.setOnline(online);
        oldMatchUser.setAppId(getAppId());
        oldMatchUser.setAppName(getAppName());
        oldMatchUser.setTalentEtp(getTalentEtp());
        oldMatchUser.setNewTalent(getNewTalent());
        oldMatchUser.setTalentPc(getTalentPc());
        oldMatchUser.setManageAppId(getManageAppId());
        oldMatchUser.setMbxUid(getMbxUid());
        oldMatchUser.setTalent(isTalent());
        oldMatchUser.setPcgMomentoType(pcgMomentoType);
        oldMatchUser.setMomentoId(momentoId);

        return oldMatchUser;
    }

    /**
     * Builds a new RelationUser on each call. praise is stored as the level, and appVersion is
     * written twice. labels, totalScore, the unlock fields and isQuality come along, but momentoId
     * and pcgMomentoType do not.
     */
    public RelationUser getRelationUser() {
        RelationUser user = new RelationUser();
        user.setUid(uid);
        user.setGender(gender);
        boolean enabled = banned == 1;
        user.setEnabled(enabled);
        user.setLevel(praise);
        user.setFirstName(firstName);
        user.setBirthday(birthday);
        user.setAvatar(avatar);
        user.setCity(city);
        user.setCountry(country);
        user.setMiniAvatar(miniAvatar);
        user.setRegion(region);
        user.setAge(age);
        // getIntroduction and getCardListResponses return the fields unchanged, so an absent
        // introduction or picture_list reaches RelationUser as null.
        user.setIntroduction(getIntroduction());
        user.setPicList(getCardListResponses());
        user.setTranslatorLanguage(translatorLanguage);
        user.setIsPcGirl(isPcGirl);
        user.setSelveRenFee(selveRenFee);
        user.setIsSelveRenFee(isSelveRenFee);
        user.setSelveRenSettingFee(selveRenSettingFee);
        user.setRvcToPcFee(rvcToPcFee);
        user.setTalent(isTalent);
        user.setOnline(online);
        user.setAppVersion(appVersion);
        user.setDeviceType(deviceType);
        user.setTotalScore(totalScore);
        user.setEvaluateItems(labels);
        // The unlock state is split in two: the boolean goes in as the flagged value, and
        // unlockConvType is handed to initRank.
        user.setFlagged(unlockConv);
        user.initRank(unlockConvType);
        // Called with the same appVersion string as setAppVersion above, so both RelationUser
        // properties end up holding one value.
        user.setVersion(appVersion);
        user.setAppName(appName);
        user.setTalentEtp(talentEtp);
        user.setNewTalent(newTalent);
        user.setTalentPc(talentPc);
        user.setAppId(appId);
        user.setManageAppId(manageAppId);
        user.setMbxUid(getMbxUid());
        user.setQualityValue(isQuality);
        return user;
    }


}
