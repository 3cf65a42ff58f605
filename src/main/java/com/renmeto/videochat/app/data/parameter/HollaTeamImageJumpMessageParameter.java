/*
 * Read-only Gson model of an image message with a title and a jump address. Its fields are set
 * only by deserialization and stay null when their keys are missing.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * gcm解析类
 */

public class HollaTeamImageJumpMessageParameter {
    @SerializedName(value = "image")
    private String imageUrl;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "jump_url")
    private String jumpUrl;


    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }
}
