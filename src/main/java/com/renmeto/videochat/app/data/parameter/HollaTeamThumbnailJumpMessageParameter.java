/*
 * Read-only Gson model of a popup notice with an image, title, body and jump address. Each field
 * stays null when its key is missing.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 运营弹窗通知
 */

public class HollaTeamThumbnailJumpMessageParameter {
    /**
     * The field is named imageUrl but is mapped from the JSON key image.
     */
    @SerializedName(value = "image")
    private String imageUrl;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "jump_url")
    private String jumpUrl;

    @SerializedName(value = "body")
    private String body;

    public String getBody() {
        return body;
    }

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
