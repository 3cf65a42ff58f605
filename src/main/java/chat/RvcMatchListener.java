package chat;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.OldMatch;

import app.block.BlockCase;
import app.match.view.MatchFragmentView;
import app.match.view.MatchPresenter;
import graphics.transform.UserSession;

/**
 * Hands the new-user match panel's call events to the match presenter: skips and exits go through
 * skipVideoChat, purchase prompts through showPurchaseDialog, the speaker toggle through
 * onReverseCameraClick and the report button to the view's showUserReport.
 */
public class RvcMatchListener implements ConversationView {

    private final MatchPresenter host;
    private final MatchFragmentView container;

    public RvcMatchListener(MatchPresenter host, MatchFragmentView container) {
        this.host = host;
        this.container = container;
    }

    // The new-user panel reports no accept, reject or timeout of its own.
    @Override
    public void onCallAccepted(long remainTime) {
    }

    @Override
    public void onCallRejected(long remainTime) {
    }

    @Override
    public void onCallTimeout(long remainTime) {
    }

    @Override
    public void skipVideoChat(String reason, String content, AppConstants.ReportCallback reportCallback) {
        host.skipVideoChat(reason, content, reportCallback);
    }

    // The matched call's block button: the block flow blocks the matched user, and its
    // BlockUserEvent skips the match.
    @Override
    public void blockMatchedUser() {
        OldMatch match = host.getMatch();
        if (match != null) new BlockCase("match", match.getUid(), UserSession.from(container.getAgoraActivity())).showBlockDialog();
    }

    @Override
    public void followMatchedUser() {
        host.followMatchedUser();
    }

    @Override
    public void hangUp() {
        host.hangUp();
    }

    @Override
    public void dismissCall() {
        host.dismissDialog();
    }

    @Override
    public void resetCall() {
        host.resetCall();
    }

    @Override
    public void showUserReport(boolean unused) {
        // Only the matched call's report button calls this.
        container.showUserReport(host.getCurrentUser());
    }

    @Override
    public void setVideoEnabled(boolean videoEnabled) {
        if (videoEnabled) {
            host.enableVideo();
        } else {
            host.disableVideo();
        }
    }

    @Override
    public void showPurchaseDialog(long video, AppConstants.ChatActionListener chatActionListener, String targetId) {
        host.showPurchaseDialog(chatActionListener, targetId);
    }

    @Override
    public void setSpeakerOn(boolean speakerOn) {
        host.onReverseCameraClick(!speakerOn);
    }
}
