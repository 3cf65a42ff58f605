package com.renmeto.videochat.app.data.request;

import sa.c;

/**
 * matched_id is a primitive long, so it reads as 0 when unset.
 */
public class CreateConversationRequest extends BaseRequest {
    @c("matched_id")
    private long matchedId;

    public void setMatchedId(long matchedId) {
        this.matchedId = matchedId;
    }
}
