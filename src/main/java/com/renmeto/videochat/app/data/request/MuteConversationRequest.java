package com.renmeto.videochat.app.data.request;

import json.JsonFieldName;

public class MuteConversationRequest extends BaseRequest {

    @JsonFieldName(value = "conv_id")
    private String convId;

    /**
     * Sent under conv_id and stored unchanged.
     */
    public void setConvId(String convId) {
        this.convId = convId;
    }
}
