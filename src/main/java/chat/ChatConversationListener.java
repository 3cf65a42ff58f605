package chat;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.core.im.source.entities.OldConversationMessage;

import app.im2.NoOpMessageEventListener;

/**
 * Watches the conversation of a pending video call invite: any new message in it ends the invite
 * on the match screen, with the conversation stored by setConversation.
 */
public class ChatConversationListener extends NoOpMessageEventListener {

    private final ChatLifecycle target;
    private CombinedConversationWrapper conversation;
    private String channelKey;
    private String channelName;

    public ChatConversationListener(ChatLifecycle target) {
        this.target = target;
    }

    public void setConversation(CombinedConversationWrapper conversation, String channelKey, String channelName) {
        this.conversation = conversation;
        this.channelKey = channelKey;
        this.channelName = channelName;
    }

    @Override
    public void onGeneralMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        target.openConversation(conversation, channelKey, channelName);
    }

    @Override
    public void onStatusMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        target.openConversation(conversation, channelKey, channelName);
    }

    /** The caller hung up before the call was answered (the call-ended notice, type 39). */
    @Override
    public void onVideoChatEndNotice(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        target.openConversation(conversation, channelKey, channelName);
    }

    @Override
    public void onNotifyMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        target.openConversation(conversation, channelKey, channelName);
    }
}
