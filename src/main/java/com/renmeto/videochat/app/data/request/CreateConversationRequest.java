/*
 * Adds a single matched_id long to BaseRequest, which is 0 until setMatchedId is called.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CreateConversationRequest extends BaseRequest {
    @SerializedName("matched_id")
    private long matchedId;

    public void setMatchedId(long matchedId) {
        this.matchedId = matchedId;
    }
}
