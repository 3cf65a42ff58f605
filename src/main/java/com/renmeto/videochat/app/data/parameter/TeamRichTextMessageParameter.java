/*
 * Read-only Gson model of a rich text message with title, body, image, button title, jump address
 * and a source tag, which isFestivalSource classifies.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 富文本消息
 */

public class TeamRichTextMessageParameter {

    @SerializedName(value = "button_title")
    private String btnTitle;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "body")
    private String body;
    @SerializedName(value = "image")
    private String imageUrl;
    @SerializedName(value = "jump_url")
    private String jumpUrl;
    @SerializedName(value = "source")
    private String source;


    public String getBody() {
        return body;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True only for three exact, case-sensitive source strings. A null source gives false because
     * equals is called on the literals, and any other value, such as first_notice_msg_2, also
     * gives false.
     */
    public boolean isFestivalSource() {
        return "first_notice_msg".equals(source) || "charge_paid_notice_msg".equals(source) || "charge_paid_notice_msg_2".equals(source);
    }
}
