/*
 * Holds another user's profile as Gson decodes it from JSON, and toOldMatchUser copies most of it
 * into a fresh OldMatchUser. @SerializedName binds each field to a snake_case key, and several
 * keys differ from the field names: icon fills avatar, nation fills country, and media and
 * picture_list fill mMacthMedia and mCardListResponses. The nested GetMacthMedia holds the media
 * block. That block is copied into an OldMatchUser.MatchMedia only when the JSON held a media
 * object. Getters read the decoded values, and a smaller set of setters lets callers overwrite
 * some of them before converting.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.OldMatchUser;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.annotations.SerializedName;

public class GetOldOtherUserV2Response {

    private final static Logger logger = LoggerFactory.getLogger(GetOldOtherUserV2Response.class);

    /**
     * Bound to the JSON key uid, while the V3 response binds its uid field to the key id.
     */
    @SerializedName("uid")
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

    @SerializedName("user_name")
    private String userName;

    @SerializedName("name")
    private String name;

    @SerializedName("nation")
    private String country;

    @SerializedName("city")
    private String city;

    @SerializedName("age")
    private int age;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("update_time")
    private String updateTime;

    @SerializedName("language")
    private String language;

    @SerializedName("region")
    private String region;

    @SerializedName("timezone")
    private int timezone;

    @SerializedName("media")
    private GetMacthMedia mMacthMedia;

    @SerializedName("picture_list")
    private List<UserPicture> mCardListResponses;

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

    /**
     * A boolean read from is_private_call_fee, held apart from the integer amount in selveRenFee.
     * toOldMatchUser passes the two on through separate setters.
     */
    @SerializedName("is_private_call_fee")
    private boolean isSelveRenFee;

    @SerializedName("private_call_fee")
    private int selveRenFee;

    @SerializedName("private_call_setting_fee")
    private int selveRenSettingFee;

    @SerializedName("is_talent")
    private boolean isTalent;

    /**
     * Starts at -1 so that an absent talent_etp key leaves -1 rather than 0. Gson builds this
     * class through its implicit no-argument constructor, which runs the initializer, and then
     * overwrites only the fields whose keys are present. The same holds for newTalent and talentPc
     * below.
     */
    @SerializedName("talent_etp")
    private int talentEtp = -1;

    @SerializedName("new_talent")
    private int newTalent = -1;

    @SerializedName("talent_pc")
    private int talentPc = -1;

    @SerializedName("manage_app_id")
    private int manageAppId;

    @SerializedName("mbx_uid")
    private String mbxUid;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("is_special_pcg")
    private boolean isSpecialPcg;
    @SerializedName("momento_id")
    private int momentoId;
    @SerializedName("pcg_momento_type")
    private int pcgMomentoType;

    /**
     * Decoded from the media object. Gson leaves mMacthMedia null when that key is absent or null,
     * which is why toOldMatchUser checks it before copying.
     */
    public static class GetMacthMedia {
        @SerializedName("face_appear_time")
        private float faceTime;

        /**
         * Also accepts the key spelled with a trailing blank, so either spelling fills smileTime.
         * If both appear in one object, the last one read wins.
         */
        @SerializedName(value = "smile_appear_time", alternate = {"smile_appear_time "})
        private float smileTime;

        /**
         * Package-private, unlike its siblings, and read through getTalent. The same is_talent key
         * is decoded separately into the outer class's isTalent.
         */
        @SerializedName("is_talent")
        boolean isTalent;


        @SerializedName("video_url")
        private String videoUrl;

        public float getFaceTime() {
            return faceTime;
        }

        public float getSmileTime() {
            return smileTime;
        }

        public boolean getTalent() {
            return isTalent;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Leaves out isTalent, so two media objects that differ only in that flag print the same
         * text.
         */
        @Override
        public String toString() {
            return "GetMacthMedia{" +
                    "faceTime=" + faceTime +
                    ", smileTime=" + smileTime +
                    ", videoUrl='" + videoUrl + '\'' +
                    '}';
        }
    }

    /**
     * Builds a new OldMatchUser on each call from the current field values, so setters called
     * earlier show up in the result. userName, createTime, updateTime, language, timezone, praise
     * and appVersion are not copied.
     */
    public OldMatchUser toOldMatchUser() {

        OldMatchUser user = new OldMatchUser();
        user.setUid(getUid());
        user.setAvatar(getAvatar());
        user.setMiniAvatar(getMiniAvatar());
        user.setGender(getGender());
        user.setFirstName(getFirstName());
        user.setBirthday(getBirthday());
        user.setName(getName());
        user.setCountry(getCountry());
        user.setCity(getCity());
        user.setAge(getAge());

        user.setRegion(getRegion());
        // Read straight from the fields, so an absent talent_etp, new_talent or talent_pc reaches
        // the OldMatchUser as -1.
        user.setTalentEtp(talentEtp);
        user.setNewTalent(newTalent);
        user.setTalentPc(talentPc);

        // Each getMacthMedia call returns the same field, so all the reads below see one object.
        // Without this null check, a response with no media would throw a NullPointerException on
        // the first getter.
        if (getMacthMedia() != null) {
            OldMatchUser.MatchMedia matchMedia = new OldMatchUser.MatchMedia();
            matchMedia.setFaceTime(getMacthMedia().getFaceTime());
            matchMedia.setVideoUrl(getMacthMedia().getVideoUrl());
            matchMedia.setSmileTime(getMacthMedia().getSmileTime());
            matchMedia.setTalent(getMacthMedia().getTalent());
            user.setMatchMedia(matchMedia);
        }

        // Passes the decoded list as it stands, which is null when picture_list is absent.
        user.setUserPictureList(getCardListResponses());
        user.setIntroduction(introduction);
        user.setTranslatorLanguage(translatorLanguage);
        user.setIsPcGirl(isPcGirl);
        // The amount and the is_private_call_fee flag go through separate setters, so setting one
        // here never changes the other.
        user.setSelveRenFee(selveRenFee);
        user.setIsSelveRenFee(isSelveRenFee);
        user.setSelveRenSettingFee(selveRenSettingFee);
        user.setRvcToPcFee(rvcToPcFee);
        user.setTalent(isTalent);
        user.setAppId(getAppId());
        user.setAppName(getAppName());
        user.setVideoUrl(getVideoUrl());
        user.setManageAppId(getManageAppId());
        user.setMbxUid(mbxUid);
        user.setIsSpecialPcg(isSpecialPcg);
        user.setMomentoId(momentoId);
        user.setPcgMomentoType(pcgMomentoType);

        return user;
    }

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

    public int getAge() {
        return age;
    }

    public String getUserName() {
        return userName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getLanguage() {
        return language;
    }

    public int getTimezone() {
        return timezone;
    }

    public String getRegion() {
        return region;
    }


    public GetMacthMedia getMacthMedia() {
        return mMacthMedia;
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

    public String getName() {
        return name;
    }

    public String getTranslatorLanguage() {
        return translatorLanguage;
    }

    public boolean isPcGirl() {
        return isPcGirl;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isSpecialPcg() {
        return isSpecialPcg;
    }

    public int getMomentoId() {
        return momentoId;
    }

    public int getPcgMomentoType() {
        return pcgMomentoType;
    }

    /**
     * Each setter overwrites the value Gson decoded, so a later toOldMatchUser call carries the
     * new value instead.
     */
    public void setManageAppId(int manageAppId) {
        this.manageAppId = manageAppId;
    }

    public void setMbxUid(String mbxUid) {
        this.mbxUid = mbxUid;
    }

    public void setTalentEtp(int talentEtp) {
        this.talentEtp = talentEtp;
    }

    public void setTalentPc(int talentPc) {
        this.talentPc = talentPc;
    }

    public void setNewTalent(int newTalent) {
        this.newTalent = newTalent;
    }

    public void setSelveRenSettingFee(int selveRenSettingFee) {
        this.selveRenSettingFee = selveRenSettingFee;
    }

    /**
     * Sets only the boolean isSelveRenFee flag, whatever the parameter is called. The fee
     * amount selveRenFee has no setter in this class.
     */
    public void setIsSelveRenFee(boolean selveRenFee) {
        this.isSelveRenFee = selveRenFee;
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

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setSpecialPcg(boolean specialPcg) {
        isSpecialPcg = specialPcg;
    }

    public void setMomentoId(int momentoId) {
        this.momentoId = momentoId;
    }

    public void setPcgMomentoType(int pcgMomentoType) {
        this.pcgMomentoType = pcgMomentoType;
    }

}
