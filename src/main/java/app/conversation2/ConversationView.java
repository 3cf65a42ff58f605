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
 * The one-to-one chat screen that ConversationPresenter drives.
 */
public interface ConversationView {

    void onMessageAdded(OldConversationMessage message);

    void onMessagesChanged(List<OldConversationMessage> messages, boolean scrollToEnd, boolean hasMore);

    void onMessageUpdated(String messageId, OldConversationMessage message);

    void onConversationLoaded(CombinedConversationWrapper wrapper, OldMatchUser user, boolean fromConfig,
                              AppConfigInformation information, OldUser currentUser);

    void onConversationChanged(CombinedConversationWrapper wrapper);

    void onNotificationMuteChanged(CombinedConversationWrapper wrapper, boolean muted);

    void onAppConfigLoaded(AppConfigInformation information, OldUser user);

    void onAvatarChanged(OldUser user);

    void onUserInfoLoaded(GetUserBean userBean);

    void onUserSelected(User user, String source);

    void onDataRefreshed(boolean unlocked);

    void onKeyboardStateChanged(boolean unlocked, int price);

    void onUnlockRequested();

    void onUnlockDialogRequested(OldUser user, Conversation conversation, int source);

    void onGiftSelected(StoreTip storeTip, ChatActionListener actionSource, AppConfigInformation.Gift gift);

    void onGiftDisplayed(AppConfigInformation.Gift gift, boolean success, OldUser user, CombinedConversationWrapper wrapper);

    void sendPcCardRequest(CombinedConversationWrapper wrapper, AppConfigInformation information, String source, int price);

    void showDialogForUser(CombinedConversationWrapper wrapper, OldMatchUser user);

    void showInputTip();

    void hideInputTip();

    void resumePendingCard();

    void initQuickMessages();

    void hideQuickMsgBar();

    void hideRefreshing();

    void onReportDone();

    void onReloadRequested();

    void refreshDisplay();

    void showReportTips();

    void closeChatPage();

    void closeChat();

    boolean isActivityMissing();

    View findViewById(int id);
}
