package com.renmeto.videochat.app.data;

import com.core.im.source.entities.OldConversationMessage;

import json.JsonFieldName;

/**
 * JSON envelope: type names the payload kind, and data carries the payload parsed as a
 * conversation message.
 */
public class IMConversationMessageWrapper {
    @JsonFieldName("type")
    public String type;

    @JsonFieldName("data")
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
