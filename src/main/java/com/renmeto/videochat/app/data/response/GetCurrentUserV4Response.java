package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.OldUser;

import app.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import sa.c;

/**
 * Holds the current user's own profile as received. toOldUser turns it into an OldUser record.
 */
public class GetCurrentUserV4Response {

    /**
     * One entry of picture_list. getUserPictures copies it field by field into a UserPicture.
     */
    public static class UserPictureResponse{
        @c("fullsize")
        private String fullSize;
        @c("pic_group_token")
        private String picGroupToken;
        @c("pic_token")
        private String picToken;
        @c("thumbnail")
        private String thumbnail;
        @c("user_id")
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

    @c("age")
    private int age;
    @c("birthday")
    private String birthday;
    @c("city")
    private String city;
    @c("nation")
    private String country;
    @c("email")
    private String email;
    @c("facebook_id")
    private String facebookId;
    @c("first_name")
    private String firstName;
    @c("gender")
    private String gender;
    @c("icon")
    private String avatar;
    /**
     * banned has package access, unlike the fields around it, and is passed to setBannedType
     * unchanged.
     */
    @c("banned")
    int banned;
    @c("created_timestamp")
    private long createTimeStamp;
    @c("delete_at")
    private long deleteAt;

    @c("money")
    private int money;
    @c("tel")
    private String phoneNum;
    @c("token")
    private String token;
    @c("firebase_token")
    private String authToken;
    @c("login_channel")
    private int loginChannel;
    @c("id")
    private long uid;
    @c("icon_mini")
    private String miniAvatar;
    @c("region")
    private String region;
    @c("introduction")
    private String introduction;
    @c("is_vip")
    private boolean isVip;
    @c("vip_type")
    private String vipType;
    @c("emotional")
    private String emotional;
    @c("female_certify")
    private String femaleCertify;
    @c("translator_language")
    private String translatorLanguage;

    @c("score")
    private int score;
    @c("operation")
    private String operation;
    @c("suspicious")
    private int suspicious;
    @c("is_reviewer_status")
    private boolean isReviewer;
    @c("picture_list")
    private List<UserPictureResponse> pictureList;
    @c("match_region_remove")
    private boolean matchRegionRemove;

    @c("has_paid")
    private boolean mHasPaid;
    @c("unlock_pic_price")
    private int unlockPicPrice;
    @c("unlock_video_price")
    private int unlockVideoPrice;
    @c("free_trial_num")
    private int freeTrialNum;
    @c("is_guest")
    private boolean isGuest;


    /**
     * Copies each picture entry into a new UserPicture and keeps list order. pictureList must be
     * non-null. An empty list gives an empty result, not null.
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
     * Builds a new OldUser from this response on each call. deleteAt is not copied. The picture
     * list is stored as the string GsonUtils.toJson returns, not as a list. For example, no
     * pictures gives the serialized form of an empty list.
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
        user.setMatch_region_remove(matchRegionRemove);
        user.setPictureList(GsonUtils.toJson(getUserPictures()));
        // Only "yes", "no", "in_review" and "none" pass through unchanged. Any other value is
        // stored as "none", so "pending" becomes "none". femaleCertify must be non-null, because
        // switching on a null String throws NullPointerException.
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
        // mHasPaid and isGuest have no getters here, so callers see them only through the OldUser
        // this method builds.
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
     * These setters change only this response. An OldUser already built by toOldUser keeps the
     * values it was given.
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
