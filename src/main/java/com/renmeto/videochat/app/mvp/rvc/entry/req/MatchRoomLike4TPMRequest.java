/*
 * Request body with an int source and a long target user id, sent as source and target_uid next to
 * the base request fields.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.req;

import com.renmeto.videochat.app.data.request.BaseRequest;

import com.google.gson.annotations.SerializedName;

public class MatchRoomLike4TPMRequest extends BaseRequest {

    @SerializedName("source")
    private int source;

    public void setSource(int source) {
        this.source = source;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    @SerializedName("target_uid")
    private long targetUid;
}
