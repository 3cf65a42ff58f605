package com.renmeto.videochat.app.data.parameter;

import sa.c;

/**
 * MatchPlus extras字段解析
 */

public class MatchPlusConversationMessageParameter {
    /**
     * accepted_user_id is held as an int, while uids elsewhere in these classes are long.
     */
    @c(value = "accepted_user_id")
    private int acceptUseId;

    public int getAcceptUseId() {
        return acceptUseId;
    }
}
