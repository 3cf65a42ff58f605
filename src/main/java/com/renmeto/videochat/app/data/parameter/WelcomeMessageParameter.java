/*
 * Read-only Gson model of a paid custom popup, carrying its from value, the match time and the
 * paying user's id, each set only by deserialization.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 付费定制化弹窗
 */

public class WelcomeMessageParameter {

    @SerializedName(value = "from")
    private String from;

    @SerializedName(value = "matched_at")
    private long matchedAt;

    @SerializedName(value = "paid_uid")
    private long paidUid;

    public String getFrom() {
        return from;
    }

    public long getMatchedAt() {
        return matchedAt;
    }

    public long getPaidUid() {
        return paidUid;
    }
}
