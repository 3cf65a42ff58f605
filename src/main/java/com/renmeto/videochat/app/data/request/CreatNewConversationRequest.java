package com.renmeto.videochat.app.data.request;

import sa.c;

/**
 * target_uid reads as 0 until setmTargetId is called, and source stays null until it is set.
 */
public class CreatNewConversationRequest extends BaseRequest {
    @c("target_uid")
    private long mTargetId;

    @c("source")
    private String source;

    public void setSource(String source) {
        this.source = source;
    }

    public void setmTargetId(long mTargetId) {
        this.mTargetId = mTargetId;
    }
}
