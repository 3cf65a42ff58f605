/*
 * Implements every MessageEventListener callback with an empty body. A subclass can therefore
 * override only the message kinds it cares about and inherit no action for all the others.
 */
package app.im2;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.core.im.source.entities.OldConversationMessage;

/**
 * Holds no fields, so an instance used as is ignores every message it is given.
 */
public class NoOpMessageEventListener implements MessageEventListener {

    /**
     * Neither argument is dereferenced here or in any other body below, so null arguments cause no
     * error unless a subclass override uses them.
     */
    @Override
    public void onVideoPermissionRequest(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onImageJumpMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onVideoCallAccepted(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onVideoCallMissed(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onVideoChatEnd(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onRedirectMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onVideoChatFinish(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onVideoPermissionRequestNotice(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onThumbnailJumpMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onOnlineTip(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onVideoChatEndNotice(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onGeneralMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onStatusMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onNotifyMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onEventMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    @Override
    public void onActionMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }

    /**
     * Adding a method to MessageEventListener needs a matching empty override here, or this
     * non-abstract class no longer compiles.
     */
    @Override
    public void onPromptMessage(OldConversationMessage messageModel, CombinedConversationWrapper conversation) {

    }
}
