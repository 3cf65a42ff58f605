/*
 * Gson envelope with a string type and a data object parsed as GetVideoCallResponse; both fields
 * are public and are also exposed through accessors.
 */
package com.renmeto.videochat.app.data;

import com.renmeto.videochat.app.data.response.GetVideoCallResponse;

import com.google.gson.annotations.SerializedName;

public class IMVideoAnswerMessageWrapper {
    @SerializedName("type")
    public String type;

    @SerializedName("data")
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
