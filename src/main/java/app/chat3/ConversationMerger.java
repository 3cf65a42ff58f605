package app.chat3;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;

import java.util.Collections;
import java.util.List;

import app.callback.FetchCallback;

/**
 * Brings the conversations held with a conversation's relation user up to date from the server
 * (after an intimacy change, for example) and hands them on.
 */
public final class ConversationMerger {

    private ConversationMerger() {
    }

    /** Refreshes the conversations with the wrapper's relation user, as after opening it. */
    public static void merge(OldUser user, CombinedConversationWrapper wrapper,
                             FetchCallback<List<CombinedConversationWrapper>> callback) {
        fetchRelatedConversations(user, wrapper, callback);
    }

    static void fetchRelatedConversations(OldUser user, CombinedConversationWrapper wrapper,
                                          final FetchCallback<List<CombinedConversationWrapper>> callback) {
        if (user == null || wrapper == null || wrapper.getRelationUser() == null) {
            callback.onError("no relation user");
            return;
        }
        ConversationManager.getInstance().fetchConversationByUid(wrapper.getRelationUser().getUid(),
                new FetchCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper related) {
                        callback.onFetched(Collections.singletonList(related));
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }
                });
    }
}
