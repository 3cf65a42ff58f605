package com.renmeto.videochat.app.data.request;

import com.renmeto.videochat.app.data.ExtraMessage;

import json.JsonFieldName;

public class SendConversationMessageRequest extends BaseRequest {

    @JsonFieldName(value = "conv_id")
    private String convId;

    @JsonFieldName(value = "type")
    private int type;

    /**
     * The field messagae is sent under the key message, and its setter uses the same spelling.
     */
    @JsonFieldName(value = "message")
    private String messagae;

    /**
     * Sent under extras and may stay null.
     */
    @JsonFieldName(value = "extras")
    private ExtraMessage mExtraMessage;

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setExtraMessage(ExtraMessage extraMessage) {
        mExtraMessage = extraMessage;
    }

    public void setMessagae(String messagae) {
        this.messagae = messagae;
    }

    public void setType(int type) {
        this.type = type;
    }
}
