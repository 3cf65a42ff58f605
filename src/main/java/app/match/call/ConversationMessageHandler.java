/*
 * Forwards IM conversation messages to MatchCallPresenter during a match call. It extends
 * NoOpMessageEventListener and routes the general, status and notify callbacks to the single
 * presenter.handleConversationMessage method. bind supplies the conversation that is passed along
 * with each message.
 */
package app.match.call;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.core.im.source.entities.OldConversationMessage;

import app.im2.NoOpMessageEventListener;

public class ConversationMessageHandler extends NoOpMessageEventListener {

    private CombinedConversationWrapper conversation;
    private String peerId, roomId;
    private MatchCallPresenter presenter;

    public ConversationMessageHandler(MatchCallPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Call this before messages arrive; until then the conversation passed to the presenter is
     * null.
     */
    public void bind(CombinedConversationWrapper conversation, String peerId, String roomId) {
        this.conversation = conversation;
        this.peerId = peerId;
        this.roomId = roomId;
    }

    @Override
    public void onGeneralMessage(OldConversationMessage message, CombinedConversationWrapper cvs) {
        // The conversation forwarded here and in the two methods below is the one stored by bind,
        // not the cvs argument of the event.
        presenter.handleConversationMessage(message, conversation);
    }

    @Override
    public void onStatusMessage(OldConversationMessage message, CombinedConversationWrapper cvs) {
        presenter.handleConversationMessage(message, conversation);
    }

    @Override
    public void onNotifyMessage(OldConversationMessage message, CombinedConversationWrapper cvs) {
        presenter.handleConversationMessage(message, conversation);
    }

}
