package com.renmeto.videochat.app.data.request;

import sa.c;

/**
 * Profile completion body. Every field except timezone is a String, and gender and birthday get no
 * format check here.
 */
public class CompleteInformationRequest extends BaseRequest {
    @c("first_name")
    private String firstName;

    @c("icon")
    private String icon;

    @c("icon_mini")
    private String iconMini;

    @c("gender")
    private String gender;

    @c("birthday")
    private String birthday;

    @c("snapchat_id")
    private String snapchatId;

    @c("instagram_id")
    private String instagramId;

    /**
     * This defaults to 0 when setTimezone is not called, so an unset value cannot be told apart
     * from a real zero offset.
     */
    @c("timezone")
    protected int timezone;
    
    @c("invite_code")
    private String inviteCode;

    @c("user_name")
    private String userName;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
    public void setIconMini(String iconMini) {
        this.iconMini = iconMini;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public void setSnapchatId(String snapchatId) {
        this.snapchatId = snapchatId;
    }
    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
