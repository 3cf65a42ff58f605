/*
 * Declares one callback per kind of incoming conversation message. Each callback receives the raw
 * message together with the CombinedConversationWrapper it belongs to. All seventeen methods
 * return void, so an implementation can react to a message but cannot report back whether it
 * handled it.
 */
package app.im2;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.core.im.source.entities.OldConversationMessage;

/**
 * Implementors must supply every method; NoOpMessageEventListener offers empty bodies to extend
 * instead.
 */
public interface MessageEventListener {
    /**
     * Every method takes the message first and its conversation second; overrides bind by these
     * types and this order, not by parameter names.
     */
    void onVideoPermissionRequest(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onImageJumpMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onVideoCallAccepted(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onVideoCallMissed(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onVideoChatEnd(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onRedirectMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onVideoChatFinish(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onVideoPermissionRequestNotice(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onThumbnailJumpMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onOnlineTip(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onVideoChatEndNotice(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onGeneralMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onStatusMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onNotifyMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onEventMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onActionMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
    void onPromptMessage(OldConversationMessage oldConversationMessage, CombinedConversationWrapper conversation);
}
