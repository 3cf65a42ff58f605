/*
 * Forwards video-call panel events to a match presenter: an accepted call opens a chat using the
 * call's channel and token, a declined call opens the conversation with its message id, and a
 * timeout does nothing.
 */
package chat;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import app.match.view.MatchPresenter;
import app.videocall.VideoCallPanel.VideoCallListener;

public class ConversationCallbackAdapter implements VideoCallListener {

    private MatchPresenter target;


    public ConversationCallbackAdapter(MatchPresenter target) {
        this.target = target;
    }

    @Override
    public void onAccept(CombinedConversationWrapper conversation, String av, String channelId, String token) {
        target.openChatWithUser(conversation, av, channelId, token);
    }

    @Override
    public void onDecline(CombinedConversationWrapper conversation, String channelId, String msgId) {
        target.openConversation(conversation, channelId, msgId);
    }

    @Override
    public void onTimeout(CombinedConversationWrapper conversation, String channelId, String msgId) {

    }

}
