package chat;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import app.discover.match.PcGirlCallPopup.ReceiveCallListener;
import app.match.view.MatchPresenter;

/**
 * Forwards the private-call bar's answers to the MatchPresenter. Accept opens a chat with the
 * call details; reject (also the bar's own timeout) ends the call in the conversation.
 */
public class PcGirlCallbackAdapter implements ReceiveCallListener {

    private MatchPresenter target;

    public PcGirlCallbackAdapter(MatchPresenter target) {
        this.target = target;
    }

    @Override
    public void onAccept(CombinedConversationWrapper conversation, String appKey, String roomId, String callId) {
        target.openChatWithUser(conversation, appKey, roomId, callId);
    }

    @Override
    public void onReject(CombinedConversationWrapper conversation, String appKey, String roomId) {
        target.openConversation(conversation, appKey, roomId);
    }
}
