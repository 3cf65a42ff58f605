/*
 * Adds one conversation id, sent as conv_id, to BaseRequest, and it has a setter only.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ConversationRequest extends BaseRequest {
    @SerializedName("conv_id")
    private String convId;

    public void setConvId(String convId) {
        this.convId = convId;
    }
}
