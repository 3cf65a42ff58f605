/*
 * Presents a random video-match screen: view actions are forwarded to internalPresenter, and push,
 * chat and event-bus messages are filtered against the current match before they reach the view.
 * internalPresenter is created in attachView and set to null in onDestroy, and most methods test
 * for that through the two closed-view guards. Several fields are shared state across methods: the
 * skip counters drive the prompts chosen in showMatchResult, the handled flag links submitReport,
 * skipVideoChat and finishMatchRound, and videoCallWrapper allows one incoming video call at a
 * time. Calls must come in lifecycle order: attachView, then onCreate, then onStart and onStop
 * (EventBus registration), then onDestroy. giftManager is rebound on every accepted match, and
 * pcGirlCaller carries the call that start() opens once the match stage is completed.
 */
package app.match.view;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ads2.AdsManager;
import app.analytics.EventTracker;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.config.AppInfoManager;
import app.config.RemoteConfigManager;
import app.config.RemoteConfigManager2;
import app.config.ImMessageSender;
import app.config.SessionManager;
import app.config.TranslationManager;
import app.match.MatchStageTracker;
import app.match.OnlineOptionThread;
import app.match.dialog.UnlockPrefs;
import app.momento.GenderFilterHelper;
import app.player.VideoPlayerController;
import app.store.StoreTip;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.DeviceUtils;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.PayReporter;
import app.util.PrefsManager;
import app.util.ResourceUtils;
import app.util.ResponseUtils;
import app.util.StatisticUtils;
import app.util.StoreLauncher;
import app.util.StringUtils;
import app.util.MainThread;
import util.ToastUtils;
import backpack.BackpackManager;
import chat.ChatConversationListener;
import chat.ChatLifecycle;
import chat.ChatPushListener;
import event.BlockUserEvent;
import event.EmptyState;
import event.PositionHolder;
import event.ReportScreenshotEvent;
import event.SystemMessageEvent;
import payment.googleplay.ResultCallback;
import prime.PrimeManager;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.OtherUserWrapper;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.ban.PornBanInfo;
import com.renmeto.videochat.app.data.parameter.MatchLockTextMsgParameter;
import com.renmeto.videochat.app.data.parameter.ReportScreenshotMessageParameter;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.response.AddFriendListResponse;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter;
import com.renmeto.videochat.app.service.AppFirebaseMessagingService;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.Conversation;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the random video match screen. It forwards view actions to internalPresenter and
 * routes push, chat and event-bus messages back to the view. Most methods return early through
 * isViewClosed() or isMatchViewClosed().
 */
public class MatchPresenter2 implements MatchPresenter, VideoPlayerController.PlayerControls, ChatLifecycle {

  static final Logger log = LoggerFactory.getLogger(MatchPresenter2.class);
  /**
   * Created by attachView and set to null in onDestroy. Both closed-view guards treat null as
   * closed, but several methods dereference it without a check and must not run before attachView
   * or after onDestroy.
   */
  VideoCallView internalPresenter;
  /**
   * Set by attachView and cleared in onDestroy. Some callbacks test view for null directly instead
   * of using a closed-view guard.
   */
  MatchFragmentView view;
  /**
   * Used as the context for launching the store and the VIP store, and as the host for the
   * gift-demand notification bar.
   */
  BaseAgoraActivity activity;
  /**
   * Registered with the push service in onCreate and removed in onDestroy, so push messages reach
   * this presenter only between those two calls.
   */
  private AppFirebaseMessagingService.PushListener messageListener;

  /**
   * Holds the incoming video call currently being handled. While it is non-null, startVideoCall
   * ignores further calls. openConversation, openChatWithUser and onDestroy clear it.
   */
  private CombinedConversationWrapper videoCallWrapper;
  /**
   * Latest screenshot-report parameter, replaced by each ReportScreenshotEvent that carries a
   * non-null parameter while the view is open.
   */
  private ReportScreenshotMessageParameter reportParameter;
  /**
   * Becomes true once isRecording() is seen true at a skip, round end, report or exit.
   * handleCallResult resets it to false only after its view check passes.
   */
  private boolean matchLocked;
  /**
   * Blocks a second store launch while one is opening. openStore and changeOnlineOption set it;
   * onResume clears it when the screen returns.
   */
  private boolean navigating;
  /**
   * Counts auto skips in a row. A manual skip, an exit, an accepted match, or reaching the remote
   * maximum in showMatchResult resets it to 0.
   */
  private int consecutiveSkips = 0;
  /**
   * Skips counted toward the gender-specific prompts in showMatchResult.
   */
  private int skipTally = 0;
  /**
   * The next prompt fires when skipTally equals 2 raised to this value. Starting at 1, the
   * thresholds run 2, 4, 8 and so on, each one raising the exponent by one after it fires.
   */
  private int backoffExponent = 1;
  /**
   * Set when the max-auto-skip branch of showMatchResult wins on the same call in which skipTally
   * hits the power-of-two threshold. It then forces the hideMatchCard branch on the next call with
   * gender 0.
   */
  private boolean backoffPending = false;
  /**
   * Created in onCreate. startVideoCall points it at the incoming call's conversation and adds it
   * to that conversation; openConversation, openChatWithUser and onDestroy remove it again.
   */
  private ChatConversationListener conversationListener;
  /**
   * Uid of the first matched user for which stopCall last fetched a conversation. A repeated call
   * for the same uid returns early.
   */
  private long conversationCreatedId;
  private boolean ownerFlag = false;
  public boolean resumedAfterCheck = false;
  public boolean routeChecked = false;
  private MutableLiveData<Boolean> liveData;
  /**
   * Set by submitReport and cleared by skipVideoChat. While it is set, finishMatchRound does nothing.
   */
  private boolean handled = false;
  /**
   * Message uids of matches already accepted. ConcurrentSkipListSet allows adds from several
   * threads without extra locking. Nothing here removes entries, so a uid stays refused for the
   * life of this presenter.
   */
  private final ConcurrentSkipListSet<String> receivedChannels = new ConcurrentSkipListSet<>();

  /**
   * Returns true the first time a uid is seen and false for a repeat: "a1" gives true, then "a1"
   * again gives false. A null or empty uid counts as new and is not stored.
   */
  private boolean markChannelReceived(String msgUid) {
    if (TextUtils.isEmpty(msgUid)) return true;
    return receivedChannels.add(msgUid);
  }

  /**
   * Built once with fixed "rvc" sources and the discovery_video entry. acceptMatch rebinds it to
   * each new user and match, and loadStoreItems switches it to pc_link until the next accepted
   * match.
   */
  SendGiftPresenter giftManager =
      SendGiftPresenter.create(
          new SendGiftPresenter.SendGiftHost() {
            @Override
            public void showGiftResult(AppConfigInformation.Gift gift, boolean isSelf) {
              if (isViewClosed()) {
                return;
              }
              // The gift price becomes the presenter's time limit before the animation plays. Only
              // a gift sent by this user also mutes the microphone.
              internalPresenter.setTimeLimit(gift.getPrice());
              view.showGiftAnimation(gift, isSelf);
              if (isSelf) {
                internalPresenter.setMicMuted(true);
              }
            }

            @Override
            public void navigateToSendGift(
                StoreTip storeTip,
                AppConstants.ChatActionListener chatActionListener,
                AppConfigInformation.Gift gift) {

              if (isViewClosed()) {
                return;
              }
              view.sendGift(storeTip, chatActionListener, gift);
            }
          },
          true,
          "rvc",
          AppConstants.ChatActionListener.discovery_video,
          "rvc");
  /**
   * Toggled by a prime user's reverse-camera click and set back to true by every accepted match.
   */
  private boolean active = true;
  /**
   * While true, showMessage drops "match_history". disconnect sets it; retryConnect,
   * restartMatch and onStartMatchingAt clear it.
   */
  private boolean pornBanned = false;
  /**
   * Passed once to applyCallSettings, which then resets it to false.
   */
  private boolean skipPending = false;
  /**
   * Runs the call opened by start() for the current match. It is stopped on a skip when the stage
   * is completed, and whenever one of its own failure callbacks fires.
   */
  private ParticipantMapper pcGirlCaller = new ParticipantMapper();

  /**
   * Reports a failed upload to the view as a false result, tagged with the caller's token so the
   * view can match it to the request.
   */
  private void notifyDismissed(String source) {
    if (isMatchViewClosed()) {
      return;
    }
    view.showGiftError(false, source);
  }

  /**
   * Ends the current round without a user skip. It shows the matched-call state, hides loading,
   * records the elapsed time against the match uid and logs a "skipped"/"other" result. It then
   * either exits matching (fake match outside review mode: empty state; match-over ad available:
   * gift refresh) or turns the speaker on and stays in the round.
   */
  private void finishMatchRound() {
    if (handled) return;
    handled = false;
    if (isMatchViewClosed()) {
      return;
    }
    view.showMatchedCall(
        getCurrentMatch(),
        internalPresenter.getUser(),
        internalPresenter.getOnlineOption(),
        internalPresenter.isInBackground(),
        internalPresenter.isLoading());

    // Sticky flag: once true it stays true here, however isRecording() answers later.
    matchLocked = matchLocked || internalPresenter.isRecording();
    internalPresenter.setLoadingVisible(false);
    boolean isFakeMatch =
        internalPresenter.getMatch().isFakeMatch() && !AppInfoManager.getInstance().isInReview();
    // Records elapsed time using the current match's uid, so getMatch() must be non-null whenever
    // the view is open.
    internalPresenter.setElapsedTime(internalPresenter.getMatch().getUid());
    internalPresenter.showMatchResult(false, "skipped", "0", "other");
    if (isFakeMatch) {
      handleCallResult(false, "other");
      view.showEmptyState();
    } else if (AdsManager.INSTANCE.canShowMatchOverExit()) {

      handleCallResult(false, "other");
      view.refreshGifts();
    } else {
      internalPresenter.setSpeakerEnabled(true);
    }
    // The first-result flag defaults to true and is cleared only once the first-request flag is
    // set. The same block appears in onMatchTimeout and showMatchResult, and the three copies
    // must stay in step.
    boolean first = PrefsManager.getInstance().getBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", true);
    boolean isNewUser =
        PrefsManager.getInstance().getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
    if (isNewUser && first) {
      PrefsManager.getInstance().putBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", false);
    }
  }

  /**
   * Shows a proxy text message from the other side. Parsing or view errors are swallowed by the
   * catch, so a bad parameter simply drops the message.
   */
  @Override
  public void onPcgMessage(OldMatchMessage message) {
    try {

      if (getCurrentMatch() == null) return;
      // Proxy messages apply only once the match stage is completed and before the pc call has
      // started; after that, text travels through the call.
      if (!MatchStageTracker.getInstance().isCompleted()) {
        return;
      }
      if (pcGirlCaller.isCallStarted()) return;
      MatchLockTextMsgParameter parameter =
          GsonUtils.fromJson(message.getParameter(), MatchLockTextMsgParameter.class);
      // A message whose room id differs from the current channel name belongs to an earlier match
      // and is dropped.
      if (!TextUtils.equals(getCurrentMatch().getChannelName(), parameter.getRoomId())) {
        return;
      }
      String content = message.getBody();
      log.debug("alden 收到代发消息 body：{}", content);
      if (!TextUtils.isEmpty(content)) {
        view.showMatchMessage(content, null);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Unlike most handlers this checks only for a missing presenter, so the remote video is attached
   * even while the view is paused.
   */
  @Override
  public void setupRemoteVideo(SurfaceView video, long uid) {
    log.debug("receiveVideoChat isMatchViewClosed={}", isMatchViewClosed());
    if (internalPresenter == null) return;
    internalPresenter.showRemoteVideo(video, uid);
  }

  /**
   * Opens the coin store in the foreground with the match_coins source. Because navigating stays
   * set until onResume, repeated taps before the screen returns launch the store once.
   */
  @Override
  public void openStore() {
    if (isViewClosed()) {
      return;
    }
    if (navigating) return;
    navigating = true;

    new StoreLauncher.Builder()
        .setStoreChannel(AppConstants.ChatActionListener.discovery_video)
        .setFg(true)
        .setBackendStoreSource("match_coins")
        .setRechargeReason("recharge")
        .build()
        .launch(activity);

    view.onFirstShow();
  }

  /**
   * Skips the current match and decides what follows. Branch order matters: a "PornBan" source
   * wins over everything, then a fake match, then the match-over ad, then the callback kind. Only
   * the final case keeps matching, through setCameraEnabled(false).
   */
  @Override
  public void skipVideoChat(String source, String skipReason, AppConstants.ReportCallback callback) {
    // Clears the flag set by submitReport, so finishMatchRound runs again.
    handled = false;
    log.debug("skipVideoChat isMatchViewClosed {}", isMatchViewClosed());

    // 前置检查:若View已被销毁,直接返回
    if (isMatchViewClosed()) {
      return;
    }

    // A call opened by start() exists only after the stage is completed, so it is stopped before
    // the next match starts.
    if (MatchStageTracker.getInstance().isCompleted()) {
      stopPcGirlCall();
    }

    OldMatch match = getCurrentMatch();

    // Latches matchLocked if recording is active, as finishMatchRound and submitReport also do.
    matchLocked = matchLocked || internalPresenter.isRecording();

    // 展示匹配开始UI
    view.showMatchStart(
        match,
        internalPresenter.getUser(),
        internalPresenter.getOnlineOption(),
        internalPresenter.isLoading(),
        false,
        internalPresenter.getAppConfig());

    // 设置加载状态
    internalPresenter.setLoadingVisible(true);

    // 判断是否为假人匹配,若假人且不在审查模式下则走假人流程
    boolean isFakeMatch =
        match != null
            && match.isFakeMatch()
            && !skipReason.equals("user_black")
            && !skipReason.equals("user_report_receiver")
            && !AppInfoManager.getInstance().isInReview();

    // Logs the skip with "0" as the third argument, where handleCallResult passes "1".
    internalPresenter.showMatchResult(true, source, "0", skipReason);

    // 若为色情封禁,直接通知取消匹配
    if ("PornBan".equals(source)) {
      handleCallResult(true, "user_banned");
    } else if (isFakeMatch) {
      // 假人匹配流程
      handleCallResult(false, "other");
      view.showEmptyState();
    } else if (AdsManager.INSTANCE.canShowMatchOverExit()) {
      handleCallResult(false, "other");
      view.refreshGifts();
    } else if (callback == AppConstants.ReportCallback.GOTO_MAIN) {
      // 若需要回到主页面,则通知取消匹配

      handleCallResult(true, "user_banned");
    } else if (callback == AppConstants.ReportCallback.RVC_TO_PC_FAIL) {
      // 若为转PCGIRL失败,则通知取消匹配

      handleCallResult(true, "user_Insufficient_funds");
    } else {
      // 否则,设置静音状态
      setCameraEnabled(false);
    }
  }

  /**
   * Shows the match detail and logs a "connect_failed" result, then turns the speaker on. The
   * round is not exited here.
   */
  @Override
  public void onConnectionLost() {
    log.debug("errorMatch isMatchViewClosed {}", isMatchViewClosed());
    if (isViewClosed()) {
      return;
    }

    view.showMatchDetail(getCurrentMatch(), getCurrentUser2(), internalPresenter.getOnlineOption());
    internalPresenter.showMatchResult(true, "connect_failed", "0", "other");
    internalPresenter.setSpeakerEnabled(true);
  }

  /**
   * Starts a pc call for the current match. Nothing happens unless the match is valid and the
   * stage is completed. Busy, failure, no answer and rejection all end through finishCall. Too few
   * gems and a peer state change both skip the match through skipVideoChat.
   */
  @Override
  public void start() {
    log.debug(
        "alden 开始requestVideoChat mInternalPresenter.getCurrentMatch()：{} isTrue: {} =="
            + "空：{} "
            + "MatchStageHelper.getInstance()：{}",
        getCurrentMatch(),
        internalPresenter != null && !EventTracker.isValidMatch(internalPresenter.getMatch()),
        internalPresenter == null,
        MatchStageTracker.getInstance().getStage());
    // Without a valid match or presenter no call is attempted; the debug line above logs the same
    // checks.
    if (internalPresenter == null || !EventTracker.isValidMatch(internalPresenter.getMatch())) {
      return;
    }
    if (!MatchStageTracker.getInstance().isCompleted()) {
      return;
    }
    // Each listener callback runs against the presenter state at the moment it fires, so the
    // callbacks re-check the view and stage rather than relying on values captured here.
    pcGirlCaller.startCall(
        internalPresenter.getMatch(),
        new ParticipantMapper.VideoCallListener() {
          @Override
          public void onPrepare() {
            log.debug("alden onStartRequest");
          }

          @Override
          public void onCallReady() {
            log.debug("alden onPcGirlBusy");
            finishCall();
          }

          @Override
          public void onChannelInfo(
              String callRequestId, String sessionToken, String channelName) {
            log.debug("alden onRequestSuccess");
            if (internalPresenter != null) {
              internalPresenter.showInfoDialog(callRequestId, sessionToken, channelName);
            }
          }

          // The call is stopped before skipVideoChat, whose own branch choice then decides whether
          // matching continues.
          @Override
          public void onInsufficientGems() {
            log.debug("alden onNoEnoughGemsForCall");
            pcGirlCaller.stopCall();
            skipVideoChat(
                "skipped",
                "user_Insufficient_funds",
                AppConstants.ReportCallback.NORMAL);
          }

          // The call helper asks this before starting; it repeats the stage check in case the
          // stage changed after start() ran.
          @Override
          public boolean canStartCall() {
            return MatchStageTracker.getInstance().isCompleted();
          }

          @Override
          public void onCallFailed() {
            log.debug("alden onRequestFail");
            finishCall();
          }

          @Override
          public void onNoResponse() {
            log.debug("alden onVideoChatNoAnswer");
            finishCall();
          }

          @Override
          public void onRejected() {
            log.debug("alden onVideoChatReject");
            finishCall();
          }

          // On connection the chat list is cleared if the stage is still completed, and the call
          // duration is handed to the presenter's match state.
          @Override
          public void onConnected(int duration) {
            log.debug(
                "alden onVideoChatSuccess curStage：{} isViewClosed()："
                    + "{}  MatchStageHelper.getInstance().isMatchChatLockModel():{}",
                MatchStageTracker.getInstance().getStage(),
                isViewClosed(),
                MatchStageTracker.getInstance().isCompleted());
            if (isViewClosed()) return;
            if (MatchStageTracker.getInstance().isCompleted()) {
              view.clearList();
            }
            if (internalPresenter != null) {
              internalPresenter.setMatchState(duration);
            }
          }

          // Any state code or reason from the peer ends the call and skips with reason "other";
          // the codes are not inspected.
          @Override
          public void onPeerStateChanged(int stateCode, int reason) {
            pcGirlCaller.stopCall();
            skipVideoChat(
                "skipped",
                "other",
                AppConstants.ReportCallback.NORMAL);
          }

          // A translated message is shown with its source text, unless the view is closed.
          @Override
          public void onTranslatedMessage(
              CombinedConversationWrapper wrapper, String content, String src) {
            if (isViewClosed()) {
              return;
            }
            log.debug("alden onReceiveTextMessage：{}", content);
            view.showMatchMessage(content, src);
          }

          // Stops the call before the view check, so the call ends even when the screen is already
          // closed; only the retry prompt depends on the view.
          private void finishCall() {
            pcGirlCaller.stopCall();
            if (isViewClosed()) return;
            view.showRetry();
          }
        });
  }

  /**
   * Returns null before attachView and after onDestroy instead of throwing.
   */
  @Override
  public OnlineOption getOnlineOption() {
    return internalPresenter != null ? internalPresenter.getOnlineOption() : null;
  }

  @Override
  public void retryConnect() {
    // Lifts the porn-ban filter so that "match_history" messages are shown again, then shows the
    // ban-ended text.
    pornBanned = false;
    view.showDialogText("rvc", "porn_ban_end");
  }

  /**
   * Sorts the option's region list in place, so the caller's object is changed and the logged
   * string does not depend on input order: regions [US, BR] are logged as "[BR, US]". A null or
   * empty list is logged as "Global".
   */
  @Override
  public void setOnlineOption(OnlineOption onlineOption) {
    if (onlineOption.getRegionList() != null && onlineOption.getRegionList().size() > 0) {
      Collections.sort(onlineOption.getRegionList());
      EventTracker.logEvent(
          "MATCH_REGION_OPTION_SUCCEED",
          "region_option",
          onlineOption.getRegionList().toString());
    } else {
      EventTracker.logEvent("MATCH_REGION_OPTION_SUCCEED", "region_option", "Global");
    }

    // The presenter gets the new option even when the view is closed; only hiding the refresh
    // indicator depends on the view.
    internalPresenter.setOnlineOption(onlineOption);
    if (isViewClosed()) {
      return;
    }
    view.hideRefresh();
  }

  /**
   * Leaves matching. All skip counters and the backoff state are reset and the quit is logged
   * before the view check, so they reset even for a closed view. The swipe state, call reset,
   * unlock and the AUTO_SKIP_COUNT preference run only for an open view.
   */
  @Override
  public void handleCallResult(boolean showResult, String skipReason) {
    log.debug("exitMatch isViewClosed={}", isViewClosed());
    if (view != null) {
      view.showHeader();
    }
    consecutiveSkips = 0;
    skipTally = 0;
    backoffExponent = 1;
    backoffPending = false;
    matchLocked = matchLocked || internalPresenter.isRecording();
    internalPresenter.showMatchResult(true, "quit_matching", "1", skipReason);
    if (isViewClosed()) {
      return;
    }
    view.setSwipeEnabled(internalPresenter.isPaused());
    internalPresenter.resetCall();
    matchLocked = false;
    PrefsManager.getInstance().putInt("AUTO_SKIP_COUNT", 0);
  }

  /**
   * On a successful switch to a pc call, fetches the conversation with the first matched user,
   * marks it NORMAL, refreshes it and logs an unlock with type 2.
   */
  @Override
  public void stopCall() {
    log.debug(
        "OnRvcToPcSuccess:isMatchViewClosed:{},getCurrentUser:{}",
        isMatchViewClosed(),
        getCurrentUser2() == null);
    if (isMatchViewClosed() || getCurrentUser2() == null) {
      return;
    }
    // The first match user wrapper of the room is taken as the call partner, so the room must have
    // one when a user is present.
    long uid = getCurrentMatch().getMatchRoom().getFirstMatchUserWrapper().getUid();
    log.debug("OnRvcToPcSuccess:uid:{},mConversationCreatedId:{}", uid, conversationCreatedId);
    if (uid == conversationCreatedId) {
      return;
    }
    // The uid is stored before the fetch starts, so a second call during the fetch returns early.
    // An error does not clear it, so the same uid is not retried.
    conversationCreatedId = uid;
    ConversationManager.getInstance()
        .fetchConversationByUid(
            uid,
            new FetchCallback<CombinedConversationWrapper>() {
              @Override
              public void onFetched(CombinedConversationWrapper wrapper) {

                log.debug(
                    "OnRvcToPcSuccess:createCommonConversation,getAppConfigInformation:{}",
                    internalPresenter != null && internalPresenter.getAppConfig() == null);
                // The result can arrive after the screen closed or the config vanished; any of
                // these ends the callback without changing the conversation.
                if (wrapper == null
                    || isViewClosed()
                    || getCurrentUser2() == null
                    || internalPresenter.getAppConfig() == null) {
                  return;
                }
                Conversation conversation = wrapper.getConversation();
                if (conversation == null || conversation.getConversationUser() == null) {
                  return;
                }
                conversation.setConversationType("NORMAL");

                ConversationManager.getInstance().fetchConversation(conversation, null);
                UnlockPrefs.INSTANCE.logUnlockChatSuccess(
                    conversation.getConversationUser().getUid(), 2);
              }

              @Override
              public void onError(String reason) {
                log.debug("OnRvcToPcSuccess:onError,reason:{}", reason);
              }
            });
  }

  /**
   * Always refreshes the user status, marking it active when the presenter is started and not in a
   * match. Only a started presenter also sets stage 1, resumes and hides the banner.
   */
  @Override
  public void toggleSpeaker() {
    if (isViewClosed()) {
      return;
    }
    if (internalPresenter == null) {
      return;
    }
    view.updateUserStatus(
        internalPresenter.isStarted() && !internalPresenter.isMatchActive(),
        internalPresenter.getUser());
    if (!internalPresenter.isStarted()) {
      return;
    }
    setStage(1);
    internalPresenter.resume();
    internalPresenter.hideBanner();
  }

  @Override
  public void appendMessage(OldMatchMessage message) {

    if (internalPresenter == null) return;
    if (!isMatchViewClosed() && isActiveMessage(message)) {
      log.debug("receivedAcceptMatch :{}", message);

      internalPresenter.setSendBtnEnabled(false);
      return;
    }
    internalPresenter.appendMessage(message);
  }

  /**
   * True when the sender is one of the other users in the current room. A null message counts as
   * active, so null passes straight through to callers such as onMessageSent.
   * getCurrentMatch() must be non-null when the message is not null.
   */
  final boolean isActiveMessage(OldMatchMessage message) {
    if (message == null) return true;
    for (OtherUserWrapper otherUser :
        getCurrentMatch().getMatchRoom().getOtherUserWrappers()) {
      if (otherUser.getUid() == message.getUid()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each outcome, including the early one for a missing presenter or match, is moved to the main
   * thread before touching the view, and the caller's rand token is passed back so the view can
   * tell uploads apart.
   */
  @Override
  public void uploadImage(File file, int type, boolean source, String rand) {
    if (internalPresenter == null || getCurrentMatch() == null) {
      MainThread.runOnMainThread(() -> notifyDismissed(rand));
      return;
    }
    internalPresenter.uploadFile(
        file,
        type,
        source,
        getCurrentMatch().getChannelName(),
        new ResultCallback<Boolean>() {
          @Override
          public void onResult(Boolean result) {
            MainThread.runOnMainThread(() -> this.notifyResult(result, rand));
          }

          @Override
          public void onError(Throwable throwable) {
            MainThread.runOnMainThread(() -> notifyFailure(rand));
          }

          private void notifyResult(Boolean result, String source) {
            if (!isMatchViewClosed()) {
              view.showGiftError(result, source);
            }
          }

          private void notifyFailure(String source) {
            if (!isMatchViewClosed()) {
              view.showGiftError(false, source);
            }
          }
        });
  }

  /**
   * Delegates the skip to the presenter; the skip bookkeeping lives in showMatchResult.
   */
  @Override
  public void skipMatch() {
    if (internalPresenter == null) {
      return;
    }
    internalPresenter.skipMatch();
  }

  /**
   * When the match times out, a toast names the matched user if known, and the timeout goes to
   * both analytics loggers with the presenter's extra parameters.
   */
  @Override
  public void onMatchTimeout() {
    log.debug("match process time out");
    if (getCurrentMatch() != null && getCurrentMatch().getUserName() != null) {
      ToastUtils.show(
          ResourceUtils.getFormattedString(R.string.toast_left, getCurrentMatch().getUserName()));
    }
    AnalyticsTracker.getInstance()
        .logEventWithMap("MATCH_CONNECT_TIME_OUT", internalPresenter.getExtraParams());
    AnalyticsEventLogger.getInstance()
        .trackEventWithMap("MATCH_CONNECT_TIME_OUT", internalPresenter.getExtraParams());
    boolean first = PrefsManager.getInstance().getBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", true);
    boolean isNewUser =
        PrefsManager.getInstance().getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
    if (isNewUser && first) {
      PrefsManager.getInstance().putBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", false);
    }
  }

  /**
   * A like from the matched user plays the animation and makes the presenter start matching.
   */
  @Override
  public void onLikeMessage(OldMatchMessage message) {
    if (!isMatchViewClosed() && isActiveMessage(message)) {
      view.showLikeAnimation();

      if (null != internalPresenter) {

        internalPresenter.startMatching();
      }
    }
  }

  /**
   * Shows the end-call dialog before the view checks in onMessageSent, so the dialog appears even
   * for a closed view or a message from another room.
   */
  @Override
  public void onSkipMessage(OldMatchMessage message) {

    internalPresenter.showEndCallDialog();
    onMessageSent(message, false);
  }

  @Override
  public GetStoreItemResponse getStoreItem() {
    // Returns null before attachView or after onDestroy.
    if (internalPresenter != null) return internalPresenter.getStoreItem();
    return null;
  }

  @Override
  public void showConnecting() {
    if (internalPresenter != null) {
      internalPresenter.showConnecting();
    }
  }

  /**
   * Shows the alternate header and then follows the same path as a lost connection.
   */
  @Override
  public void releaseCamera() {
    if (isViewClosed()) return;
    view.showHeader2();
    onConnectionLost();
  }

  @Override
  public void handleBan(PornBanInfo banInfo) {
    if (internalPresenter == null) return;

    internalPresenter.showBanNotice(banInfo);
  }

  /**
   * Resumes the presenter, then shows the reloading state.
   */
  @Override
  public void reconnect() {
    if (isViewClosed()) return;
    resume();
    view.showReloading();
  }

  @Override
  public void switchCamera() {
    if (internalPresenter == null) return;

    internalPresenter.switchCamera();
  }

  /**
   * Opens the store with gender-dependent options. Gender "F" sets retain and show type 1; any
   * other gender uses show type 0. It shares the navigating guard with openStore.
   */
  @Override
  public void changeOnlineOption(
      OnlineOption onlineOption, AppConstants.ChatActionListener entrySource) {
    if (isViewClosed()) {
      return;
    }
    if (onlineOption == null || getCurrentUser2() == null) return;
    if (navigating) return;
    navigating = true;
    // The store is launched in the foreground with the common tip and the match_start source; the
    // two gender values only change retain and show type.
    new StoreLauncher.Builder()
        .setStoreChannel(entrySource)
        .setStoreTip(StoreTip.common)
        .setFg(true)
        .setIsRetain("F".equals(onlineOption.getGender()))
        .setShowType("F".equals(onlineOption.getGender()) ? 1 : 0)
        .setBackendStoreSource("match_start")
        .setRechargeReason("match")
        .build()
        .launch(activity);
    view.hideSwipeCard();
  }

  /**
   * Passes the stage number to the presenter's setRemainingTime. Calls here use 1 when the speaker
   * is toggled on a started presenter and 7 when a report is submitted.
   */
  private void setStage(int stage) {
    internalPresenter.setRemainingTime(stage);
  }

  @Override
  public void setMatch(OldMatch match) {
    if (internalPresenter != null) {
      internalPresenter.setMatch(match);
    }
  }

  /**
   * Reports whether refreshMatchCount has queued its friend-route request.
   */
  @Override
  public boolean isFriend() {
    return routeChecked;
  }

  /**
   * Asks the presenter to add the matched user as a friend on the first rendered frame, without a
   * view check.
   */
  @Override
  public void onFirstFrameRendered() {
    log.debug("removeBlur isMatchViewClosed()", isMatchViewClosed());
    internalPresenter.addFriend();
  }

  @Override
  public boolean isCalling() {
    return internalPresenter.isMatchActive();
  }

  /**
   * Nothing is forwarded before attachView or after onDestroy; while porn-banned, only
   * "match_history" is filtered out.
   */
  @Override
  public void showMessage(String status, String reason) {
    if (internalPresenter == null) return;
    if ("match_history".equals(status) && pornBanned) return;
    internalPresenter.showMessage(status, reason);
  }

  /**
   * Each call builds a new RvcMatchPresenter, so attaching again replaces the previous presenter
   * and its state. It must run before onCreate and onStart, which use internalPresenter without a
   * null check.
   */
  @Override
  public void attachView(MatchFragmentView view, BaseAgoraActivity activity) {
    this.view = view;
    this.activity = activity;
    this.internalPresenter = new RvcMatchPresenter(this, view, activity);
  }

  public void stopPcGirlCall() {
    pcGirlCaller.stopCall();
  }

  /**
   * True only when the view is open (not paused) and currently animating.
   */
  public boolean isMatchInteractive() {
    return !isViewClosed() && view.isAnimating();
  }

  /**
   * Null before attachView, after onDestroy, or when the presenter holds no match.
   */
  @Nullable
  public OldMatch getCurrentMatch() {
    if (internalPresenter != null) {
      return internalPresenter.getMatch();
    }
    return null;
  }

  @Override
  public OldMatch getMatch() {
    return getCurrentMatch();
  }

  @Override
  public void hangUp() {
    internalPresenter.hangUp();
  }

  @Override
  public boolean isLoading() {
    return internalPresenter.isLoading();
  }

  /**
   * Stores the flag only; the camera itself is not switched here.
   */
  @Override
  public void setFrontCamera(boolean enabled) {
    ownerFlag = enabled;
  }

  /**
   * Handles an incoming video call. Only one is handled at a time. The conversation is fetched by
   * id, the listener is attached to it, and the call is then shown in one of three ways: autoShow
   * opens the chat and ends the match; otherwise a pc girl's call goes to the bar and anyone
   * else's opens the conversation.
   */
  @Override
  public void startVideoCall(
      long videoCallerUid,
      String conversationId,
      String channelKey,
      String channelName,
      boolean autoShow,
      String from) {
    if (videoCallWrapper != null) {
      log.debug("there is a videocall exist. Ignore other videocalls");
      return;
    }
    ConversationManager.getInstance()
        .getConversationById(
            conversationId,
            false,
            new FetchCallback.LoggingFetchCallback<CombinedConversationWrapper>() {
              @Override
              public void onFetched(CombinedConversationWrapper wrapper) {
                if (isViewClosed()) {
                  return;
                }
                // The wrapper is stored only after the view check, so a call that arrives while
                // the view is closed leaves it null and later calls are still accepted.
                videoCallWrapper = wrapper;
                conversationListener.setConversation(wrapper, channelKey, channelName);
                ChatMessageManager.getInstance().addListener(wrapper, conversationListener);
                boolean isTalent = false;
                String openFrom = "";
                if (autoShow) {
                  openChatWithUser(wrapper, channelKey, channelName, from);
                  // With autoShow, the talent flag comes from the conversation user. Without it,
                  // only the bar path marks a talent.
                  isTalent = wrapper.getConversation().getConversationUser().getIsPcGirl();
                  openFrom = "normal";
                } else {
                  if (!wrapper.getConversation().getConversationUser().getIsPcGirl()) {

                    view.openConversation(wrapper, channelKey, channelName, from);
                  } else {
                    view.showConversation(wrapper, channelKey, channelName, from);
                    isTalent = true;
                    openFrom = "bar";
                  }
                }
                // Only talent calls are logged as VIDEO_CHAT_RECEIVED. The coupon fields are added
                // when the backpack holds an earliest pc coupon.
                if (isTalent) {
                  HashMap<String, String> extraParams = new HashMap<>();
                  extraParams.put("talent_uid", String.valueOf(videoCallerUid));
                  extraParams.put("from", openFrom);
                  extraParams.put(
                      "talent_app", wrapper.getConversation().getConversationUser().getAppName());
                  extraParams.put(
                      "talent_app_version",
                      wrapper.getConversation().getConversationUser().getAppVersion());
                  PcCouponTicket pcCouponTicket =
                      BackpackManager.INSTANCE.getEarliestPcCoupon();
                  if (pcCouponTicket != null) {
                    extraParams.put(
                        "discount", String.valueOf(pcCouponTicket.getExtras().getDiscount()));
                    extraParams.put("coupon_id", String.valueOf(pcCouponTicket.getId()));
                  }
                  extraParams.put("room_id", channelName);
                  extraParams.put(
                      "with_dwh_app_id",
                      String.valueOf(
                          wrapper.getConversation().getConversationUser().getManageAppId()));
                  AnalyticsTracker.getInstance()
                      .logEventWithMap("VIDEO_CHAT_RECEIVED", extraParams);
                  AnalyticsEventLogger.getInstance()
                      .trackEventWithMap("VIDEO_CHAT_RECEIVED", extraParams);
                }
              }
            });
  }

  /**
   * Ends the incoming call. The wrapper is cleared so that the next call is accepted, an
   * end-of-call notice is sent into the conversation, and the listener is removed.
   */
  @Override
  public void openConversation(
      CombinedConversationWrapper wrapper, String conversationId, String source) {
    if (isViewClosed()) return;
    // display end call notice

    view.closePanel();
    videoCallWrapper = null;
    ChatMessageManager.sendNoticeMessage(
        wrapper,
        ResourceUtils.getStringById(R.string.chat_video_end),
        new FinishCallback.DebugFinishCallback<>());

    ChatMessageManager.getInstance().removeListener(wrapper, conversationListener);
  }

  @Override
  public void startCallTimer() {
    if (isMatchViewClosed()) {
      return;
    }
    internalPresenter.startCallTimer();
  }

  /**
   * Asks the view to confirm leaving only when the presenter has started; otherwise back does
   * nothing here.
   */
  @Override
  public void onBackPressed() {
    if (isViewClosed()) return;
    if (internalPresenter.isStarted()) {
      view.leaveMatch(internalPresenter.getUser());
    }
  }

  /**
   * pornBanned is set after handleCallResult, so it stays set until retryConnect, restartMatch
   * or onStartMatchingAt clears it.
   */
  @Override
  public void disconnect() {
    // handleCallResult resets the counters and logs the quit with "user_banned" before the flag is
    // set.
    handleCallResult(true, "user_banned");
    pornBanned = true;
  }

  /**
   * The progress value is passed to the presenter as a coin amount.
   */
  @Override
  public void seekTo(int progress) {
    if (internalPresenter == null) return;
    internalPresenter.setCoins(progress);
  }

  /**
   * False when the match screen is gone; otherwise the view's permission check decides.
   */
  @Override
  public boolean isMatching() {
    if (isMatchViewClosed()) {
      return false;
    }
    return view.hasPermission();
  }

  @Override
  public void dismissDialog() {
    if (internalPresenter != null) {
      internalPresenter.dismissDialog();
    }
  }

  @Override
  public void startPreview() {
    if (internalPresenter != null) {
      internalPresenter.startPreview();
    }
  }

  /**
   * Accepts a gift only from the room's first matched user. The gift id must be an integer string.
   * The lookup is keyed by that user's uid as a string, and the tag passed back is compared with
   * the current first user, so a gift that resolves after the match changed is dropped.
   */
  @Override
  public void onGiftMessage(OldMatchMessage message) {
    if (!isMatchViewClosed() && isActiveMessage(message)) {
      long talentUid = getCurrentMatch().getMatchRoom().getFirstMatchUserWrapper().getUid();
      if (talentUid != message.getUid()) return;
      OldMatchMessage.Parameter parameter =
          GsonUtils.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);

      if (StringUtils.isInteger(parameter.getGiftId())) {
        GiftManager.getInstance()
            .getGiftItem(
                Integer.valueOf(parameter.getGiftId()),
                String.valueOf(talentUid),
                new GiftManager.GiftItemCallback() {

                  @Override
                  public void onGiftReady(AppConfigInformation.Gift gift, String tag) {
                    if (isMatchViewClosed()) return;
                    if (Long.parseLong(tag)
                        != getCurrentMatch()
                            .getMatchRoom()
                            .getFirstMatchUserWrapper()
                            .getUid()) {
                      return;
                    }
                    // If the gift is not in the catalogue, a minimal gift is built from the
                    // message's price and id so the receipt can still be shown.
                    if (null == gift) {
                      gift = new AppConfigInformation.Gift();
                      gift.setPrice(Integer.valueOf(parameter.getPrice()));
                      gift.setId(Integer.valueOf(parameter.getGiftId()));
                    }

                    giftManager.onGiftReceived(gift);
                  }

                  @Override
                  public void onError(String error) {}
                });
      } else {
        log.error("receiveSendGift: parameter = {}", parameter);
      }
    }
  }

  /**
   * No match was found before the countdown ended. The round is exited without a result screen,
   * the view shows the online status for the current option and user, and MATCH_NOMATCH is logged
   * to both loggers.
   */
  @Override
  public void onCountdownFinished() {
    if (isViewClosed() || internalPresenter.getOnlineOption() == null || internalPresenter.getUser() == null) {
      return;
    }
    handleCallResult(false, "other");
    view.updateOnlineStatusFor(internalPresenter.getOnlineOption(), internalPresenter.getUser());
    AnalyticsTracker.getInstance().logSimpleEvent("MATCH_NOMATCH");
    AnalyticsEventLogger.getInstance().trackEvent("MATCH_NOMATCH");
  }

  @Override
  public void onCallConnected() {
    internalPresenter.onCallConnected();
  }

  /**
   * Despite its name, this handles a gift request from the matched user. The requested gift is
   * looked up, the request is logged as GIFT_DEMAND_BAR_SHOW, and a notification bar is shown
   * whose click sends the gift and logs GIFT_DEMAND_BAR_CLICK.
   */
  @Override
  public void onTranslateMessage(OldMatchMessage message) {
    if (isMatchViewClosed() || !isActiveMessage(message) || internalPresenter.getAppConfig() == null)
      return;

    log.error("receiveAskGift: parameter = {}" + message.toString());
    long talentUid = getCurrentMatch().getMatchRoom().getFirstMatchUserWrapper().getUid();
    OldMatchMessage.Parameter parameter =
        GsonUtils.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
    if (StringUtils.isInteger(parameter.getGiftId())) {
      GiftManager.getInstance()
          .getGiftItem(
              Integer.valueOf(parameter.getGiftId()),
              String.valueOf(talentUid),
              new GiftManager.GiftItemCallback() {

                @Override
                public void onGiftReady(AppConfigInformation.Gift gift, String tag) {
                  if (isMatchViewClosed() || null == gift) return;
                  // The first matched user is read again after the asynchronous lookup; a
                  // different uid in the tag means the match has changed, and the bar is not
                  // shown.
                  long talentUid =
                      getCurrentMatch()
                          .getMatchRoom()
                          .getFirstMatchUserWrapper()
                          .getUid();
                  if (Long.parseLong(tag) != talentUid) {
                    return;
                  }
                  // A VIP user's request is logged with room type "pc_link"; any other user's with
                  // "rvc".
                  String source =
                      internalPresenter.isVipUser()
                          ? "pc_link"
                          : "rvc";
                  String appId =
                      String.valueOf(
                          getCurrentMatch()
                              .getMatchRoom()
                              .getFirstMatchUserWrapper()
                              .getOldMatchUser()
                              .getManageAppId());
                  Map<String, String> extraParams = new HashMap<>();
                  extraParams.put("type", "rvc");
                  extraParams.put("talent_uid", String.valueOf(tag));
                  extraParams.put("item", gift.getAnalyticsName());
                  extraParams.put("room_type", source);
                  extraParams.put("with_dwh_app_id", appId);
                  AnalyticsTracker.getInstance().logEventWithMap("GIFT_DEMAND_BAR_SHOW", extraParams);
                  AnalyticsEventLogger.getInstance()
                      .trackEventWithMap("GIFT_DEMAND_BAR_SHOW", extraParams);
                  // The icon, the formatted price text, and the values 7000 and 352 are passed to
                  // the activity's bar as given.
                  activity.showNotificationBar(
                      gift.getIcon(),
                      ResourceUtils.getFormattedString(R.string.ask_gift_popup_coin, gift.getDisplayPrice()),
                      7000,
                      new BaseTwoPInviteActivity.BarActionListener() {
                        @Override
                        public boolean onSwipeDismissed() {
                          return false;
                        }

                        @Override
                        public void onBarClicked() {
                          // Sends the gift as this user's own, so showGiftResult also mutes the
                          // microphone.
                          giftManager.sendGift(gift, true);
                          if (message != null && parameter != null) {
                            Map<String, String> extraParams = new HashMap<>();
                            extraParams.put("talent_uid", message.getUidAsString());
                            extraParams.put("item", gift.getAnalyticsName());
                            extraParams.put("room_type", source);
                            extraParams.put("with_dwh_app_id", appId);
                            AnalyticsTracker.getInstance()
                                .logEventWithMap("GIFT_DEMAND_BAR_CLICK", extraParams);
                            AnalyticsEventLogger.getInstance()
                                .trackEventWithMap("GIFT_DEMAND_BAR_CLICK", extraParams);
                          }
                        }
                      },
                      352);
                }

                @Override
                public void onError(String error) {}
              });
    } else {
      log.error("receiveSendGift: parameter = {}", parameter);
    }
  }

  @Override
  public void onEmojiMessage(OldMatchMessage message) {

    // Parses the message parameter and hands its gem type to the presenter as status text.
    if (isMatchViewClosed() || !isActiveMessage(message)) return;
    OldMatchMessage.Parameter parameter = GsonUtils.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);

    String statusText =
        parameter.getGemType();
    internalPresenter.setStatusText(statusText);
  }

  /** The room's text goes to the matched user as a room message and shows in the room as mine. */
  @Override
  public void sendMessage(OldMatchMessage message) {
    // The view shows the message before it is sent, and the send is not tied to a result here.
    OldMatch match = getCurrentMatch();
    if (isMatchViewClosed() || match == null || match.getMatchUser() == null) return;
    view.showMessageItem(message, 0, false);
    ImMessageSender.sendMatchText(
        SessionManager.getInstance().getStoredUid(), match.getMatchUser().getMbxUid(), message.getBody());
  }

  /**
   * A null message, which isActiveMessage treats as active, first applies localVideo mirroring.
   * Either way the round ends.
   */
  @Override
  public void onMessageSent(OldMatchMessage message, Boolean localVideo) {
    if (isMatchViewClosed() || !isActiveMessage(message)) {
      return;
    }
    // localVideo is applied only for a null message; for a real message it is ignored.
    if (null == message) {
      internalPresenter.setMuted(localVideo);
    }
    finishMatchRound();
  }

  /**
   * Does nothing; friend adding goes through onFirstFrameRendered and the presenter.
   */
  @Override
  public void addFriend(OldUser user) {}

  /**
   * Sets handled, so finishMatchRound is suppressed until skipVideoChat clears it. The stage becomes
   * 7 even when the view is already closed.
   */
  @Override
  public void submitReport(String source, String skipReason, AppConstants.ReportCallback callback) {
    handled = true;
    setStage(7);
    log.debug("skipVideoChat isMatchViewClosed {}", isMatchViewClosed());
    if (isMatchViewClosed()) {
      return;
    }

    // Shows the match dialog in place of the match-start UI that skipVideoChat uses, then reports
    // through showMatchSuccess rather than showMatchResult.
    OldMatch match = getCurrentMatch();

    matchLocked = matchLocked || internalPresenter.isRecording();
    view.showMatchDialog(
        match,
        internalPresenter.getUser(),
        internalPresenter.getOnlineOption(),
        internalPresenter.isLoading(),
        false,
        internalPresenter.getAppConfig());

    internalPresenter.setLoadingVisible(true);
    internalPresenter.showMatchSuccess(
        true, true, source, "0", skipReason);
  }

  /**
   * Sticker messages show the result card with false, camera messages with true. The first guard
   * checks the presenter for null, the second checks the view.
   */
  @Override
  public void onStickerMessage(OldMatchMessage message) {
    if (null != internalPresenter
        && !isMatchViewClosed()
        && internalPresenter.isVideoEnabled()) {
      view.showMatchResultCard(false, internalPresenter.getMatch(), internalPresenter.getUser());
    }
  }

  @Override
  public void onCameraMessage(OldMatchMessage message) {
    if (view != null
        && !isMatchViewClosed()
        && internalPresenter.isVideoEnabled()) {
      view.showMatchResultCard(true, internalPresenter.getMatch(), internalPresenter.getUser());
    }
  }

  /**
   * Appends a null message to the presenter and disables the send button; the view is not touched.
   */
  @Override
  public void refreshCoins() {
    if (isMatchViewClosed()) {
      return;
    }
    internalPresenter.appendMessage(null);
    internalPresenter.setSendBtnEnabled(false);
  }

  /**
   * Hands the incoming message to the presenter without the room-member check the other handlers
   * apply.
   */
  @Override
  public void onReceiveMessage(OldMatchMessage message) {
    if (isMatchViewClosed()) {
      return;
    }
    internalPresenter.showIncomingMessage(message);
  }

  @Override
  public void showBanDialog(PornBanInfo banInfo) {
    if (isMatchViewClosed()) {
      return;
    }
    if (internalPresenter != null) {
      internalPresenter.showBanDialog(banInfo);
    }
  }

  /**
   * Shows a text message from the matched user, translated when all four conditions hold: the
   * device check passes, the two users' translator languages differ, the config supports
   * translation, and remote config enables video translation. The local user's translator language
   * must be non-null.
   */
  @Override
  public void onTextMessage(OldMatchMessage message) {
    log.debug(
        "alden receivedTextMessage isMatchViewClosed(): {}  !isActiveMessage(message): {}   getCurrentUser() == null: {}  "
            + "mInternalPresenter.getAppConfigInformation() == null: {}",
        isMatchViewClosed(),
        !isActiveMessage(message),
        getCurrentUser2() == null,
        internalPresenter.getAppConfig() == null);
    if (isMatchViewClosed()
        || !isActiveMessage(message)
        || getCurrentUser2() == null
        || internalPresenter.getAppConfig() == null) {
      return;
    }

    if (DeviceUtils.isAvailable()
        && !getCurrentUser2()
            .getTranslatorLanguage()
            .equals(internalPresenter.getMatch().getMatchUserTranslatorLanguage())
        && internalPresenter.getAppConfig().isSupportTranslator()
        && RemoteConfigManager2.getInstance().isTranslationVideoMode()) {
      String content = message.getBody();
      TranslationManager.getInstance()
          .translate(
              getCurrentUser2().getTranslatorLanguage(),
              content,
              new FinishCallback<String>() {
                @Override
                public void onFinished(String result) {
                  log.debug("alden receivedTextMessage TranslationHelper result");
                  Navigator.runOnMainThread(
                      new Runnable() {
                        @Override
                        public void run() {
                          // The translation returns asynchronously on another path, so the view
                          // and membership checks are repeated on the main thread; a message from
                          // a match that has since ended is dropped.
                          if (!isMatchViewClosed()) {
                            if (isActiveMessage(message)) {
                              view.showMatchMessage(message.getBody(), result);
                            }
                          }
                        }
                      });
                }

                @Override
                public void onError(String error) {
                  log.debug("translator fail:{}", error);
                  Navigator.runOnMainThread(
                      new Runnable() {
                        @Override
                        public void run() {
                          if (!isMatchViewClosed()) {
                            if (isActiveMessage(message)) {
                              // On a translation error the original text is still shown, with no
                              // translation.
                              view.showMatchMessage(message.getBody(), null);
                            }
                          }
                        }
                      });
                }
              });
    } else {
      // Without translation the text is shown at once, on the calling thread.
      view.showMatchMessage(message.getBody(), null);
    }
  }

  @Override
  public void restartMatch() {
    // Clears the porn-ban filter before asking the presenter to start matching, even when no
    // presenter exists.
    pornBanned = false;
    if (internalPresenter != null) internalPresenter.startMatching();
  }

  /**
   * The preference holds the recording state only while handleCallResult runs, and it is reset to
   * false afterwards.
   */
  @Override
  public void leaveMatch() {
    PrefsManager.getInstance()
        .putBoolean(
            "CLICK_CONFIRMED_EXIT_MATCH", internalPresenter.isRecording());
    handleCallResult(false, "other");
    PrefsManager.getInstance().putBoolean("CLICK_CONFIRMED_EXIT_MATCH", false);
  }

  @Override
  public void showGiftPanel() {
    internalPresenter.showGiftPanel();
    giftManager.requestGiftDialog("Match");
  }

  /**
   * Logs the click with a room type: "pc_link_room" for VIP users in a room, "rvc" for others in a
   * room, "outside_the_room" elsewhere. Non-prime users are sent to the VIP store with an in-room
   * or outside source; prime users refresh favorites and toggle active.
   */
  @Override
  public void onReverseCameraClick(boolean inRoom) {
    if (isViewClosed()
        || internalPresenter.getUser() == null
        || internalPresenter.getAppConfig() == null) {
      return;
    }
    if (inRoom) {
      EventTracker.logEvent(
          "REVERSE_CAMERA_CLICK",
          "room_type",
          internalPresenter.isVipUser() ? "pc_link_room" : "rvc");
    } else {
      EventTracker.logEvent("REVERSE_CAMERA_CLICK", "room_type", "outside_the_room");
    }
    if (!PrimeManager.getInstance().isPrime()) {
      String source = inRoom ? "reverse_cam_in_room" : "reverse_cam";
      Navigator.openVipStore(activity, false, source, "camera", "reverse_cam");
    } else {
      if (view != null) view.refreshFavorites();
      active = !active;
    }
  }

  /**
   * Always shows the retry state. The tab is deselected only when the speaker is off and the match
   * is real; getMatch() must be non-null here.
   */
  @Override
  public void onSystemMessage(OldMatchMessage message) {
    internalPresenter.showRetry();
    if (view != null
        && !internalPresenter.isSpeakerOn()
        && !internalPresenter.getMatch().isFakeMatch()) {
      view.setTabSelected(1, false);
    }
  }

  /**
   * A friend request from the matched user shows the skip hint and stops the presenter's call.
   */
  @Override
  public void onAddFriendMessage(OldMatchMessage message) {
    if (isMatchViewClosed() || !isActiveMessage(message)) return;
    view.showSkipHint();
    internalPresenter.stopCall();
  }

  @Override
  public void showEndCallDialog() {
    if (internalPresenter == null || isViewClosed()) return;
    view.showRetryButton();
  }

  /**
   * Reports "25" with the width as the value, then ends the round through finishMatchRound; the
   * height is not used.
   */
  @Override
  public void applySize(int width, int height) {
    if (isMatchViewClosed()) return;
    PayReporter.INSTANCE.reportTalentStart("25", (long) width);
    finishMatchRound();
  }

  @Override
  public void saveImage(File file) {
    if (internalPresenter != null) {
      internalPresenter.showImagePreview(file);
    }
  }

  @Override
  public void showReconnecting() {
    // The female filter is selected before the view check, so the filter changes even for a closed
    // view.
    GenderFilterHelper.Companion.getInstance().selectFemale();
    if (isViewClosed()) {
      return;
    }
    view.showBlocked();
    internalPresenter.showReconnecting();
    view.showReloading();
  }

  @Override
  public void followMatchedUser() {
    internalPresenter.followMatchedUser();
  }

  /**
   * After the stage is completed, text goes through the pc call; before that, it goes to the
   * presenter as a tip. The view shows the warning in both cases.
   */
  @Override
  public void showTip(String message) {
    log.debug("sendTextMessage({}) isMatchViewClosed()", message, isMatchViewClosed());
    if (isMatchViewClosed()) {
      return;
    }
    if (MatchStageTracker.getInstance().isCompleted()) {
      pcGirlCaller.sendTextMessage(message);
    } else {
      internalPresenter.showTip(message);
    }
    view.showWarning(message);
  }

  /**
   * Drops a match whose msgUid was already received and logs MATCH_GIVEUP_CHANNEL; a null or empty
   * msgUid skips this check. Matches are also refused while isInBackground() is false. An
   * accepted match rebinds giftManager to the new user and match, and resets its source to "rvc"
   * after loadStoreItems may have switched it to "pc_link".
   */
  @Override
  public void acceptMatch(OldMatch match, String source, String msgUid) {

    if (internalPresenter == null) {
      return;
    }
    // Marking happens before the background and view checks, so a match refused by those checks
    // still leaves its uid recorded and a redelivery is dropped.
    if (null != msgUid && !TextUtils.isEmpty(msgUid) && !markChannelReceived(msgUid)) {
      log.debug("receiveMatch give up source : {} , msgUid :{}", source, msgUid);
      StatisticUtils.create("MATCH_GIVEUP_CHANNEL")
          .putAllParams(internalPresenter.getExtraParams())
          .reportAll();
      return;
    }
    if (!isInBackground()) {
      EventTracker.logEvent(
          "RECEIVER_MATCH_DISABLED", "reason", "match unAvailable");

      return;
    }
    log.debug(
        "receiveMatch canReceiveMatch {} match={}",
        internalPresenter.isCameraOn(),
        match);

    // A closed view stops the match after the dedup and background checks, with no event logged.
    if (isViewClosed()) return;

    internalPresenter.startMatch(match, source);
    giftManager.bind(getCurrentUser2(), getCurrentMatch());
    giftManager.setEntrySource(AppConstants.ChatActionListener.discovery_video);
    giftManager.setSource("rvc");
    active = true;
  }

  /**
   * Ignored once the match stage is completed; before that, the percentage goes to the presenter
   * as a rating.
   */
  @Override
  public void applyVolume(int percent) {
    boolean isCompleted = MatchStageTracker.getInstance().isCompleted();
    if (isCompleted) {
      return;
    }
    if (internalPresenter == null) return;
    internalPresenter.setRating(percent);
  }

  /**
   * Disables video on the presenter, which must exist.
   */
  public void resetState() {
    internalPresenter.disableVideo();
  }

  /**
   * Accepting a match resets the skip and backoff state before the current-match check, so
   * counters reset even when no match is held. The stage-three action then records "auto_accept"
   * or "accept".
   */
  @Override
  public void onMatchResult(boolean isAutoAccept, OldMatch match) {
    log.debug(
        "acceptMatch canAcceptMatch={}",
        internalPresenter != null && internalPresenter.isSayHiSent(true));
    if (internalPresenter == null || match == null) {
      return;
    }
    consecutiveSkips = 0;
    skipTally = 0;
    backoffExponent = 1;
    backoffPending = false;
    internalPresenter.setSendBtnEnabled(true);
    if (getCurrentMatch() == null) {
      return;
    }
    if (isAutoAccept) {
      getCurrentMatch().setStageThreeAction("auto_accept");
    } else {
      getCurrentMatch().setStageThreeAction("accept");
    }
  }

  /**
   * True only for an interactive view that also reports premium.
   */
  @Override
  public boolean isVipUser() {
    return isMatchInteractive() && view.isPremium();
  }

  /**
   * Null before attachView or after onDestroy, and when the presenter holds no user.
   */
  @Nullable
  public OldUser getCurrentUser2() {
    if (internalPresenter != null) return internalPresenter.getUser();
    return null;
  }

  @Override
  public OldUser getCurrentUser() {
    return getCurrentUser2();
  }

  /**
   * Forwards the settings along with the pending skip flag, which is consumed by this call.
   */
  @Override
  public void applyCallSettings(
      boolean videoEnabled,
      boolean micEnabled,
      boolean beautyEnabled,
      boolean blurEnabled,
      long timeLimit,
      int font) {
    internalPresenter.applyCallSettings(
        videoEnabled, micEnabled, beautyEnabled, blurEnabled, timeLimit, skipPending, font);
    skipPending = false;
  }

  /**
   * The same as showReconnecting except that the reloading state is not shown.
   */
  @Override
  public void onRemoteUserLeft() {
    GenderFilterHelper.Companion.getInstance().selectFemale();
    if (isViewClosed()) {
      return;
    }
    view.showBlocked();
    internalPresenter.showReconnecting();
  }

  @Override
  public void showStoreItem(
      GetStoreItemResponse storeItem,
      AppConstants.ChatActionListener entrySource,
      String source,
      boolean giftBundle) {
    if (null != internalPresenter) {
      internalPresenter.showStoreItem(storeItem, entrySource, source, giftBundle);
    }
  }

  /**
   * Blocking the current match's user skips it with "user_black", which skipVideoChat keeps out of
   * the fake-match path.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBlockUserEvent(BlockUserEvent event) {
    log.debug("onBlockUserEvent:" + event.getUid());
    if (getCurrentMatch() == null) {
      return;
    }
    // Only the first null check can return: the second reads the same value again.
    OldMatch currentMatch = getCurrentMatch();
    if (currentMatch == null) {
      return;
    }
    if (currentMatch.getUid() == event.getUid()) {
      skipVideoChat(
          "skipped",
          "user_black",
          AppConstants.ReportCallback.NORMAL);
    }
  }

  /**
   * internalPresenter must already exist, so attachView has to run first.
   */
  @Override
  public void onCreate() {
    messageListener = new ChatPushListener(this);
    conversationListener = new ChatConversationListener(this);
    // Push listener registration comes before the presenter's own onCreate, so pushes can arrive
    // while it is still initialising.
    AppFirebaseMessagingService.addListener(messageListener);
    internalPresenter.onCreate();
    liveData = new MutableLiveData<>();
  }

  /**
   * Listeners are removed before the references are cleared, so no push or chat callback can reach
   * the nulled fields. After this, both closed-view guards report closed, but methods that
   * dereference internalPresenter without a check must not be called.
   */
  @Override
  public void onDestroy() {
    AppFirebaseMessagingService.removeListener(messageListener);
    if (videoCallWrapper != null) {
      ChatMessageManager.getInstance().removeListener(videoCallWrapper, conversationListener);
    }
    videoCallWrapper = null;
    conversationListener = null;
    internalPresenter.onDestroy();
    messageListener = null;
    activity = null;
    view = null;
    internalPresenter = null;
  }

  /**
   * Mutes before pausing the presenter, which makes isViewClosed report closed until onResume.
   */
  @Override
  public void onPause() {
    if (internalPresenter == null) {
      return;
    }
    internalPresenter.setMuted(true);
    internalPresenter.onPause();
  }

  @Override
  public void onResume() {
    // Cleared before the presenter check so the store guard is released whenever the screen comes
    // back, even without a presenter.
    navigating = false;
    if (internalPresenter == null) {
      return;
    }
    internalPresenter.setMuted(false);
    // The view must exist here; the front-camera flag follows whether the swipe card is showing.
    internalPresenter.setFrontCamera(view.isSwipeCardShowing());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReturnFromMeEvent(EmptyState event) {
    if (isViewClosed()) {
      return;
    }
    view.refreshContent();
  }

  @Override
  public void onStart() {
    // Event-bus subscribers in this class are called on the main thread, and only between onStart
    // and onStop.
    EventBus.getDefault().register(this);
    internalPresenter.onStart();
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    internalPresenter.onStop();
  }

  @Override
  public void enableVideo() {
    if (isMatchViewClosed()) return;
    internalPresenter.enableVideo();
  }

  /**
   * Selects gender 0 and shows the options only when applyFreeMatchDefault(0) returns 0; any other
   * result leaves the filter unchanged.
   */
  @Override
  public void startMatching() {
    int result = GenderFilterHelper.Companion.getInstance().applyFreeMatchDefault(0);
    if (result == 0) {
      GenderFilterHelper.Companion.getInstance().selectGender(0);
      if (isViewClosed()) {
        return;
      }
      view.showOptions();
    }
  }

  /**
   * Clears the gender filter. An empty gender means it is already cleared, so no request is sent.
   * The presenter's option object is changed in place before the server confirms, and an error
   * leaves that change in place.
   */
  @Override
  public void cancelMatch() {
    if (internalPresenter.getOnlineOption() == null) {
      return;
    }
    OnlineOption help = internalPresenter.getOnlineOption();
    if ("".equals(help.getGender())) return;
    help.setGender("");

    OnlineOptionThread.getInstance()
        .setOnlineOption(
            help,
            new FinishCallback<OnlineOption>() {

              @Override
              public void onFinished(OnlineOption result) {
                if (isViewClosed()) {
                  return;
                }
                internalPresenter.updateOnlineOption(result);
              }

              @Override
              public void onError(String reason) {}
            });
  }

  @Override
  public void showPurchaseDialog(AppConstants.ChatActionListener entrySource, String source) {
    if (null != internalPresenter) {
      internalPresenter.showPurchaseDialog(entrySource, source);
    }
  }

  /**
   * Goes through pause(), which dereferences the presenter unchecked, hence the null check here.
   */
  @Override
  public void stopPreview() {
    if (internalPresenter == null) return;
    pause();
  }

  @Override
  public void pause() {
    internalPresenter.pause();
  }

  /**
   * Disables the camera through setCameraEnabled(false), as skipVideoChat's last branch does.
   */
  @Override
  public void disableVideo() {
    setCameraEnabled(false);
  }

  /**
   * Ends the round through finishMatchRound, so the handled flag from submitReport can make this a
   * no-op.
   */
  @Override
  public void stop() {
    finishMatchRound();
  }

  @Override
  public void setCameraEnabled(boolean muted) {
    internalPresenter.setCameraEnabled(muted);
  }

  /**
   * Confirms the sent request on the view when the match screen is still present.
   */
  public void onReportSubmitted() {
    if (isMatchViewClosed()) return;
    view.showRequestSent();
  }

  @Override
  public void closeStore() {
    // Resets the gift presenter's state when the store closes.
    giftManager.reset();
  }

  @Override
  public boolean isMuted() {
    return resumedAfterCheck;
  }

  /**
   * The leave-room event ends the round only while recording. It reports "25" with the local
   * user's uid, which must be present.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveLeaveRoom(SystemMessageEvent rvcMessage) {
    if (isMatchViewClosed() || !internalPresenter.isRecording()) {
      return;
    }
    PayReporter.INSTANCE.reportTalentStart("25", getCurrentUser2().getUid());

    finishMatchRound();
  }

  /**
   * True with no presenter or once the match screen is gone. This is a different test from
   * isViewClosed, so keep whichever guard each method already uses.
   */
  public boolean isMatchViewClosed() {
    return internalPresenter == null || internalPresenter.isViewGone();
  }

  /**
   * Shows the user at the position carried by the event, if the view is open and a user is known.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveNetworkChangeMessage(PositionHolder positionHolder) {
    if (isViewClosed() || internalPresenter.getUser() == null) {
      return;
    }
    view.showUserAt(positionHolder.getPosition(), internalPresenter.getUser());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receiveNewReport(ReportScreenshotEvent event) {
    if (isViewClosed()) {
      return;
    }
    ReportScreenshotMessageParameter imMessageParameter = event.getParameter();
    if (null == imMessageParameter) return;

    reportParameter = imMessageParameter;
  }

  @Override
  public void resume() {
    if (internalPresenter == null) return;

    internalPresenter.resume();
  }

  /**
   * Records a skip and picks at most one prompt. Auto skips add to consecutiveSkips and, with
   * gender 0, to skipTally; manual skips reset consecutiveSkips and add to skipTally unless the
   * gender is 2. Example with gender 0, max 3, exponent 1: auto skip 2 makes tally 2, which hides
   * the card and raises the exponent to 2; skip 3 reaches the max and shows the network error;
   * skip 4 makes tally 4 and hides the card again.
   */
  @Override
  public void showMatchResult(boolean auto, String skipReason, String source) {
    log.debug("skipMatch isMatchViewClosed={}", isMatchViewClosed());
    if (isMatchViewClosed()) return;
    if (auto) {
      getCurrentMatch().setStageThreeAction("auto_skip");
      consecutiveSkips++;
      if (GenderFilterHelper.Companion.getInstance().getSelectedGender() == 0) {
        skipTally++;
      }
    } else {
      getCurrentMatch().setStageThreeAction("skip");
      consecutiveSkips = 0;
      int gender = GenderFilterHelper.Companion.getInstance().getSelectedGender();
      if (gender != 2) {
        skipTally++;
      }
    }

    view.showMatchStart(
        getCurrentMatch(),
        internalPresenter.getUser(),
        internalPresenter.getOnlineOption(),
        internalPresenter.isLoading(),
        auto,
        internalPresenter.getAppConfig());
    internalPresenter.setLoadingVisible(true);
    internalPresenter.showMatchResult(
        true,
        skipReason,
        "0",
        "");
    // The max-auto-skip check comes first. If the power-of-two threshold is hit on the same call,
    // backoffPending saves it for the next gender-0 call.
    if (consecutiveSkips >= RemoteConfigManager2.getInstance().getMaxAutoSkipTimes()) {
      consecutiveSkips = 0;
      if (0 == GenderFilterHelper.Companion.getInstance().getSelectedGender()
          && (int) Math.pow(2, backoffExponent) == skipTally) {
        backoffPending = true;
      }

      view.showNetworkError();

    } else if (1
            == GenderFilterHelper.Companion.getInstance().getSelectedGender()
        && skipTally >= RemoteConfigManager2.getInstance().getMatchNextContinuousTimes()) {
      skipTally = 0;

      view.showExitConfirm();
    } else if (GenderFilterHelper.Companion.getInstance().getSelectedGender() == 0
        && ((int) Math.pow(2, backoffExponent) == skipTally || backoffPending)) {
      backoffPending = false;
      backoffExponent++;
      view.hideMatchCard();
    }
    // Every skip disables the camera whichever prompt was chosen.
    setCameraEnabled(false);
    boolean first = PrefsManager.getInstance().getBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", true);
    boolean isNewUser =
        PrefsManager.getInstance().getBoolean("IS_AFTER_NEW_USER_1ST_MATCH_REQUEST", false);
    if (isNewUser && first) {
      PrefsManager.getInstance().putBoolean("IS_NEW_USER_FIRST_MATCH_RESULT", false);
    }
  }

  @Override
  public void openChatWithUser(
      CombinedConversationWrapper wrapper, String conversationId, String source, String from) {
    if (internalPresenter == null) return;
    // The recording state is read before handleCallResult and resetState run, and it is passed to
    // showChat.
    boolean recorded = internalPresenter != null && internalPresenter.isRecording();
    handleCallResult(true, "other");
    resetState();
    if (view == null) return;
    view.showMatchTutorial();
    view.showChat(wrapper, conversationId, source, from, recorded);

    // Cleared after the chat opens, so a later incoming call is accepted.
    videoCallWrapper = null;
    ChatMessageManager.getInstance().removeListener(wrapper, conversationListener);
  }

  @Override
  public void resetCall() {
    internalPresenter.showNoMatch();
  }

  @Override
  public void applySurface(TextureView video) {
    if (isMatchViewClosed()) return;

    // Balance refresh also needs an unpaused view, while the video step below needs only the match
    // screen.
    if (!isViewClosed()) {
      view.refreshBalance();
    }
    // The surface is bound to the room's first matched user.
    showRemoteVideo(video, getCurrentMatch().getMatchRoom().getFirstMatchUserWrapper().getUid());
  }

  /**
   * Passes the TextureView and uid to the presenter's showLocalVideo, whereas setupRemoteVideo
   * takes a SurfaceView and calls showRemoteVideo.
   */
  public void showRemoteVideo(TextureView video, long uid) {
    log.debug("receiveVideoChat isMatchViewClosed={}", isMatchViewClosed());
    if (internalPresenter == null) return;
    internalPresenter.showLocalVideo(video, uid);
  }

  /**
   * Delegates without a null check, so this must run between attachView and onDestroy.
   */
  @Override
  public boolean isConnected() {
    return internalPresenter.isConnected();
  }

  @Override
  public void clearMessages() {
    if (isViewClosed()) return;
    if (internalPresenter != null) {
      internalPresenter.clearMessages();
    }
  }

  /**
   * Returns the presenter's paused state; acceptMatch takes matches only when this is true.
   */
  @Override
  public boolean isInBackground() {
    return internalPresenter.isPaused();
  }

  /**
   * Every path ends in resume(), except when the pop is shown to a live view. resumedAfterCheck,
   * returned by isMuted, is set when the state is 1 or the pop is enabled. A null state or
   * any error resumes without setting it.
   */
  @Override
  public void showRateDialog() {
    RemoteConfigManager.getInstance()
        .getUserHaveContinue(
            new FetchCallback<Integer>() {
              @Override
              public void onFetched(Integer result) {
                // A null result is treated like a failure: resume without marking the check.
                if (result == null) {
                  resume();
                  return;
                }
                if (result == 1) {
                  resume();
                  resumedAfterCheck = true;
                } else {
                  RemoteConfigManager.getInstance()
                      .getBothContinueMatch(
                          new FetchCallback<Boolean>() {
                            @Override
                            public void onFetched(Boolean result) {
                              // An enabled pop with a live view shows the invite dialog and does
                              // not resume; without a view it resumes instead.
                              if (result) {
                                if (view != null) {
                                  view.showInviteDialog();
                                } else {
                                  resume();
                                }
                                resumedAfterCheck = true;
                              } else {
                                resume();
                              }
                            }

                            @Override
                            public void onError(String error) {
                              resume();
                            }
                          });
                }
              }

              @Override
              public void onError(String s) {
                resume();
              }
            });
  }

  /**
   * Follows the same pattern as showRateDialog. The friend route list is shown only when it has
   * more than one entry and the view exists; otherwise the presenter resumes. routeChecked,
   * returned by isFriend, is set as soon as the request is queued, before any response.
   */
  @Override
  public void refreshMatchCount() {
    RemoteConfigManager.getInstance()
        .getUserHaveRecommend(
            new FetchCallback<Integer>() {
              @Override
              public void onFetched(Integer result) {
                if (result == null) {
                  resume();
                  return;
                }
                if (result == 1) {
                  resume();
                  routeChecked = true;
                } else {
                  RemoteConfigManager.getInstance()
                      .getBothRecommendPop(
                          new FetchCallback<Boolean>() {
                            @Override
                            public void onFetched(Boolean result) {
                              if (result) {
                                BaseRequest baseRequest = new BaseRequest();
                                baseRequest.setToken(SessionManager.getInstance().getStoredToken());
                                ApiClient2.getApiService()
                                    .getNewUserRouteIds(baseRequest)
                                    .enqueue(
                                        new Callback<
                                            HttpResponse<List<AddFriendListResponse>>>() {
                                          @Override
                                          public void onResponse(
                                              Call<HttpResponse<List<AddFriendListResponse>>> call,
                                              Response<HttpResponse<List<AddFriendListResponse>>>
                                                  response) {
                                            // A success needs a successful response with non-null
                                            // data. Lists of 0 or 1 entries resume, as do
                                            // failures.
                                            if (ResponseUtils.isSuccessful(response)
                                                && response.body().getData() != null) {
                                              if (response.body().getData().size() > 1
                                                  && view != null) {
                                                view.onGetAddFriendList(response.body().getData());
                                              } else {
                                                resume();
                                              }

                                            } else {
                                              resume();
                                            }
                                          }

                                          @Override
                                          public void onFailure(
                                              Call<HttpResponse<List<AddFriendListResponse>>> call,
                                              Throwable t) {
                                            resume();
                                            log.debug("getNewUserRouteIds ERROR :{}", t.getMessage());
                                          }
                                        });
                                // Set right after enqueueing, before the route request answers,
                                // whether it later succeeds or not.
                                routeChecked = true;
                              } else {
                                resume();
                              }
                            }

                            @Override
                            public void onError(String error) {
                              resume();
                            }
                          });
                }
              }

              @Override
              public void onError(String s) {
                resume();
              }
            });
  }

  /**
   * Switches the gift presenter to the pc_link entry and source; acceptMatch switches it back to
   * rvc on the next match.
   */
  @Override
  public void loadStoreItems() {
    if (null != giftManager) {
      giftManager.setEntrySource(AppConstants.ChatActionListener.pc_link);
      giftManager.setSource("pc_link");
    }
  }

  public void onMatchExpired() {}

  @Override
  public void hideCallUi() {
    if (isMatchViewClosed()) return;
    if (null != internalPresenter) {
      internalPresenter.hideCallUi();
    }
  }

  /**
   * Lifts the porn-ban filter so "match_history" messages are shown again.
   */
  public void onStartMatchingAt() {
    pornBanned = false;
  }

  /**
   * Forwards the progress values to the presenter, which must exist.
   */
  @Override
  public void updateMatchProgress(int current, long total, boolean immersable) {
    internalPresenter.updateMatchProgress(current, total, immersable);
  }

  /**
   * True with no presenter or while the match screen is gone or paused (the presenter's isMuted,
   * set on pause and by onMessageSent with a null message). This is a different test from
   * isMatchViewClosed.
   */
  public boolean isViewClosed() {
    return internalPresenter == null || internalPresenter.isMuted();
  }
}
