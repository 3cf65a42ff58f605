/*
 * Adds the other user's id and an is_free value to BaseRequest. is_free is an int rather than a
 * boolean, so it is sent as a number, 0 by default.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CreateSupMsgConversationRequest extends BaseRequest {
    @SerializedName("other_user_id")
    private long otherUserId;

    @SerializedName("is_free")
    private int isFree;

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setOtherUserId(long otherUserId) {
        this.otherUserId = otherUserId;
    }
}
