/*
 * Declares the operations a match presenter exposes: void commands, plus state queries such as
 * isMatching, isCalling, isConnected and isMuted that return booleans. A view hands itself and its
 * BaseAgoraActivity to the presenter through attachView. Like VideoCallView, it extends
 * AppLifecycle. Many of its names repeat VideoCallView's, such as appendMessage, hangUp,
 * updateMatchProgress and applyCallSettings, but some signatures differ, so calls cannot always be
 * forwarded unchanged. Only signatures are declared, so call order and threading are left to the
 * implementation.
 */
package app.match.view;

import android.view.SurfaceView;

import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.AppConstants.ReportCallback;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;

import java.io.File;

import app.main.mvp.AppLifecycle;

public interface MatchPresenter extends AppLifecycle{
    void start();
    void stop();
    /**
     * Identifies the other side only by a String id, whereas startVideoCall takes both a numeric
     * otherUid and a String userId.
     */
    void handleCallResult(boolean retry, String otherUserId);

    void stopCall();
    void skipMatch();
    void retryConnect();
    void disconnect();
    void resetCall();
    void addFriend(OldUser currentUser2);
    void saveImage(File imageFile);
    void handleBan(PornBanInfo pornDetectResult);
    void showStoreItem(GetStoreItemResponse storeItem, ChatActionListener listener, String pcgChannel, boolean pcgQuickSend);
    void skipVideoChat(String reason, String content, ReportCallback callback);

    /**
     * This method and the on…Message handlers below each take a single OldMatchMessage. The caller
     * chooses which handler runs; overload resolution plays no part.
     */
    void onReceiveMessage(OldMatchMessage message);
    boolean isMatching();
    /**
     * Same parameters as VideoCallView.showRemoteVideo, a SurfaceView and a long uid, so the two
     * line up argument for argument.
     */
    void setupRemoteVideo(SurfaceView view, long uid);
    void switchCamera();
    void setOnlineOption(OnlineOption onlineOption);
    boolean isCalling();
    void openStore();
    void closeStore();
    void sendMessage(OldMatchMessage message);
    /**
     * Its first four arguments match VideoCallView.uploadFile, but it returns void and has no
     * ResultCallback, so this signature gives the caller no outcome.
     */
    void uploadImage(File imageFile, int imgW, boolean isHistory, String sessionType);
    void onGiftMessage(OldMatchMessage message);
    void onLikeMessage(OldMatchMessage message);
    boolean isMuted();
    GetStoreItemResponse getStoreItem();
    void followMatchedUser();
    void onMatchTimeout();
    void onReverseCameraClick(boolean inRoom);
    void refreshCoins();
    void hideCallUi();
    /**
     * Unlike setOnlineOption, this takes a ChatActionListener alongside the new option.
     */
    void changeOnlineOption(OnlineOption onlineOption, ChatActionListener listener);
    void setMatch(OldMatch match);
    void startPreview();
    void showMessage(String title, String msg);
    /**
     * Receives the view and its activity in one call. MatchFragmentView also has attachActivity
     * and getAgoraActivity for the activity alone.
     */
    void attachView(MatchFragmentView view, BaseAgoraActivity activity);
    OldMatch getMatch();
    void startVideoCall(long otherUid, String otherAvatar, String userName, String userId, boolean isSuperVip, String pcgChannel);
    void showReconnecting();
    void onRemoteUserLeft();
    void onFirstFrameRendered();
    void openConversation(CombinedConversationWrapper wrapper, String source, String from);
    boolean isFriend();
    void clearMessages();
    OnlineOption getOnlineOption();
    void onTextMessage(OldMatchMessage message);
    void onEmojiMessage(OldMatchMessage message);
    void onTranslateMessage(OldMatchMessage message);
    /**
     * success is a boxed Boolean, so null can be passed, and unboxing it without a null check
     * throws NullPointerException.
     */
    void onMessageSent(OldMatchMessage message, Boolean success);
    void submitReport(String reason, String content, ReportCallback callback);
    void onAddFriendMessage(OldMatchMessage message);
    void onSkipMessage(OldMatchMessage message);
    boolean isLoading();
    void onConnectionLost();
    boolean isConnected();
    void showEndCallDialog();
    void toggleSpeaker();
    void onCameraMessage(OldMatchMessage message);
    boolean isInBackground();
    void onCountdownFinished();
    void appendMessage(OldMatchMessage message);
    void startCallTimer();
    void showConnecting();
    /**
     * Same signature as VideoCallView.updateMatchProgress. MatchView2's method of the same name
     * takes (boolean, long) instead.
     */
    void updateMatchProgress(int elapsedSeconds, long total, boolean animate);
    void cancelMatch();
    void onCallConnected();
    void startMatching();
    void showTip(String txt);
    void showGiftPanel();
    void acceptMatch(OldMatch match, String source, String channel);
    void showBanDialog(PornBanInfo pornDetectResult);
    void onMatchResult(boolean success, OldMatch match);
    OldUser getCurrentUser();
    /**
     * Takes six arguments, while VideoCallView.applyCallSettings takes seven. Forwarding from here
     * means supplying the extra boolean yourself.
     */
    void applyCallSettings(boolean videoEnabled, boolean cameraMuted, boolean isGirl, boolean muted, long totalSeconds, int remoteOptionInt);
    void leaveMatch();
    void refreshMatchCount();
    /**
     * onPause/onResume and pause/resume are two separate pairs with identical empty signatures,
     * and an implementation has to define all four.
     */
    void onPause();
    void onResume();
    void onBackPressed();
    void enableVideo();
    void pause();
    void showPurchaseDialog(ChatActionListener purchaseListener, String pcgChannel);
    void disableVideo();
    void hangUp();
    void setFrontCamera(boolean front);
    void restartMatch();
    boolean isVipUser();
    void resume();
    void showMatchResult(boolean success, String title, String content);
    void openChatWithUser(CombinedConversationWrapper wrapper, String source, String from, String content);
    void onStickerMessage(OldMatchMessage message);
    void releaseCamera();
    void dismissDialog();
    void reconnect();
    void stopPreview();
    void setCameraEnabled(boolean enableCamera);
    void onSystemMessage(OldMatchMessage message);
    void onPcgMessage(OldMatchMessage message);
    void loadStoreItems();
    void showRateDialog();
}
