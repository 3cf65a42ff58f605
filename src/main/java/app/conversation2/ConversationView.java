package app.conversation2;

import android.view.View;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;
import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.data.userprofile.GetUserBean;

import java.util.List;

import app.store.StoreTip;

/**
 * The 1:1 chat screen that ConversationPresenter drives.
 */
public interface ConversationView {

    /** The conversation (or, before one exists, the match) to show, with the app config and the current user. */
    void bindConversation(CombinedConversationWrapper wrapper, OldMatchUser matchUser, boolean fromConfig,
                          AppConfigInformation configInfo, OldUser currentUser);

    void onConfigLoaded(AppConfigInformation configInfo, OldUser user);

    void onCurrentUserChanged(OldUser user);

    void updatePeerInfo(GetUserBean partner);

    /** A page of history; isFirstPage replaces the list. */
    void appendMessages(List<OldConversationMessage> messages, boolean isFirstPage, boolean supportTranslation);

    void addMessage(OldConversationMessage message);

    /** A translated text for a message, or null when the translation failed. */
    void onTranslationResult(String translated, OldConversationMessage message);

    void scrollToBottom();

    void showEmptyState();

    void onHistoryEnd();

    void clearTypingState();

    void showLoading();

    void hideLoading();

    void showUnlockedState(boolean unlocked);

    void updateUnlockState(boolean unlocked, int unlockPrice);

    void showUnlockDialog(OldUser user, Conversation conversation, int unlockPrice);

    void onUnlockConfirmed();

    void onGiftSent(AppConfigInformation.Gift gift, boolean asked, OldUser currentUser, CombinedConversationWrapper wrapper);

    void onGiftPurchaseNeeded(StoreTip purchaseInfo, ChatActionListener entryPoint, AppConfigInformation.Gift gift);

    void showCallFeeDialog(CombinedConversationWrapper wrapper, AppConfigInformation configInfo, String callSource, int price);

    void showPcGuideDialog(User user, String source);

    void showReportDialog(CombinedConversationWrapper wrapper, OldMatchUser matchUser);

    void onReportDone();

    void onDeleteSuccess();

    void updateMuteState(CombinedConversationWrapper wrapper, boolean muted);

    void onMuteError(CombinedConversationWrapper wrapper);

    void refreshFavouriteState();

    void showUnavailable();

    void onLoginRequired();

    /** Opens the user card that arrived while the screen was paused. */
    void resumePendingCard();

    /** True when the screen has lost its activity (dialogs then treat their state as lost). */
    boolean consumeBackPress();

    View findViewById(int id);
}
