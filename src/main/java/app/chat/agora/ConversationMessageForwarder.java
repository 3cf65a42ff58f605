/*
 * Notifies CallView of conversation activity: general, status and notify messages all trigger the
 * same onConversationMessage call. That call carries the conversation, source and target stored by
 * setConversation, not the message or wrapper the event delivered.
 */
package app.chat.agora;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.core.im.source.entities.OldConversationMessage;

import app.im2.NoOpMessageEventListener;

public class ConversationMessageForwarder extends NoOpMessageEventListener {

    private CallView callView;

    /**
     * Kept until the next setConversation call replaces it; nothing here clears it.
     */
    private CombinedConversationWrapper conversation;
    private String conversationSource;
    private String conversationTarget;

    public ConversationMessageForwarder(CallView callView) {
        this.callView = callView;
    }

    /**
     * Must run before events arrive, or the three forwarded values are still null.
     */
    public void setConversation(CombinedConversationWrapper conversation, String source, String target) {
        this.conversation = conversation;
        this.conversationSource = source;
        this.conversationTarget = target;
    }

    @Override
    public void onGeneralMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        callView.onConversationMessage(conversation, conversationSource, conversationTarget);
    }

    @Override
    public void onStatusMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        callView.onConversationMessage(conversation, conversationSource, conversationTarget);
    }

    @Override
    public void onNotifyMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        callView.onConversationMessage(conversation, conversationSource, conversationTarget);
    }

}
