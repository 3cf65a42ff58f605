package com.renmeto.videochat.app.data.request;

import sa.c;

/**
 * Holds only the conversation id. There is no getter.
 */
public class ConversationRequest extends BaseRequest {
    @c("conv_id")
    private String convId;

    public void setConvId(String convId) {
        this.convId = convId;
    }
}
