package com.renmeto.videochat.app.data;

import json.JsonFieldName;

/**
 * Write-side JSON payload with setters only. It is filled in code and serialized by field name.
 */
public class ExtraMessage {
    @JsonFieldName("content")
    private String content;
    @JsonFieldName("createdAt")
    private long createAt;
    @JsonFieldName("extras")
    private String extras;
    @JsonFieldName("messageId")
    private String messageId;
    @JsonFieldName("type")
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
