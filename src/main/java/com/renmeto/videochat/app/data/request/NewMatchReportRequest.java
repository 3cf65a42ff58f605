/*
 * Reports a matched user by sending their id as target_uid and a free-text reason as reason.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class NewMatchReportRequest extends BaseRequest {

    @SerializedName(value = "target_uid")
    private long targetUid;
    @SerializedName(value = "reason")
    private String reason;

    public NewMatchReportRequest() {
    }

    public long getTargetUid() {
        return targetUid;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Stores the reason as given, null included, unlike the null-to-empty setters elsewhere in
     * this package.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
