/*
 * Read-only Gson model of an unmatch notice, giving the conversation id to remove as a string and
 * the unmatched user id as a long.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 删除私聊gcm通知
 */

public class UnmatchMessageParameter {
    @SerializedName(value = "conv_unmatched_id")
    private String removeConvId;

    @SerializedName(value = "user_unmatched_id")
    private long unmatchedUserId;

    public String getRemoveConvId() {
        return removeConvId;
    }

    public long getUnmatchedUserId() {
        return unmatchedUserId;
    }
}
