/*
 * Adds a target user id and a source string to BaseRequest. The id's setter is named setmTargetId,
 * yet the value travels as target_uid.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CreatNewConversationRequest extends BaseRequest {
    @SerializedName("target_uid")
    private long mTargetId;

    @SerializedName("source")
    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    public void setmTargetId(long mTargetId) {
        this.mTargetId = mTargetId;
    }
}
