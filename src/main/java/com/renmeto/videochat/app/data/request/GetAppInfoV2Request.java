/*
 * Adds phone_score, which is public and starts at 85, so it can be changed directly or through
 * setPhoneScore. It also adds new_user_intimacy_relation_url, which has no accessor here.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoV2Request extends BaseRequest {
    @SerializedName("phone_score")
    public int phoneScore = 85;

    @SerializedName("new_user_intimacy_relation_url")
    private String intimacyUrl;

    public void setPhoneScore(int phoneScore) {
        this.phoneScore = phoneScore;
    }
}
