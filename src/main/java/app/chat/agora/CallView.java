/*
 * Declares the call controller's contract: the call lifecycle (init, join, start, stop, cancel,
 * close), in-call actions such as gifts, purchases, follow and report, and handlers for peer
 * messages. AgoraEventListener and CallMessageForwarder feed it RTC and IM events, and
 * openCallScreen binds it to a PcCallView and an activity.
 */
package app.chat.agora;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;

import app.main.mvp.AppLifecycle;

import java.io.File;

public interface CallView extends AppLifecycle {

    void close();

    void cancelCall(boolean actively);

    boolean isConnected();

    void initCall();

    void joinCall();

    void switchCamera();

    void setSource(String source);

    void start();

    /**
     * AgoraEventListener calls this with false, on the main thread, when the current peer goes
     * offline.
     */
    void stop(boolean sendBySDK);

    void sendChatMessage(String text);

    void onPause();

    void onResume();

    void report(File file, int reason, boolean isReportedVideo);

    void openCallScreen(CombinedConversationWrapper conversation, String channelName, String roomId, boolean autoAnswer, String pushSource, PcCallView view, BaseAgoraActivity activity);

    void openGiftDialog();

    void updateCallDuration(long timeElapsed);

    void blockReceiver();

    void follow();

    void purchaseStoreItem(AppConstants.ChatActionListener channel, String source);

    /**
     * Takes a long, so the int uids from RTC callbacks widen without loss; the listeners drop any
     * event for which this returns false.
     */
    boolean isCurrentUser(long uid);

    void handleMatchMessage(OldMatchMessage message);

    void buyStoreItem(GetStoreItemResponse response, AppConstants.ChatActionListener listener, String source, boolean alerted);

    void onConversationMessage(CombinedConversationWrapper conversation, String preInfo, String source);

    void declineIncomingCall(CombinedConversationWrapper conversation);

    void acceptCall(int originalPrice, int discountPrice);

    void onRemoteStreamRecovered();

    void handleSendGiftMessage(OldMatchMessage message);

    void handleAskGiftMessage(OldMatchMessage message);

    /**
     * Fed both by IM commands through CallMessageForwarder and by RTC stream messages of type 14
     * through AgoraEventListener.
     */
    void handleEnterForeground(OldMatchMessage message);

    void handleEnterBackground(OldMatchMessage message);

}
