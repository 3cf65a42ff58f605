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

/**
 * View side of a PC flow, typed with CallView as its MvpView parameter. CallView.openCallScreen
 * receives one of these.
 */
public interface PcCallView extends MvpView<CallView> {

    void showPcGuide();

    void hidePcGuide();

    void setCameraEnabled(boolean enabled);

    void showUserInfo(OldUser user);

    void showUserProfile(OldUser user, String source);

    void onUserConversation(OldUser user, CombinedConversationWrapper conversation);

    void setConversationVisible(boolean active, CombinedConversationWrapper conversation);

    /**
     * Store and gift items are tied to the remote user's long uid, not to a conversation.
     */
    void showStoreItem(long uid, GetStoreItemResponse storeItem);

    void showGiftItem(long uid, GetStoreItemResponse giftItem);

    void onPcReady();

    void onPcEnded();

    void showPcMatching();

    void hideWaiting();

    void showRetry();

    void showPcStatus(RespListCheckPCGStatus status);

    void showNoPcHint();

    /**
     * Takes whole seconds, like setCountdown.
     */
    void showCountdown(int seconds);

    void showStoreTip(StoreTip storeTip, AppConstants.ChatActionListener actionListener, AppConfigInformation.Gift giftItem);

    void onNoMorePc();

    void showGiftSent(AppConfigInformation.Gift gift, boolean self, OldUser user, CombinedConversationWrapper conversation);

    void setWaitingCount(int number);

    void showRemoteView(TextureView textureView, OldUser user, RelationUserWrapper wrapper);

    void showPcUnavailable();

    void showPcFinished();

    void onClosed();

    void showReportReasons(List<ReportReason> reportReasons);

    void showReportDialog(OldUser user, CombinedConversationWrapper conversation);

    void onPcRetry();

    void showToast(String text);

    /**
     * With shouldCountdown false, a seconds value can be shown without counting down.
     */
    void setCountdown(int seconds, boolean shouldCountdown);

    void showConversationInfo(CombinedConversationWrapper conversation, String preInfo, String source);

    void showPcChatTip(CombinedConversationWrapper conversation, String preInfo, String source, String message);

    /**
     * delay is a long, while the countdown methods take int seconds. This interface does not fix
     * delay's unit.
     */
    void showRewardPrompt(long delay, int priceLabel, AppConstants.ChatActionListener action, String source);

    void onPcFinish();
}
