package chat;

import com.renmeto.videochat.app.AppConstants;

/**
 * What the new-user match panel calls back: lock-timer ticks, skips, the block, follow and report
 * buttons, purchase prompts, and video and speaker toggles.
 */
public interface ConversationView {

    void onCallAccepted(long remainTime);

    void onCallRejected(long remainTime);

    void onCallTimeout(long remainTime);

    void skipVideoChat(
            String reason,
            String content,
            AppConstants.ReportCallback reportCallback);

    void blockMatchedUser();

    void followMatchedUser();

    void hangUp();

    void dismissCall();

    void resetCall();

    void showUserReport(boolean unused);

    void setVideoEnabled(boolean videoEnabled);

    /**
     * Shows the purchase dialog for this listener and target id; video is not used.
     */
    void showPurchaseDialog(long video, AppConstants.ChatActionListener chatActionListener, String targetId);

    void setSpeakerOn(boolean speakerOn);
}
