/*
 * Gson reply to starting a free match. It holds a call URL read from "call_url", the conversation,
 * a match key and a list of integers from "new_free_pc_times". Each of these is null when its key
 * is missing.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StartFreeMemontoResponse extends BaseResponse {

    @SerializedName("call_url")
    private String url;
    @SerializedName("conversation")
    private ConversationResponse conversation;
    @SerializedName("match_key")
    private String matchKey;
    /**
     * "new_free_pc_times" is also mapped in StartSpecialRvcResponse, so both replies expose the
     * same integer list through getPcTimes.
     */
    @SerializedName("new_free_pc_times")
    private List<Integer> pcTimes;

    public ConversationResponse getConversation() {
        return conversation;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public List<Integer> getPcTimes() {
        return pcTimes;
    }

    public String getUrl() {
        return url;
    }
}
