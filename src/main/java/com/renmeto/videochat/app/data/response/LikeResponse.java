package com.renmeto.videochat.app.data.response;

import json.JsonFieldName;

/**
 * Carries only the target_status code returned for the like.
 */
public class LikeResponse {

    public LikeResponse() {
    }

    @JsonFieldName("target_status")
    private int targetStatus;

    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }

    public int getTargetStatus() {
        return targetStatus;
    }
}
