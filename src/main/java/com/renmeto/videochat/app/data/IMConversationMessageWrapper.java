/*
 * Gson envelope pairing a string type with a data object parsed as OldConversationMessage; type is
 * public, so it can also be set directly.
 */
package com.renmeto.videochat.app.data;

import com.core.im.source.entities.OldConversationMessage;

import com.google.gson.annotations.SerializedName;

public class IMConversationMessageWrapper {
    @SerializedName("type")
    public String type;

    @SerializedName("data")
    private OldConversationMessage data;

    public OldConversationMessage getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(OldConversationMessage data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
