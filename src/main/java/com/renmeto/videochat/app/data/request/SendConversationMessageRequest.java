/*
 * Sends a message into a conversation: conv_id, an int type, the message text and an ExtraMessage
 * payload under extras.
 */
package com.renmeto.videochat.app.data.request;

import com.renmeto.videochat.app.data.ExtraMessage;

import com.google.gson.annotations.SerializedName;

public class SendConversationMessageRequest extends BaseRequest {

    @SerializedName(value = "conv_id")
    private String convId;

    @SerializedName(value = "type")
    private int type;

    @SerializedName(value = "message")
    private String messagae;

    @SerializedName(value = "extras")
    private ExtraMessage mExtraMessage;

    public String getConvId() {
        return convId;
    }

    public String getMessagae() {
        return messagae;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setExtraMessage(ExtraMessage extraMessage) {
        // The payload has no getter; it only leaves this object when the request is serialized.
        mExtraMessage = extraMessage;
    }

    public void setMessagae(String messagae) {
        this.messagae = messagae;
    }

    public void setType(int type) {
        this.type = type;
    }
}
