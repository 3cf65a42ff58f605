package app.conversation;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;

import java.util.List;

import app.main.mvp.MvpView;

public interface ConversationView extends MvpView<Object> {
    /**
     * show the empty view
     */
    void showEmpty();

    /**
     * The presenter's onStart checks this together with its own flag to decide whether to call
     * onAppear.
     */
    boolean isVisible();

    /**
     * set conversation list
     *
     * @param combinedConversationWrappers list to be set,
     * @param hasMore                      true when the list is the result of loading more conversations
     */
    void showConversationList(List<CombinedConversationWrapper> combinedConversationWrappers, OldUser user, boolean hasMore);

    void showConversationUpdate(CombinedConversationWrapper combinedConversationPair);
}
