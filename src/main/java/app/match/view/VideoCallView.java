/*
 * Declares the video-call screen's contract and, like MatchPresenter, extends AppLifecycle. Most
 * methods are void commands. The rest read state back, such as isCameraOn, isMuted, isConnected,
 * getMatch, getUser, getAppConfig and getExtraParams. Several names repeat MatchPresenter's with
 * different arguments or return shapes, so the two interfaces are not interchangeable even where
 * they look alike.
 */
package app.match.view;

import android.view.SurfaceView;
import android.view.TextureView;

import app.main.mvp.AppLifecycle;

import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;

import java.io.File;
import java.util.Map;

import payment.googleplay.ResultCallback;

public interface VideoCallView extends AppLifecycle{
    void appendMessage(OldMatchMessage message);
    /**
     * Local video goes to a TextureView, while remote video goes to a SurfaceView, the same type
     * MatchPresenter.setupRemoteVideo takes.
     */
    void showLocalVideo(TextureView view, long uid);
    void showRemoteVideo(SurfaceView view, long uid);
    void showTip(String txt);
    void setMicMuted(boolean muted);
    boolean isCameraOn();
    boolean isVideoEnabled();

    void hangUp();

    void setElapsedTime(long seconds);
    void enableVideo();
    void disableVideo();

    /**
     * Takes three strings after the flag, where MatchPresenter.showMatchResult takes two.
     * showMatchSuccess puts two VIP flags ahead of the same three strings.
     */
    void showMatchResult(boolean success, String otherUserId, String otherAvatar, String userName);
    void showMatchSuccess(boolean isVip, boolean isSuperVip, String otherUserId, String otherAvatar, String userName);

    void followMatchedUser();
    void showNoMatch();

    boolean isPaused();

    void updateMatchProgress(int elapsedSeconds, long total, boolean animate);
    void setRemainingTime(int remainingSeconds);
    void hideCallUi();
    OnlineOption getOnlineOption();

    void setOnlineOption(OnlineOption onlineOption);

    void startPreview();

    void showReconnecting();
    void showRetry();

    boolean isSpeakerOn();
    void setSpeakerEnabled(boolean on);
    boolean isMuted();
    /**
     * The extra boolean enableVideo sits between totalSeconds and remoteOptionInt. A positional
     * call copied from MatchPresenter.applyCallSettings would pass an int where that boolean
     * belongs and fail to compile.
     */
    void applyCallSettings(boolean videoEnabled, boolean cameraMuted, boolean isGirl, boolean muted, long totalSeconds, boolean enableVideo, int remoteOptionInt);
    boolean isRecording();
    void clearMessages();
    void showEndCallDialog();
    void pause();
    void resume();

    void setCameraEnabled(boolean enableCamera);
    void switchCamera();
    void setFrontCamera(boolean front);
    void setMuted(boolean mute);
    void setLoadingVisible(boolean isGirl);
    boolean isLoading();
    boolean isStarted();
    void updateOnlineOption(OnlineOption option);
    /**
     * Called getUser here but getCurrentUser in MatchPresenter, and both return OldUser.
     */
    OldUser getUser();
    boolean isVipUser();

    void startCallTimer();

    void stopCall();
    void onPause();
    boolean isInBackground();
    OldMatch getMatch();
    boolean isConnected();
    void setMatch(OldMatch m);
    boolean isMatchActive();
    void setMatchState(int matchState);

    void setStatusText(String btnTxt);
    void showConnecting();
    void onCallConnected();

    boolean isViewGone();
    void setRating(int rateStars);
    void resetCall();
    void startMatching();
    void skipMatch();
    /**
     * Takes no user, unlike MatchPresenter.addFriend(OldUser), so the target is not passed in
     * through this signature.
     */
    void addFriend();

    void setCoins(int coins);
    void setTimeLimit(int timeoutSeconds);

    void showMessage(String title, String msg);
    void showImagePreview(File checkedFile);
    /**
     * Reports its outcome through a ResultCallback<Boolean>. Its other arguments match
     * MatchPresenter.uploadImage, which has no callback.
     */
    void uploadFile(File checkedFile, int imgW, boolean isHistory, String sessionType, ResultCallback<Boolean> callback);

    boolean isSayHiSent(boolean update);

    /**
     * Takes a match and a source string, while MatchPresenter.acceptMatch also takes a channel.
     */
    void startMatch(OldMatch match, String source);

    void showInfoDialog(String title, String content, String button);

    void showIncomingMessage(OldMatchMessage message);
    void showGiftPanel();
    void showBanNotice(PornBanInfo pornDetectResult);
    void showBanDialog(PornBanInfo pornDetectResult);
    void hideBanner();
    void showStoreItem(GetStoreItemResponse option, ChatActionListener listener, String pcgChannel, boolean pcgQuickSend);
    Map<String, String> getExtraParams();
    void showPurchaseDialog(ChatActionListener purchaseListener, String pcgChannel);
    void dismissDialog();
    GetStoreItemResponse getStoreItem();
    void setSendBtnEnabled(boolean chatMsg);
    AppConfigInformation getAppConfig();
}
