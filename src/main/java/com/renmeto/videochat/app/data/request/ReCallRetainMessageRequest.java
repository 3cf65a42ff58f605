/*
 * Sends a target user id and an int type, as target_uid and type, for the ReCallRetainMessage
 * call; both default to 0 when unset.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ReCallRetainMessageRequest extends BaseRequest {

    @SerializedName(value = "target_uid")
    private long targetUid;
    @SerializedName(value = "type")
    private int type;

    public long getTargetUid() {
        return targetUid;
    }

    public int getType() {
        return type;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
