/*
 * Read-only Gson model of a new match message with the matched id, conversation id and match time,
 * each set only by deserialization.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * 配对成功私信解析封装类
 */

public class NewMatchConversationMessageParameter {
    @SerializedName(value = "matched_id")
    private int matchedId;

    @SerializedName(value = "conv_id")
    private String convId;

    /**
     * Held as a long, and stored as whatever number the payload sends, with no unit conversion
     * here.
     */
    @SerializedName(value = "matched_at")
    private long matchedAt;

    public String getConvId() {
        return convId;
    }

    public long getMatchedAt() {
        return matchedAt;
    }

    public int getMatchedId() {
        return matchedId;
    }
}
