/*
 * Gson payload for a message with content, creation time, extras, id and numeric type; it has only
 * setters, so its values leave the object through Gson's reflection when serialized.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class ExtraMessage {
    @SerializedName("content")
    private String content;
    /**
     * The JSON key createdAt maps to the field createAt.
     */
    @SerializedName("createdAt")
    private long createAt;
    @SerializedName("extras")
    private String extras;
    @SerializedName("messageId")
    private String messageId;
    @SerializedName("type")
    private int type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
