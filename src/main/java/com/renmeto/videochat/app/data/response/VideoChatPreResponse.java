/*
 * Holds a conversation and an is_new_conv flag that marks whether that conversation is new. Both
 * have plain getters and setters and no serialization annotations.
 */
package com.renmeto.videochat.app.data.response;

public class VideoChatPreResponse {
    private ConversationResponse conversation;

    private boolean is_new_conv;

    public ConversationResponse getConversation() {
        return conversation;
    }

    public boolean isIs_new_conv() {
        return is_new_conv;
    }

    public void setConversation(ConversationResponse conversation) {
        this.conversation = conversation;
    }

    public void setIs_new_conv(boolean is_new_conv) {
        this.is_new_conv = is_new_conv;
    }
}
