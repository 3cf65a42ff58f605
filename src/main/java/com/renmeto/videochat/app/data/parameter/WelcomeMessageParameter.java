package com.renmeto.videochat.app.data.parameter;

import sa.c;

/**
 * 付费定制化弹窗
 */

public class WelcomeMessageParameter {

    @c(value = "from")
    private String from;

    @c(value = "matched_at")
    private long matchedAt;

    /**
     * paidUid reads 0 until filled. This class has getters only, with no setters or constructor.
     */
    @c(value = "paid_uid")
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
