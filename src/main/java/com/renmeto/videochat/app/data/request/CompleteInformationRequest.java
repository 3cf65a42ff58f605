/*
 * Collects profile fields on BaseRequest, each set through its own setter with no getters: name,
 * icon and mini icon, gender, birthday, two social IDs, timezone, invite code and user name. Every
 * field is a string except timezone, a primitive int sent as 0 when unset. Unset strings stay null
 * and, under Gson's default, are left out of the JSON. birthday and gender are plain strings, so
 * their format is up to the caller.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CompleteInformationRequest extends BaseRequest {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("icon_mini")
    private String iconMini;

    @SerializedName("gender")
    private String gender;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("snapchat_id")
    private String snapchatId;

    @SerializedName("instagram_id")
    private String instagramId;

    @SerializedName("timezone")
    protected int timezone;
    
    @SerializedName("invite_code")
    private String inviteCode;

    @SerializedName("user_name")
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
