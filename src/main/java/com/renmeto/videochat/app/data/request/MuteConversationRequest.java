/*
 * Names the conversation to mute by its id, sent as conv_id along with the base request fields.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MuteConversationRequest extends BaseRequest {

    @SerializedName(value = "conv_id")
    private String convId;

    public void setConvId(String convId) {
        this.convId = convId;
    }
}
