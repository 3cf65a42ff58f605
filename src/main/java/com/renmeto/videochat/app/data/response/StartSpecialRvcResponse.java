/*
 * Gson reply to starting a special call. It maps "media_key" to channelKey and "room_id" to
 * channelName, as SendVideoChatNotificationResponse does, and adds the conversation and a list of
 * integers.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StartSpecialRvcResponse extends BaseResponse {

    @SerializedName("media_key")
    private String channelKey;

    @SerializedName("room_id")
    private String channelName;

    @SerializedName("accept_path")
    private String acceptPath;

    @SerializedName("conversation")
    private ConversationResponse conversation;

    /**
     * The list stays null when "new_free_pc_times" is absent, so callers need a null check before
     * iterating.
     */
    @SerializedName("new_free_pc_times")
    private List<Integer> pcTimes;

    public String getAcceptPath() {
        return acceptPath;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    public ConversationResponse getConversation() {
        return conversation;
    }

    public List<Integer> getPcTimes() {
        return pcTimes;
    }
}
