package chat;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;

/**
 * What the match screen's push and conversation listeners call back: an incoming video call
 * invite, and the end of the invite's conversation.
 */
public interface ChatLifecycle {
    void startVideoCall(long videoCallerUid, String conversationId, String channelKey, String channelName, boolean autoShow, String from);

    void openConversation(CombinedConversationWrapper wrapper, String channelKey, String channelName);

    /** The match screen is gone or paused, so it can't show an invite. */
    boolean isViewClosed();
}
