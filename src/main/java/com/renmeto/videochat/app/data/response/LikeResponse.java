/*
 * Carries a single integer status code read from "target_status".
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {

    public LikeResponse() {
    }

    /**
     * Stays 0 when the key is absent, because the field is a primitive int.
     */
    @SerializedName("target_status")
    private int targetStatus;

    public void setTargetStatus(int targetStatus) {
        this.targetStatus = targetStatus;
    }

    public int getTargetStatus() {
        return targetStatus;
    }
}
