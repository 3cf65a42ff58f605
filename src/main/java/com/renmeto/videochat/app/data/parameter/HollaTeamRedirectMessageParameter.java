/*
 * Read-only Gson model of a redirect message holding a jump address, title, body and button title,
 * each filled only by deserialization.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 跳转类
 */

public class HollaTeamRedirectMessageParameter {
    @SerializedName(value = "jump_url")
    private String jumpUrl;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "body")
    private String body;

    /**
     * Maps the button_title key and stays null when the payload has no button text.
     */
    @SerializedName(value = "button_title")
    private String buttonTitle;


    public String getBody() {
        return body;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }
}
