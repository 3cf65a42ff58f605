/*
 * Gson model for the accepted_user_id value in a message's extras, held as an int that defaults to
 * 0.
 */
package com.renmeto.videochat.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * MatchPlus extras字段解析
 */

public class MatchPlusConversationMessageParameter {
    @SerializedName(value = "accepted_user_id")
    private int acceptUseId;

    public int getAcceptUseId() {
        return acceptUseId;
    }
}
