/*
 * Gson-mapped account settings: a rank URL, the "male_rank_icons" array exposed as
 * getLikesEntryPics, and a "zendesk_jwt" token, each readable only through getters.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class AccountConfig {

    @SerializedName("rank_url")
    private String rankUrl;

    @SerializedName("male_rank_icons")
    private String[] likesEntryPics;

    @SerializedName("zendesk_jwt")
    private String zendeskJwt;

    public String[] getLikesEntryPics() {
        return likesEntryPics;
    }

    public String getRankUrl() {
        return rankUrl;
    }

    public String getZendeskJwt() {
        return zendeskJwt;
    }

}
