package com.renmeto.videochat.app.data;

import com.renmeto.videochat.app.data.response.GetVideoCallResponse;

import json.JsonFieldName;

/**
 * JSON envelope whose data is parsed as a video call response. type names the payload kind.
 */
public class IMVideoAnswerMessageWrapper {
    @JsonFieldName("type")
    public String type;

    @JsonFieldName("data")
    public GetVideoCallResponse data;

    public GetVideoCallResponse getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(GetVideoCallResponse data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
