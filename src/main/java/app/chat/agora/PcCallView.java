/*
 * Lists the callbacks a call screen implements so the CallView controller can drive it. These
 * cover call states from waiting and connecting through connected, no answer, rejection and
 * closing, plus balance, store, gift, follow, report and chat updates. It is an MvpView of
 * CallView, and CallView.openCallScreen receives an instance of it together with the activity.
 */
package app.chat.agora;

import android.view.TextureView;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.report.ReportReason;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;

import java.util.List;

import app.store.StoreTip;

import app.main.mvp.MvpView;

public interface PcCallView extends MvpView<CallView> {

    /**
     * Given an empty default body, so implementers need only handle the call-specific callbacks
     * below.
     */
    @Override
    default void onDataLoaded(CallView data) {
    }

    void onRejected();

    void onAutoHangUp();

    void onReportResult(boolean success);

    void onCalleeInfo(OldUser calleeInfo);

    void onUserLoaded(OldUser calleeInfo, CombinedConversationWrapper conversation);

    void onMatchStage(boolean show, CombinedConversationWrapper wrapper);

    void onGemOut(long leftSeconds, GetStoreItemResponse storeItem);

    void onPurchaseIconShow(long leftSeconds, GetStoreItemResponse storeItem);

    void onConnecting();

    void onNeedLogin();

    void switchCamera();

    void onGiftSent(StoreTip storeTip, AppConstants.ChatActionListener actionListener, AppConfigInformation.Gift giftItem);

    void onGiftClosed();

    /**
     * Receives the video as a TextureView together with the user and their relation wrapper in one
     * call.
     */
    void onConnected(TextureView textureView, OldUser user, RelationUserWrapper wrapper);

    void onCancelled();

    void setReportReasons(List<ReportReason> reportReasons);

    void onWaiting(OldUser caller, CombinedConversationWrapper conversation);

    void onProgressFinished(String text);

    void onMoneyChecked(int amount, boolean result);

    void onVideoReceived(CombinedConversationWrapper conversation, String callerType, String channelKey, String source);

    /**
     * countdownOrPercent is a long, while the money methods take int. This interface does not fix
     * its unit.
     */
    void onInsufficientBalance(long countdownOrPercent, int balance, AppConstants.ChatActionListener action, String source);

    void onNoAnswer();

    void showSystemMessage(OldUser user, String text);

    void onBalanceLow();

    void onHangUpRequested();

    void onFollowStatus(RespListCheckPCGStatus status);

    void onStoreClosed();

    /**
     * Prices and coin counts are int here, as in CallView.acceptCall.
     */
    void setDiscountPrice(int discountPrice);

    void onGiftPicked(AppConfigInformation.Gift gift, boolean self, OldUser user, CombinedConversationWrapper conversation);

    void setCoinsCount(int coins);

    void showFollowSuccess();

    void onClosed();

    void onCallDetectStop();

    void showChatMessage(CombinedConversationWrapper conversation, String text, String translated);
}
