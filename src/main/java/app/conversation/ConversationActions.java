/*
 * View contract for a conversation list: it receives one updated conversation, a full or appended
 * page with its user and unread count, and a hide-loading request.
 */
package app.conversation;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;

import java.util.List;

import app.main.mvp.MvpView;

public interface ConversationActions extends MvpView<Object> {

    void showConversationUpdate(CombinedConversationWrapper combinedConversationPair);

    void showConversations(List<CombinedConversationWrapper> combinedConversationWrappers, OldUser user, int unreadCount, boolean isLoadMore);

    void hideLoading();
}
