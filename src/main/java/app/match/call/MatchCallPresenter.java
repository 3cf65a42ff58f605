/*
 * Declares the presenter side of the match call screen. It takes callbacks from AgoraMatchListener
 * and ConversationMessageHandler, and lifecycle calls from AppLifecycle.
 */
package app.match.call;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.core.im.source.entities.OldConversationMessage;

import app.main.mvp.AppLifecycle;

public interface MatchCallPresenter extends AppLifecycle {

    /**
     * Takes a long, while AgoraMatchListener passes an int uid that widens implicitly.
     */
    void onUserJoined(long userId);

    void onVideoReceived(int userId);

    void onTextMessage(OldMatchMessage message);

    void onSendGiftMessage(OldMatchMessage message);

    void onAskGiftMessage(OldMatchMessage message);

    void onBackgroundMessage(OldMatchMessage message);

    void onForegroundMessage(OldMatchMessage message);

    void onBusyMessage(OldMatchMessage message);

    void onMatchCancelled(OldMatchMessage message);

    void onMatchSkipped(OldMatchMessage message);

    void handleConversationMessage(OldConversationMessage message, CombinedConversationWrapper conversation);

    void stop(boolean self);

    /**
     * AgoraMatchListener checks this before every RTC event it handles, so it decides whose events
     * reach the other methods.
     */
    boolean isCurrentUid(long userId);
    
}
