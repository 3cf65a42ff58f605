package com.renmeto.videochat.app.data.request;

import sa.c;

/**
 * Holds only the target uid, which reads as 0 until setTargetUid runs.
 */
public class FavouriteConversationRequest extends BaseRequest {
    @c("target_uid")
    private long targetUid;

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

}
