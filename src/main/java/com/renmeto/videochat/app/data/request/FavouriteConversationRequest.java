/*
 * Adds a target_uid long to BaseRequest with a getter and setter, and it reads 0 until set.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class FavouriteConversationRequest extends BaseRequest {
    @SerializedName("target_uid")
    private long targetUid;

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

}
