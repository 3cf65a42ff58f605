/*
 * Gson maps a notification payload onto these five string fields, which are read only through
 * getters. A key missing from the JSON leaves its field null.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetFirebaseMessageNotificationResponse {
    @SerializedName("content")
    private String content;
    @SerializedName("image")
    private String image;
    @SerializedName("sound")
    private String sound;
    @SerializedName("title")
    private String title;
    /**
     * Kept as a raw string with no check against known values.
     */
    @SerializedName("type")
    private String type;

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
