/*
 * Keeps the state of one random-match call and drives it from the match request to the room and
 * back, for MatchPresenter2, which calls in through VideoCallView and gets the room's IM messages
 * back. onCreate registers the IM and RTC listeners and loads the user, app config and match
 * options, and onDestroy removes both listeners and stops the call, so the two calls must be
 * paired. startMatching posts a match request and arms a wait timer. startMatch joins the matched
 * room's channel, and a successful start-of-match answer leads to onCallConnected. skipMatch,
 * stopCall, hangUp, pause and showNoMatch all leave a room through leaveRoom, which clears the
 * match so that later room messages are dropped.
 */
package app.match.view;

import android.view.SurfaceView;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.MatchRoom;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.response.GetOldOtherUserV2Response;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.rvc.dialog.MatchWarningDialog;
import com.renmeto.videochat.app.mvp.rvc.entry.IMMatchMessageData;
import com.renmeto.videochat.app.mvp.rvc.entry.req.CancelMatchRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.SendOnlineMatchRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.req.StartOfMatchRequest;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.StartMatchResponse;
import com.renmeto.videochat.app.mvp.rvc.entry.resp.StartOfMatchResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AgoraChannelManager;
import app.config.AppInfoManager;
import app.config.ImMessageManager;
import app.config.PornBanManager;
import app.config.RemoteConfigManager2;
import app.config.RtcEventDispatcher;
import app.config.SessionManager;
import app.callback.FetchCallback;
import app.im2.IMCommandDispatcher;
import app.match.MatchStageTracker;
import app.match.OnlineOptionThread;
import app.match.SelveRenSession;
import app.match.task.RoomScreenshotTask;
import app.match.task.StopRoomTask;
import app.momento.GenderFilterHelper;
import app.util.ApiClient2;
import com.renmeto.videochat.lite.R;
import follow.FollowActions;
import io.agora.rtc2.RtcEngine;
import kotlin.Unit;
import app.util.GsonUtils;
import app.util.MainThread;
import app.util.PictureUploader;
import app.util.ResponseUtils;
import app.util.TaskScheduler;
import app.util.TimeUtils;
import payment.googleplay.ResultCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.ToastUtils;

/**
 * The call side of the random match screen behind MatchPresenter2: it holds the current match and
 * call state, asks the server for a match, runs the RTC channel of a match, and hands the match
 * room's IM messages to MatchPresenter2.
 */
public class RvcMatchPresenter implements VideoCallView {

    private static final Logger log = LoggerFactory.getLogger(RvcMatchPresenter.class);
    /** The wait for a match, then for the matched room to connect (match_max_wait_time). */
    private static final String MATCH_WAIT = "match_max_wait";
    /**
     * Tag under which every room screenshot task of the current match is posted, so leaveRoom can
     * cancel all of them in one call.
     */
    private static final String ROOM_SHOOT = "match_room_shoot";

    /**
     * The owning presenter: room messages, the search countdown and the room tasks all report back
     * to it.
     */
    private final MatchPresenter2 presenter;
    /**
     * view and activity are set to null in onDestroy, so every use checks for null first; isMuted
     * and isViewGone treat a null view as a screen that is gone.
     */
    private MatchFragmentView view;
    private BaseAgoraActivity activity;

    /**
     * The room the user is in, or null while waiting or idle; the room listener drops messages
     * while it is null, and leaveRoom resets it.
     */
    private OldMatch match;
    private OnlineOption onlineOption;
    private OldUser user;
    private AppConfigInformation appConfig;
    private GetStoreItemResponse storeItem;
    /**
     * The server's token for the pending match request. It is stored only from a successful answer
     * that arrives while no room is held, and cancelRequest clears it; resume reads null as "no
     * request pending".
     */
    private String matchToken;
    /**
     * The source passed to startMatch, reported as "source" by getExtraParams; leaveRoom does not
     * clear it.
     */
    private String matchSource;

    /**
     * Set by startMatching and cleared by a failed request or stopCall. leaveRoom leaves it set,
     * so a skip keeps matching, and resume and setCameraEnabled only act while it is true.
     */
    private boolean started;
    private boolean inBackground;
    /**
     * Set by onCallConnected and cleared by leaveRoom; the end-of-match record is only sent for a
     * room that reached this state.
     */
    private boolean connected;
    private boolean loading;
    private boolean muted;
    private boolean micMuted;
    /**
     * Speaker, camera, video and front camera start out on, matching the engine's usual start
     * state.
     */
    private boolean speakerOn = true;
    private boolean cameraOn = true;
    private boolean videoEnabled = true;
    private boolean frontCamera = true;
    private boolean recording;
    /**
     * Reset for each room by leaveRoom; isSayHiSent reads it and can set it in the same call.
     */
    private boolean sayHiSent;
    private boolean sendBtnEnabled;
    private int matchState;
    private int rating;
    private int coins;
    private int timeLimit;
    private long elapsedSeconds;
    /**
     * Server time at onCallConnected; endMatch copies it before its session starts.
     */
    private long connectedAt;

    /** Room messages of the current match go to the presenter's handlers. */
    private final IMCommandDispatcher.MatchListener roomListener = new IMCommandDispatcher.NoOpMatchListener() {
        /** The server's "match_msg": the matched room, with its users, as a JSON string under "data". */
        @Override
        public void onOldMatchCommand(String message, String source) {
            // Two parses are needed: first the IM envelope, then its data field, which holds the
            // room as a JSON string of its own. A null at either level drops the message.
            IMMatchMessageData data = GsonUtils.fromJson(message, IMMatchMessageData.class);
            OldMatch matched = data == null ? null : GsonUtils.fromJson(data.getData(), OldMatch.class);
            // A MatchRoom cannot be built without the user list, so a room without one is ignored
            // rather than accepted.
            if (matched == null || matched.getMatchUserResponseList() == null) return;
            List<OldMatchUser> users = new ArrayList<>();
            // Each server user is converted to the OldMatchUser form that MatchRoom takes, keeping
            // the server's order.
            for (GetOldOtherUserV2Response u : matched.getMatchUserResponseList()) users.add(u.toOldMatchUser());
            matched.setMatchRoom(new MatchRoom(users, null));
            // The channel name also serves as the room id passed to the presenter.
            presenter.acceptMatch(matched, source, matched.getChannelName());
        }

        /** A match ban from the server stops matching and shows the ban panel; its end hides the panel. */
        @Override
        public void onMatchBan(PornBanInfo banIMInfo) {
            // Only type 1 disconnects, and it does so before the ban info is handed on; any other
            // type reaches handleBan as null.
            if (banIMInfo.getBanImType() == 1) presenter.disconnect();
            presenter.handleBan(banIMInfo.getBanImType() == 1 ? banIMInfo : null);
        }

        @Override
        public void onNewMessage(OldMatchMessage data) {
            // Every room-message handler below makes this same check, so messages that arrive
            // before a room is taken or after leaveRoom are dropped.
            if (match != null) presenter.onReceiveMessage(data);
        }

        @Override
        public void onReceiveTextMessage(OldMatchMessage data) {
            if (match != null) presenter.onTextMessage(data);
        }

        @Override
        public void onMatchAccepted(OldMatchMessage data) {
            if (match != null) presenter.appendMessage(data);
        }

        @Override
        public void onGiftMessage(OldMatchMessage data) {
            if (match != null) presenter.onGiftMessage(data);
        }

        @Override
        public void onLikeRequest(OldMatchMessage data) {
            if (match != null) presenter.onLikeMessage(data);
        }

        @Override
        public void onLeaveRoom(OldMatchMessage data) {
            if (match != null) presenter.onSkipMessage(data);
        }

        @Override
        public void onGemPaid(OldMatchMessage data) {
            if (match != null) presenter.onEmojiMessage(data);
        }

        @Override
        public void onRoomEvent(OldMatchMessage data) {
            if (match != null) presenter.onPcgMessage(data);
        }

        @Override
        public void onEnterBackground(OldMatchMessage data) {
            if (match != null) presenter.onStickerMessage(data);
        }

        @Override
        public void onEnterForeground(OldMatchMessage data) {
            if (match != null) presenter.onCameraMessage(data);
        }

        /** The server warns the user about the match (IM conversation message type 73). */
        @Override
        public void onMatchWarn() {
            // The dialog needs the activity's fragment manager, so once onDestroy clears activity
            // the warning is no longer shown.
            if (activity != null) new MatchWarningDialog().showDialog(activity.getSupportFragmentManager());
        }
    };

    /** The matched user joins the room's channel: her video is set up in the room's frame. */
    private final RtcEventDispatcher.RtcEventAdapter rtcListener = new RtcEventDispatcher.RtcEventAdapter() {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The engine calls back off the main thread, so the view work moves to the main
            // thread, and match and view are read only after that hop.
            MainThread.runOnMainThread(() -> {
                // The room may have been left, or the screen destroyed, between the join and this
                // run; in either case nothing is added.
                FrameLayout frame = match == null || view == null ? null : (FrameLayout) view.findViewById(R.id.fl_video);
                if (frame == null) return;
                // A new TextureView replaces whatever the frame held, so a repeated join leaves
                // one video view rather than two.
                TextureView video = RtcEngine.CreateTextureView(frame.getContext());
                frame.removeAllViews();
                frame.addView(video);
                presenter.applySurface(video);
            });
        }
    };

    /**
     * Only stores its collaborators; no listener is registered until onCreate.
     */
    public RvcMatchPresenter(MatchPresenter2 presenter, MatchFragmentView view, BaseAgoraActivity activity) {
        this.presenter = presenter;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onCreate() {
        // The user is read only here; this class never reads it again.
        user = SessionManager.getInstance().getCurrentUser();
        // The config arrives asynchronously, so until it does appConfig is null and
        // showMatchPreview receives null.
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation config) {
                appConfig = config;
            }

            @Override
            public void onError(String reason) {
                log.debug("app config not loaded: {}", reason);
            }
        });
        ImMessageManager.getInstance().getListenerRegistry().addMatchListener(roomListener);
        AgoraChannelManager.getInstance().getEventDispatcher().addListener(rtcListener);
        OnlineOptionThread.getInstance().getOnlineOption(new FetchCallback<OnlineOption>() {
            @Override
            public void onFetched(OnlineOption option) {
                MainThread.runOnMainThread(() -> {
                    // The fetched option only fills an empty slot: if the user already set an
                    // option, it is not overwritten. Running on the main thread keeps this check
                    // in step with setOnlineOption calls from the UI.
                    if (onlineOption == null && option != null) setOnlineOption(option);
                });
            }

            @Override
            public void onError(String reason) {
                log.debug("match options not loaded: {}", reason);
            }
        });
    }

    @Override
    public void onStart() {
        // inBackground follows onStart and onStop and is only read through isInBackground.
        inBackground = false;
    }

    @Override
    public void onStop() {
        inBackground = true;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        ImMessageManager.getInstance().getListenerRegistry().removeMatchListener(roomListener);
        AgoraChannelManager.getInstance().getEventDispatcher().removeListener(rtcListener);
        // stopCall runs before view is cleared, so it can still empty the video frame and hide the
        // progress indicator.
        stopCall();
        view = null;
        activity = null;
    }

    // ---- matching ----

    @Override
    public void startMatching() {
        // The request carries the token and, once options are loaded, the gender, regions and
        // location; without options no filter block is sent.
        SendOnlineMatchRequest request = new SendOnlineMatchRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        if (onlineOption != null) {
            SendOnlineMatchRequest.SetOnlineOptiion option = new SendOnlineMatchRequest.SetOnlineOptiion();
            option.setGender(onlineOption.getGender());
            option.setRegionList(onlineOption.getRegionList());
            option.setLocation(onlineOption.getLocation());
            request.setSetOnlineOptiion(option);
        }
        // started and the loader are set before the network call, so the waiting state shows at
        // once.
        started = true;
        setLoadingVisible(true);
        if (view != null) view.showMatchPreview(appConfig, user, onlineOption);
        // If no room arrives within the configured wait, presenter.onCountdownFinished runs.
        // startMatch replaces this timer under the same tag, and a failure or stopCall cancels it.
        TaskScheduler.postDelayed(presenter::onCountdownFinished, RemoteConfigManager2.getInstance().getMatchMaxWaitTime(), MATCH_WAIT);
        ApiClient2.getApiService().sendOnlineMatchRequest(request).enqueue(new Callback<HttpResponse<StartMatchResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<StartMatchResponse>> call, Response<HttpResponse<StartMatchResponse>> response) {
                MainThread.runOnMainThread(() -> {
                    // Handled on the main thread because every branch touches the view or the
                    // presenter's fields.
                    if (!ResponseUtils.isSuccessful(response)) {
                        // refused while banned from matching: the ban panel shows the ban
                        if (ResponseUtils.isLimitExceeded(response) && PornBanManager.Companion.getInstance().isBanned()) {
                            presenter.handleBan(PornBanManager.Companion.getInstance().getBanInfo());
                        }
                        // too few coins for the paid gender filter: the store
                        if (ResponseUtils.isInsufficientGems(response)) presenter.changeOnlineOption(onlineOption, ChatActionListener.discovery_cost);
                        // Every refusal, including the ban and gem cases above, ends in onFailure
                        // with a null throwable, which cancels the wait timer, clears started and
                        // shows the retry button.
                        onFailure(call, null);
                    } else {
                        // a paid gender filter is charged with the request: the balance is read again
                        SessionManager.getInstance().refreshUser();
                        // A room may already have arrived over IM before this answer. In that case
                        // the token is not stored, so cancelRequest sends nothing for it later.
                        if (match == null) matchToken = response.body().getData().getMatchToken();
                    }
                });
            }

            @Override
            public void onFailure(Call<HttpResponse<StartMatchResponse>> call, Throwable t) {
                MainThread.runOnMainThread(() -> {
                    TaskScheduler.cancel(MATCH_WAIT);
                    started = false;
                    setLoadingVisible(false);
                    showRetry();
                });
            }
        });
    }

    /** Takes the matched room: joins its channel and tells the server the match has started. */
    @Override
    public void startMatch(OldMatch match, String source) {
        // setMatch runs even for null, so a null room clears the current match and stops here.
        setMatch(match);
        matchSource = source;
        if (match == null) return;
        // The search countdown is replaced by StopRoomTask under the same tag, so stopCall and
        // onCallConnected each cancel whichever of the two is armed.
        TaskScheduler.cancel(MATCH_WAIT);
        TaskScheduler.postDelayed(new StopRoomTask(presenter), RemoteConfigManager2.getInstance().getMatchMaxWaitTime(), MATCH_WAIT);
        AgoraChannelManager.getInstance().joinChannel(match.getChannelKey(), match.getChannelName());
        // The result card shows before the server confirms the start.
        if (view != null) view.showMatchResultCard(true, match, user);
        StartOfMatchRequest request = new StartOfMatchRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        request.setRoomId(match.getChannelName());
        ApiClient2.getApiService().startOfMatch(request).enqueue(new Callback<HttpResponse<StartOfMatchResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<StartOfMatchResponse>> call, Response<HttpResponse<StartOfMatchResponse>> response) {
                // Only a successful answer marks the call connected; on a refusal or failure
                // nothing changes here, and the StopRoomTask posted above stays armed.
                if (ResponseUtils.isSuccessful(response)) {
                    MainThread.runOnMainThread(() -> onCallConnected());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<StartOfMatchResponse>> call, Throwable t) {
                log.debug("startOfMatch failed", t);
            }
        });
    }

    /** Withdraws a pending match request. */
    private void cancelRequest() {
        // No token means no request the server knows of, so nothing is sent.
        if (matchToken == null) return;
        CancelMatchRequest request = new CancelMatchRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        request.setSuperMatchToken(matchToken);
        // The token is cleared before the call goes out. A second withdrawal, such as pause
        // followed by stopCall, then sends nothing, and resume sees no pending request. The answer
        // is ignored and a failure is only logged.
        matchToken = null;
        ApiClient2.getApiService().cancelMatchRequest(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                log.debug("cancelMatchRequest failed", t);
            }
        });
    }

    @Override
    public void skipMatch() {
        // The room is left first, so the next request goes out with no match held; startMatching
        // sets started again.
        leaveRoom();
        startMatching();
    }

    @Override
    public void stopCall() {
        // This teardown is shared by resetCall and onDestroy. It cancels whichever timer is armed,
        // withdraws the request, leaves any room, then clears started and the loader.
        TaskScheduler.cancel(MATCH_WAIT);
        cancelRequest();
        leaveRoom();
        started = false;
        setLoadingVisible(false);
    }

    @Override
    public void hangUp() {
        // Unlike stopCall, this keeps started and any pending token.
        leaveRoom();
    }

    /** Leaves matching: back to the screen before the match started. */
    @Override
    public void resetCall() {
        stopCall();
        // Beyond stopCall, resetCall zeroes the match state and the elapsed counter before showing
        // the empty screen.
        matchState = 0;
        elapsedSeconds = 0;
        if (view != null) view.showEmptyState();
    }

    /** Leaves the room's channel and takes her video out of the room's frame. */
    private void leaveRoom() {
        // Screenshot tasks are cancelled first, so none of them fires for a room that is being
        // left.
        TaskScheduler.cancel(ROOM_SHOOT);
        FrameLayout frame = view == null ? null : (FrameLayout) view.findViewById(R.id.fl_video);
        if (frame != null) frame.removeAllViews();
        if (match != null) {
            AgoraChannelManager.getInstance().leaveChannel();
            // The end-of-match record is sent only for a room that connected and only with a known
            // user; leaving before the connection sends nothing.
            if (connected && user != null) endMatch(match);
        }
        // match is cleared only after the channel leave and endMatch, which still need it.
        match = null;
        connected = false;
        recording = false;
        sayHiSent = false;
    }

    /**
     * A match ends through a session of its own: the session's first renewal in the room sends the
     * end-of-match record, timed from when the match connected; then the session lets go.
     */
    private void endMatch(OldMatch ended) {
        // connectedAt is copied into a local, so the session reports this match's start even if
        // another match connects before the session calls back.
        long startedAt = connectedAt;
        SelveRenSession session = new SelveRenSession();
        session.setListener(new SelveRenSession.CallStateListener() {
            @Override
            public void onCallNotContinued(boolean fromLimit) {
                // Both outcomes that do not continue release the session, as does the duration
                // request below; the remaining callbacks are left empty.
                session.release();
            }

            @Override
            public void onContinueFailed(boolean fromLimit) {
                session.release();
            }

            @Override
            public void onCouponApplied(PcCouponTicket coupon, int price) {}

            @Override
            public void onInsufficientBalance() {}

            @Override
            public void onMoneyCharged(int amount) {}

            @Override
            public long calculateDuration(long startMs, int price) {
                session.release();
                return startedAt;
            }

            @Override
            public void onLimitReached() {}
        });
        // The session is tied to the room being left: its channel name, the current user and the
        // matched user's uid.
        session.start(ended.getChannelName(), user, 0, ended.getUid(), true);
    }

    @Override
    public void onCallConnected() {
        // This cancels the StopRoomTask armed in startMatch, so a connected room is not stopped by
        // the wait limit.
        TaskScheduler.cancel(MATCH_WAIT);
        // Server time is used, so the start that endMatch reports follows the server's clock.
        connectedAt = TimeUtils.getServerTime();
        connected = true;
        recording = true;
        setLoadingVisible(false);
        if (view != null && match != null) view.showMatchedCall(match, user, onlineOption, true, false);
        // the room's screenshots, at the seconds the match names
        if (match != null && match.getRoomScreenshotSecond() != null) {
            // Each second in the room's list gets its own task. For example, [5, 30] posts tasks
            // at 5000 ms and 30000 ms, all under ROOM_SHOOT, so leaveRoom cancels any that have
            // not yet run.
            for (int second : match.getRoomScreenshotSecond()) {
                TaskScheduler.postDelayed(new RoomScreenshotTask(second, match, presenter, view), second * 1000L, ROOM_SHOOT);
            }
        }
    }

    // ---- video and audio ----

    @Override
    public void showLocalVideo(TextureView view, long uid) {
        AgoraChannelManager.getInstance().setupRemoteTextureView(view, uid);
    }

    @Override
    public void showRemoteVideo(SurfaceView view, long uid) {
        AgoraChannelManager.getInstance().setupRemoteView(view, uid);
    }

    @Override
    public void setMicMuted(boolean muted) {
        // The flag is stored next to the engine call, so the getters answer without asking the
        // engine.
        micMuted = muted;
        AgoraChannelManager.getInstance().muteLocalAudioStream(muted);
    }

    @Override
    public void setSpeakerEnabled(boolean on) {
        speakerOn = on;
        AgoraChannelManager.getInstance().enableSpeaker(on);
    }

    /** Turned off after a skip: while matching, the room is left and the next match asked for. */
    @Override
    public void setCameraEnabled(boolean enableCamera) {
        // Turning the camera on does nothing here. Turning it off is ignored unless matching has
        // started, in which case it skips to the next match.
        if (!enableCamera && started) skipMatch();
    }

    @Override
    public void enableVideo() {
        videoEnabled = true;
        AgoraChannelManager.getInstance().muteLocalVideoStream(false);
    }

    @Override
    public void disableVideo() {
        videoEnabled = false;
        AgoraChannelManager.getInstance().muteLocalVideoStream(true);
    }

    @Override
    public void switchCamera() {
        // The flag flips along with the engine's switch, whereas setFrontCamera only sets the flag
        // and does not switch the camera.
        frontCamera = !frontCamera;
        AgoraChannelManager.getInstance().switchCamera();
    }

    @Override
    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    @Override
    public void startPreview() {
        AgoraChannelManager.getInstance().configEngine();
    }

    @Override
    public void applyCallSettings(boolean videoEnabled, boolean cameraMuted, boolean isGirl, boolean muted, long totalSeconds, boolean enableVideo, int remoteOptionInt) {
        // Video counts as enabled only when both flags are true; for example, videoEnabled=true
        // and enableVideo=false stores false.
        this.videoEnabled = videoEnabled && enableVideo;
        cameraOn = !cameraMuted;
        // This goes through setMicMuted, so the engine is muted as well as the field.
        setMicMuted(muted);
        setLoadingVisible(isGirl);
        // The long is narrowed to int.
        timeLimit = (int) totalSeconds;
    }

    /** Holds matching: the request is withdrawn and any matched room left. */
    @Override
    public void pause() {
        // started is left set, so resume can send a new request afterwards.
        cancelRequest();
        leaveRoom();
    }

    /** Goes on with matching that was held, unless a request or a room is already open. */
    @Override
    public void resume() {
        // For example, after pause, started is true while the token and match are null, so a new
        // request goes out. With a request pending or a room held, nothing is sent.
        if (started && matchToken == null && match == null) startMatching();
    }

    // ---- messages and UI ----

    @Override
    public void appendMessage(OldMatchMessage message) {
        // Only the message body is shown, and only while the screen exists.
        if (message != null && view != null) {
            view.showMatchMessage(message.getBody(), null);
        }
    }

    @Override
    public void showIncomingMessage(OldMatchMessage message) {
        appendMessage(message);
    }

    @Override
    public void clearMessages() {
        if (view != null) view.clearList();
    }

    @Override
    public void showTip(String txt) {
        ToastUtils.show(txt);
    }

    @Override
    public void showMessage(String title, String msg) {
        if (view != null) view.showDialogText(title, msg);
    }

    @Override
    public void showInfoDialog(String title, String content, String button) {
        if (view != null) view.showDialogText(title, content);
    }

    @Override
    public void showMatchResult(boolean success, String otherUserId, String otherAvatar, String userName) {
        log.debug("match result success={} {} {} {}", success, otherUserId, otherAvatar, userName);
    }

    @Override
    public void showMatchSuccess(boolean isVip, boolean isSuperVip, String otherUserId, String otherAvatar, String userName) {
        log.debug("match success vip={} superVip={} {} {} {}", isVip, isSuperVip, otherUserId, otherAvatar, userName);
    }

    /** The matched call's follow button: the matched user is followed. */
    @Override
    public void followMatchedUser() {
        // The follow runs asynchronously; on success the view, if still alive, shows the liked
        // state, and Unit.INSTANCE is the Kotlin lambda's return value.
        if (match != null) FollowActions.Companion.getInstance().follow(match.getUid(), null, () -> {
            if (view != null) view.showUserLiked(user);
            return Unit.INSTANCE;
        });
    }

    /** The matched-call panel closed: its room is left. */
    @Override
    public void showNoMatch() {
        leaveRoom();
    }

    @Override
    public void updateMatchProgress(int elapsedSeconds, long total, boolean animate) {
        this.elapsedSeconds = elapsedSeconds;
        if (view != null) view.updateMatchProgress(animate, elapsedSeconds);
    }

    /** The match screen keeps its stage in MatchStageTracker. */
    @Override
    public void setRemainingTime(int remainingSeconds) {
        MatchStageTracker.getInstance().setStage(remainingSeconds);
    }

    @Override
    public void setElapsedTime(long seconds) {
        elapsedSeconds = seconds;
    }

    @Override
    public void hideCallUi() {
        if (view != null) view.hideMatchCard();
    }

    @Override
    public void showReconnecting() {
        if (view != null) view.showReloading();
    }

    @Override
    public void showRetry() {
        if (view != null) view.showRetryButton();
    }

    @Override
    public void showConnecting() {
        setLoadingVisible(true);
    }

    @Override
    public void showEndCallDialog() {
        if (view != null) view.showExitConfirm();
    }

    @Override
    public void setLoadingVisible(boolean isGirl) {
        // The field follows the request even when the view is gone, so isLoading stays in step
        // with what was last asked.
        loading = isGirl;
        if (view != null) view.setProgressVisible(isGirl);
    }

    @Override
    public void setStatusText(String btnTxt) {
        // Null text is ignored rather than shown.
        if (view != null && btnTxt != null) view.showWarning(btnTxt);
    }

    @Override
    public void showImagePreview(File checkedFile) {
        log.debug("image picked: {}", checkedFile);
    }

    /** Uploads the screenshot for the current room; the answer says whether it was handed off. */
    @Override
    public void uploadFile(File checkedFile, int imgW, boolean isHistory, String sessionType, ResultCallback<Boolean> callback) {
        // Without a file or a room, the upload is not attempted and false is reported.
        if (checkedFile == null || match == null) {
            callback.onResult(false);
            return;
        }
        PictureUploader.uploadRoomScreenshot(checkedFile, sessionType, match.getUid(), imgW);
        // The callback runs as soon as the PictureUploader call returns; its answer does not
        // depend on the upload's outcome.
        callback.onResult(true);
    }

    @Override
    public void showGiftPanel() {
        if (view != null) view.resetGiftPanel();
    }

    @Override
    public void showBanNotice(PornBanInfo pornDetectResult) {
        if (view != null) view.showBanMessage(pornDetectResult);
    }

    @Override
    public void showBanDialog(PornBanInfo pornDetectResult) {
        showBanNotice(pornDetectResult);
    }

    @Override
    public void hideBanner() {
        if (view != null) view.hideMatchCard();
    }

    @Override
    public void showStoreItem(GetStoreItemResponse option, ChatActionListener listener, String pcgChannel, boolean pcgQuickSend) {
        // The item is kept for getStoreItem; the view only receives the listener.
        storeItem = option;
        if (view != null) view.setPurchaseListener(listener);
    }

    @Override
    public void showPurchaseDialog(ChatActionListener purchaseListener, String pcgChannel) {
        if (view != null) view.setPurchaseListener(purchaseListener);
    }

    @Override
    public void dismissDialog() {
        if (view != null) view.dismissPanel();
    }

    @Override
    public Map<String, String> getExtraParams() {
        // A new map is built on each call. room_id and target_uid appear only while a room is
        // held, and source stays after leaving because leaveRoom keeps matchSource; after a room
        // is left, the map holds only "source".
        Map<String, String> params = new HashMap<>();
        if (match != null) {
            params.put("room_id", match.getChannelName());
            params.put("target_uid", String.valueOf(match.getUid()));
        }
        if (matchSource != null) params.put("source", matchSource);
        return params;
    }

    // ---- state ----

    @Override
    public boolean isSayHiSent(boolean update) {
        // Returns the earlier value and, when update is true, marks the greeting as sent. The
        // first call with true returns false and later calls return true, until leaveRoom resets
        // the flag.
        boolean sent = sayHiSent;
        if (update) sayHiSent = true;
        return sent;
    }

    @Override
    public void addFriend() {
        sayHiSent = true;
    }

    @Override
    public void startCallTimer() {
        // Only the counter and flag are reset; no timer is started here.
        elapsedSeconds = 0;
        recording = true;
    }

    @Override
    public boolean isCameraOn() { return cameraOn; }

    @Override
    public boolean isVideoEnabled() { return videoEnabled; }

    /** Whether a match may be taken now: matching, and in no room yet. */
    @Override
    public boolean isPaused() { return started && match == null; }

    @Override
    public OnlineOption getOnlineOption() { return onlineOption; }

    /**
     * The setter goes through updateOnlineOption, so the gender filter helper receives the same
     * option.
     */
    @Override
    public void setOnlineOption(OnlineOption onlineOption) { updateOnlineOption(onlineOption); }

    @Override
    public void updateOnlineOption(OnlineOption option) {
        // Once this is set, the option fetched in onCreate no longer replaces it.
        this.onlineOption = option;
        // the gender filter changes this same option
        GenderFilterHelper.Companion.getInstance().setOnlineOption(option);
    }

    @Override
    public boolean isSpeakerOn() { return speakerOn; }

    /** Whether the match screen is gone or out of sight (paused). */
    @Override
    public boolean isMuted() { return view == null || muted; }

    @Override
    public void setMuted(boolean mute) { muted = mute; }

    @Override
    public boolean isRecording() { return recording; }

    @Override
    public boolean isLoading() { return loading; }

    @Override
    public boolean isStarted() { return started; }

    @Override
    public OldUser getUser() { return user; }

    /**
     * False while no user has been loaded.
     */
    @Override
    public boolean isVipUser() { return user != null && user.getIsVip(); }

    @Override
    public boolean isInBackground() { return inBackground; }

    @Override
    public OldMatch getMatch() { return match; }

    @Override
    public boolean isConnected() { return connected; }

    /**
     * Only sets the field; joining the channel and arming the timers happen in startMatch.
     */
    @Override
    public void setMatch(OldMatch m) { match = m; }

    /**
     * True only between onCallConnected and the next leaveRoom.
     */
    @Override
    public boolean isMatchActive() { return match != null && connected; }

    @Override
    public void setMatchState(int matchState) { this.matchState = matchState; }

    /** Whether the match screen is gone. */
    @Override
    public boolean isViewGone() { return view == null; }

    @Override
    public void setRating(int rateStars) { rating = rateStars; }

    @Override
    public void setCoins(int coins) { this.coins = coins; }

    @Override
    public void setTimeLimit(int timeoutSeconds) { timeLimit = timeoutSeconds; }

    @Override
    public GetStoreItemResponse getStoreItem() { return storeItem; }

    @Override
    public void setSendBtnEnabled(boolean chatMsg) { sendBtnEnabled = chatMsg; }

    @Override
    public AppConfigInformation getAppConfig() { return appConfig; }
}
