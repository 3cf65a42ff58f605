/*
 * Gson fills these fields from the current user's JSON profile, and toOldUser copies them into a
 * new OldUser. The nested picture entries become UserPicture objects through getUserPictures and
 * are stored on the OldUser as one JSON string, not as a list. During that copy the female
 * certification value is narrowed to four accepted strings. The getters return the parsed values
 * unchanged. The few setters let a caller replace selected fields, such as prices, score or free
 * trial count, before toOldUser reads them.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.OldUser;

import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetCurrentUserV4Response {

    /**
     * One picture entry from picture_list, read only through getters; getUserPictures copies each
     * entry into a UserPicture.
     */
    public static class UserPictureResponse{
        @SerializedName("fullsize")
        private String fullSize;
        @SerializedName("pic_group_token")
        private String picGroupToken;
        @SerializedName("pic_token")
        private String picToken;
        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("user_id")
        private int userId;

        public String getFullSize() {
            return fullSize;
        }

        public String getPicGroupToken() {
            return picGroupToken;
        }

        public String getPicToken() {
            return picToken;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getUserId() {
            return userId;
        }
    }

    @SerializedName("age")
    private int age;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("city")
    private String city;
    /**
     * The JSON key is nation, but the value is kept as country and passed to OldUser.setCountry.
     */
    @SerializedName("nation")
    private String country;
    @SerializedName("email")
    private String email;
    @SerializedName("facebook_id")
    private String facebookId;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("gender")
    private String gender;
    /**
     * Both icon and icon_mini are kept: avatar goes to setAvatar, miniAvatar to setMiniAvatar.
     */
    @SerializedName("icon")
    private String avatar;
    /**
     * Package-private, unlike the other fields, so other classes in this package can read it
     * without the getter; toOldUser passes it on as the banned type.
     */
    @SerializedName("banned")
    int banned;
    @SerializedName("created_timestamp")
    private long createTimeStamp;
    /**
     * Parsed and exposed through getDeleteAt, but toOldUser does not copy it onto the OldUser.
     */
    @SerializedName("delete_at")
    private long deleteAt;

    @SerializedName("money")
    private int money;
    @SerializedName("tel")
    private String phoneNum;
    @SerializedName("token")
    private String token;
    /**
     * Parsed from firebase_token and handed to OldUser.setAuthToken, separate from the plain token
     * field.
     */
    @SerializedName("firebase_token")
    private String authToken;
    @SerializedName("login_channel")
    private int loginChannel;
    @SerializedName("id")
    private long uid;
    @SerializedName("icon_mini")
    private String miniAvatar;
    @SerializedName("region")
    private String region;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("is_vip")
    private boolean isVip;
    @SerializedName("vip_type")
    private String vipType;
    @SerializedName("emotional")
    private String emotional;
    @SerializedName("female_certify")
    private String femaleCertify;
    @SerializedName("translator_language")
    private String translatorLanguage;

    /**
     * Becomes the OldUser's match score in toOldUser.
     */
    @SerializedName("score")
    private int score;
    @SerializedName("operation")
    private String operation;
    @SerializedName("suspicious")
    private int suspicious;
    @SerializedName("is_reviewer_status")
    private boolean isReviewer;
    @SerializedName("picture_list")
    private List<UserPictureResponse> pictureList;
    @SerializedName("match_region_remove")
    private boolean matchRegionRemove;

    /**
     * Parsed from has_paid; with no getter here, toOldUser is the only way it is read.
     */
    @SerializedName("has_paid")
    private boolean mHasPaid;
    @SerializedName("unlock_pic_price")
    private int unlockPicPrice;
    @SerializedName("unlock_video_price")
    private int unlockVideoPrice;
    @SerializedName("free_trial_num")
    private int freeTrialNum;
    /**
     * Has a setter but no getter; toOldUser copies it into OldUser.setIsGuest.
     */
    @SerializedName("is_guest")
    private boolean isGuest;


    /**
     * Builds a new list with one UserPicture per entry, copying all five fields in order. Two
     * parsed pictures give a two-element list; an empty picture_list skips the loop and gives an
     * empty list.
     */
    private List<UserPicture> getUserPictures(){
        List<UserPicture> userPictures = new ArrayList<>();
        if(pictureList.size() > 0){
            for (UserPictureResponse res : pictureList) {
                UserPicture userPicture = new UserPicture();
                userPicture.setFullSize(res.getFullSize());
                userPicture.setPicGroupToken(res.getPicGroupToken());
                userPicture.setPicToken(res.getPicToken());
                userPicture.setThumbnail(res.getThumbnail());
                userPicture.setUserId(res.getUserId());
                userPictures.add(userPicture);
            }
        }
        return userPictures;
    }

    /**
     * Builds a new OldUser from the current field values. Setter calls made on this response
     * before the call, such as setScore or setVipType, show up in the result.
     */
    public OldUser toOldUser() {
        OldUser user = new OldUser();
        user.setUid(uid);
        user.setGender(gender);
        user.setBannedType(banned);
        user.setFirstName(firstName);
        user.setBirthday(birthday);
        user.setAvatar(avatar);
        user.setMiniAvatar(miniAvatar);
        user.setCity(city);
        user.setCountry(country);
        user.setMoney(money);
        user.setToken(token);
        user.setLoginChannel(loginChannel);
        user.setAuthToken(authToken);
        user.setFacebookId(facebookId);
        user.setEmail(email);
        user.setPhoneNumber(phoneNum);
        user.setCreateTimeStamp(createTimeStamp);
        user.setIntroduction(introduction);
        user.setMatchScore(score);
        user.setOperation(operation);
        user.setSuspicious(suspicious);
        user.setAge(age);
        user.setRegion(region);
        user.setIsVip(isVip);
        user.setVipType(vipType);
        user.setEmotional(emotional);
        user.setReviewer(isReviewer);
        // The target setter name has an underscore, but it takes the match_region_remove flag.
        user.setMatch_region_remove(matchRegionRemove);
        // Pictures are stored as the string GsonUtils.toJson gives for the converted list, so the
        // OldUser holds them serialized, not as objects.
        user.setPictureList(GsonUtils.toJson(getUserPictures()));
        // Only yes, no, none and the in-progress value are passed through unchanged; any other
        // string, for example pending, is stored as none.
        switch (femaleCertify){
            case "yes":
            case "no":
            case "in_review":
            case "none":
                user.setFemaleCertify(femaleCertify);
                break;
            default:
                user.setFemaleCertify("none");
                break;
        }
        user.setTranslatorLanguage(translatorLanguage);
        user.setHasPaid(mHasPaid);
        user.setIsGuest(isGuest);
        user.setUnlockPicPrice(unlockPicPrice);
        user.setUnlockVideoPrice(unlockVideoPrice);
        user.setFreeTrialNum(freeTrialNum);
        return user;
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBanned() { return banned; }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public long getDeleteAt() { return deleteAt; }

    public String getEmail() { return email; }

    public String getEmotional() { return emotional; }

    public String getFacebookId() { return facebookId; }

    public String getFemaleCertify() { return femaleCertify; }

    public String getFirstName() {
        return firstName;
    }

    public int getFreeTrialNum() {
        return freeTrialNum;
    }

    public String getGender() {
        return gender;
    }

    public String getIntroduction() { return introduction; }

    public int getLoginChannel() {
        return loginChannel;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public int getMoney() {
        return money;
    }

    public String getOperation() {
        return operation;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public List<UserPictureResponse> getPictureList() { return pictureList; }

    public String getRegion() { return region; }

    public int getScore() { return score; }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public int getUnlockPicPrice() {
        return unlockPicPrice;
    }

    public int getUnlockVideoPrice() {
        return unlockVideoPrice;
    }

    public String getVipType() { return vipType; }

    public boolean isVip() { return isVip; }

    /**
     * These setters change only this response object; their values reach an OldUser only through a
     * later toOldUser call.
     */
    public void setEmotional(String emotional) {
        this.emotional = emotional;
    }

    public void setFreeTrialNum(int freeTrialNum) {
        this.freeTrialNum = freeTrialNum;
    }

    public void setGuest(boolean guest) {
        isGuest = guest;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUnlockPicPrice(int unlockPicPrice) {
        this.unlockPicPrice = unlockPicPrice;
    }

    public void setUnlockVideoPrice(int unlockVideoPrice) {
        this.unlockVideoPrice = unlockVideoPrice;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }
}
