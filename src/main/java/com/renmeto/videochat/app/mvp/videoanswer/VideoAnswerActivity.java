package com.renmeto.videochat.app.mvp.videoanswer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ViewAnimator;
import backpack.BackpackManager;
import banner.BannerController;
import app.videocall.VideoCallPanel;
import app.callback.UserCallback;
import camera.CameraView;
import chat.ChatMessage;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.report.ReportReason;
import com.renmeto.videochat.app.data.request.ReCallRetainMessageRequest;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;
import com.renmeto.videochat.app.data.userprofile.GetUserBean;
import com.renmeto.videochat.app.mvp.chat.dialog.NoMoneyForCallDialog;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.profile.UserInfoViewModel;
import com.renmeto.videochat.app.mvp.rvc.dialog.GemOutDialog;
import com.renmeto.videochat.app.mvp.rvc.view.MatchSuccessDetailView;
import com.renmeto.videochat.app.mvp.videocall.VideoCallGemTimer;
import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.view.VideoPlayerView;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.app.widget.dialog.halfstore.HalfScreenStoreDialog;
import com.renmeto.videochat.app.widget.dialog.hangreport.Report4HangUpDialog;
import com.renmeto.videochat.app.widget.dialog.hangreport.ReportDialog;
import com.renmeto.videochat.app.widget.roomchat.MessagesAdapter;
import com.renmeto.videochat.databinding.ActVideoAnswerBinding;
import com.renmeto.videochat.lite.R;

import app.analytics.EventTracker;
import app.analytics.MatchDetailMapper;
import app.analytics.ViewExtsKt;


import app.config.RemoteConfigManager2;
import app.config.SessionManager;
import app.config.VideoCallPushManager;
import app.config.VipBadgeView;

import app.monitor.FaceMonitor;

import app.chat.agora.CallView;
import app.chat.agora.PcCallPresenter;
import app.chat.agora.PcCallView;

import prime.PrimeManager;

import app.ads.FirstRechargeManager;

import payment.googleplay.ResultCallback;

import app.store.StoreTip;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.DisplayUtils;
import app.util.CacheUtils;
import app.util.AppPrefsKt;
import app.util.KeyboardAwarePopup;
import util.KeyboardUtils;
import app.util.StatusBarUtils;
import app.util.Navigator;
import app.util.PopupSizeListener;
import app.util.ResourceUtils;
import app.util.StoreLauncher;
import app.util.TaskScheduler;
import util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives presenter events through PcCallView and permission outcomes from the base activity
 * through PermissionListener, so most public methods below are callbacks that only change views or
 * forward to the presenter.
 */
public class VideoAnswerActivity extends BaseAgoraActivity implements PcCallView, BaseAgoraActivity.PermissionListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(VideoAnswerActivity.class);
    /**
     * The presenter, typed as its CallView interface. It is created in onCreate and set to null in
     * onDestroy, which is why many handlers that can fire late check it for null first.
     */
    private CallView callController;
    private NoMoneyForCallDialog noMoneyDialog;
    /**
     * Cost last reported by onMoneyChecked; onActivityResult compares the reloaded balance with it
     * to decide whether to join the call or only update the no-money dialog.
     */
    private int requiredMoney;
    private ActVideoAnswerBinding binding;
    /**
     * Local camera preview, created lazily in onWaiting and placed inside videoCallMini; it stays
     * null before that, so every use checks for null.
     */
    private CameraView localView;
    /**
     * Uid of the caller, set in onCreate only when the conversation has a caller; otherwise it
     * stays 0. It is the uid fetched through userInfoViewModel, and playFirstVideo ignores any
     * loaded user whose uid differs.
     */
    private long targetUid;

    private UserInfoViewModel userInfoViewModel;
    private MessagesAdapter messagesAdapter;

    Handler handler = new Handler();
    private boolean connecting;
    /**
     * Latch for the auto-eject store popup: once a positive countdown has been handled, further
     * auto-eject requests are ignored until dismissGemDialogs clears it.
     */
    private boolean insufficientBalanceHandled;

    /**
     * Banner binder for the room; created at most once by showRoomTips and released in onDestroy.
     */
    private BannerController bannerController;
    private KeyboardAwarePopup keyboardPopup;
    /**
     * Forwards the keyboard popup's reported height to onKeyboardHeightChanged; the orientation
     * argument is dropped there.
     */
    private PopupSizeListener keyboardListener = (height, orientation) -> onPopupSizeChanged(height, orientation);
    /**
     * Drives periodic face snapshots while connected; startFaceTimer replaces it and stopFaceTimer
     * cancels it and sets it to null.
     */
    private Timer detectFaceTimer;

    /**
     * initial discounted price, if discounted price initially used
     */
    private int discountPrice = -1;

    /**
     * Coupon read once when the activity is constructed; it may be null, and each price path also
     * checks isValid before using it.
     */
    private PcCouponTicket pcCouponTicket = BackpackManager.INSTANCE.getPcCouponTicket();
    /**
     * Channel name from the launching extras; passed to the presenter and attached to each face
     * snapshot upload.
     */
    private String channelName;
    /**
     * From the IS_FROM_PUSH extra; picks the store channel in the no-money dialog.
     */
    private boolean fromPush = false;
    /**
     * Panel for another incoming call shown on top of this screen; bound and shown in
     * onVideoReceived.
     */
    private VideoCallPanel matchView;
    /**
     * The other party, taken from the conversation in onUserLoaded. Null until then; some readers
     * fall back to defaults when it is null and others dereference it directly.
     */
    RelationUserWrapper relationUser;
    /**
     * True means the next togglePanel call hides the call controls; false means it shows them
     * again. togglePanel flips it after updating the views, and it starts true because the
     * controls are visible when the call opens.
     */
    private boolean panelHidden = true;

    private VipBadgeView vipBadgeView;
    private GemOutDialog gemOutDialog = null;
    /**
     * Reasons offered by both report dialogs; filled in place by setReportReasons, so it stays
     * empty until the presenter supplies them.
     */
    private final List<ReportReason> reportReasons = new ArrayList<>();
    private ReportDialog reportDialog = null;
    private Report4HangUpDialog hangUpReportDialog = null;
    /**
     * Non-null while a half-screen store is open; showStoreDialog builds one only when this is
     * null, and the store's onClosed or the retention cancel clear it.
     */
    private HalfScreenStoreDialog storeDialog = null;
    /**
     * Retention prompt shown over the store; dismissed and cleared when the store closes.
     */
    private BaseCommonDialog retentionDialog;
    /**
     * Set to true only when the retention prompt is confirmed, and passed with each later purchase
     * made from the half-screen store.
     */
    private boolean redeemAccepted;
    /**
     * True while the keyboard is reported open; togglePanel then only hides the keyboard instead
     * of toggling the controls.
     */
    private boolean keyboardVisible = false;
    /**
     * The remote video view given to onConnected; null until the call connects, which is what
     * takeScreenshot tests for.
     */
    private View remoteView;

    /**
     * remoteView is set by onConnected; before that nothing is taken. Anything that is not a
     * VideoPlayerView is cast to TextureView.
     */
    private void takeScreenshot(boolean disconnect) {
        // Two capture paths: a VideoPlayerView writes the file itself and answers through the
        // callback, while a plain TextureView is read into a bitmap that saveScreenshot writes.
        if (remoteView instanceof VideoPlayerView) {
            VideoPlayerView player = (VideoPlayerView) remoteView;
            player.captureScreenshot(new VideoPlayerView.ScreenshotCallback() {
                @Override
                public void onScreenshotSaved(File file) {
                    showScreenshotDialog(file, disconnect);
                }

                @Override
                public void onScreenshotFailed() {
                    // With no screenshot a hang-up request still ends the call, so the user is not
                    // left waiting on a report dialog that will not open; a report-only request
                    // just stops here.
                    if (disconnect) {
                        hangUpReal();
                    }
                }
            });
        } else if (remoteView != null) {
            // The bitmap is read here, on the calling thread. Only the file write moves to the
            // background. Before the call connects there is no remote picture to report.
            Bitmap screenBitmap = ((TextureView) remoteView).getBitmap();
            TaskScheduler.runInBackground(() -> {
                saveScreenshot(screenBitmap, disconnect);
            });
        }
    }

    /**
     * Observer of the loaded user profile. It plays that user's first video, muted and looping,
     * behind the ringing screen, and does nothing if the user is not targetUid, has no video URL,
     * or the call has already connected.
     */
    private void playFirstVideo(GetUserBean user) {
        String videoUrl = user.getFirstVideoUrl();
        if (targetUid != user.getUid() || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (callController.isConnected()) {
            return;
        }
        // The player is stopped and hidden again by showConnectedView and released in onDestroy.
        binding.includeConnect.videoView.setVisibility(View.VISIBLE);
        binding.includeConnect.videoView.setResizeMode(3);
        binding.includeConnect.videoView.setPlayWhenReady(true);
        binding.includeConnect.videoView.setLooping(true);
        binding.includeConnect.videoView.setMute(true);

        binding.includeConnect.videoView.seekToPosition(0L);
        binding.includeConnect.videoView.setSource(videoUrl);
        binding.includeConnect.videoView.startPlayback();
    }

    /**
     * Runs on the background thread started by takeScreenshot. The millisecond timestamp keeps
     * successive screenshots apart, and showScreenshotDialog moves the report dialog back to the
     * UI thread.
     */
    private void saveScreenshot(Bitmap screenBitmap, boolean disconnect) {
        File directory = CacheUtils.getTempDir(CCApplication.getInstance());
        String fileName = "screenshot_" + System.currentTimeMillis() + ".jpeg";
        final File file = new File(directory, fileName);
        CacheUtils.saveBitmap(screenBitmap, file);
        showScreenshotDialog(file, disconnect);
    }

    /**
     * The hang-up variant builds a new Report4HangUpDialog on every call, dismissing any previous
     * one; the in-call variant keeps one ReportDialog and only refreshes its data. Both send the
     * report with the hangUp flag to the presenter, log an event only for reasons whose treatment
     * is 0, then close whichever report dialog is showing.
     */
    private void showReportDialog(boolean hangUp, File file) {
        if (hangUp) {
            if (hangUpReportDialog != null) {
                hangUpReportDialog.dismissSafely();
            }
            hangUpReportDialog = new Report4HangUpDialog();
            hangUpReportDialog.setData(reportReasons, file);
            hangUpReportDialog.setOnContinueClick(new Function1<ReportReason, Unit>() {
                @Override
                public Unit invoke(ReportReason reason) {
                    if (callController != null) {
                        callController.report(file, reason.getReportReason(), hangUp);
                    }
                    if (reason.getTreatment() == 0) {
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("room_type", "pc");
                        eventMap.put("action", reason.getTitle());
                        eventMap.put("action_code", String.valueOf(reason.getReportReason()));
                        // The app id is added only when relationUser is known; the in-call variant
                        // below puts empty strings instead.
                        if (relationUser != null) {
                            eventMap.put("with_dwh_app_id", String.valueOf(relationUser.getAppId()));
                        }
                        EventTracker.trackEvent("TOO_SHORT_ROOM", eventMap);
                    }
                    dismissReportDialogs();
                    return null;
                }
            });
            hangUpReportDialog.showSafely(getSupportFragmentManager());
        } else {
            if (reportDialog == null) {
                reportDialog = new ReportDialog();
            }
            reportDialog.setData(reportReasons, file);
            reportDialog.setOnItemClick(reason -> {
                if (callController != null) {
                    callController.report(file, reason.getReportReason(), hangUp);
                }
                if (reason.getTreatment() == 0) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("room_type", "pc");
                    eventMap.put("action", reason.getTitle());
                    eventMap.put("action_code", String.valueOf(reason.getReportReason()));
                    eventMap.put("match_with_app", relationUser != null ? String.valueOf(relationUser.getAppId()) : "");
                    eventMap.put("with_dwh_app_id", relationUser != null ? String.valueOf(relationUser.getManageAppId()) : "");
                    EventTracker.trackEvent("REPORT_IN_ROOM", eventMap);
                }
                dismissReportDialogs();
                return null;
            });
            reportDialog.showSafely(getSupportFragmentManager());
        }
    }

    private void showGift(AppConfigInformation.Gift gift) {
        // A null gift, or a missing success view in the binding, is ignored.
        if (binding.includeBaseElement.vSendGiftSuccess != null && gift != null) {
            binding.includeBaseElement.vSendGiftSuccess.showGift(gift, this);
        }
    }

    /**
     * Adds the coupon notice to the chat list when a valid coupon exists. It formats
     * discountPrice, so that value must already have been set by onUserLoaded,
     * refreshDiscountPrice or setDiscountPrice before onConnecting calls this.
     */
    private void showCouponTips() {
        if (pcCouponTicket == null || !pcCouponTicket.isValid()) {
            return;
        }
        // The app logo's drawable id, turned into text, fills the avatar slot of this message.
        messagesAdapter.addMessage(new ChatMessage(
                String.valueOf(R.drawable.kit_logo_100),
                ResourceUtils.getFormattedString(R.string.string_pccoupon_begin_tips, discountPrice, pcCouponTicket.getExtras().getMinutesLen()),
                null,
                false
        ));
    }

    /**
     * A banner is bound only once: later onConnecting calls keep the existing controller, and a
     * finishing activity gets none.
     */
    private void showRoomTips() {
        if (bannerController != null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        bannerController = new BannerController();
        bannerController.bind("room",
                binding.includeBaseElement.flBannerContainer, VideoAnswerActivity.this);
    }

    /**
     * Final step of accepting. With a valid coupon it recomputes discountPrice from the private
     * fee and the isPrivateFee flag; otherwise discountPrice keeps its earlier value, -1 if
     * nothing set it. Both prices go to acceptCall. It is reached from requestChat or, when a
     * Bluetooth request was started, from onBluetoothPermissionResult.
     */
    private void refreshDiscountPrice() {
        if (relationUser == null) {
            return;
        }
        int originPrice = relationUser.getPrivateFee();
        boolean isFree = relationUser.getIsPrivateFee();
        if (pcCouponTicket != null && pcCouponTicket.isValid()) {
            discountPrice = pcCouponTicket.getDiscountPrice(originPrice, isFree);
        }
        callController.acceptCall(originPrice, discountPrice);
    }

    /**
     * Shows a one-shot animation, plays it, and hides the view again once its end event arrives.
     */
    private void animateThenHide(LottieAnimationView animation) {
        animation.setVisibility(View.VISIBLE);
        animation.playAnimation();
        animation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                animation.cancelAnimation();
                animation.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Undoes every out-of-gems prompt once the store closes: the purchase icon and its countdown,
     * the gem-out dialog, which is set to null so the next onGemOut builds a new one, and the
     * store dialog, whose reference its own onClosed clears. Clearing insufficientBalanceHandled
     * lets the next auto-eject request open the store again.
     */
    private void dismissGemDialogs() {
        binding.includeBaseElement.countdownWidget.resetCountdown();
        binding.includeBaseElement.flOutGem.setVisibility(View.GONE);
        if (gemOutDialog != null) {
            gemOutDialog.stopCountdown();
            gemOutDialog.dismissSafely();
            gemOutDialog = null;
        }
        if (storeDialog != null) {
            storeDialog.dismissSafely();
        }
        insufficientBalanceHandled = false;
    }

    /**
     * Builds a store only when none is open, so repeated calls while it is up do nothing. The
     * auto-eject source gets display mode 4 and closes on back; every other source gets mode 0 and
     * does not. relationUser must be set, because its fee and avatar are read here.
     */
    private void showStoreDialog(long duration, int storeCount, ChatActionListener channel, String source) {
        if (storeDialog == null) {
            KeyboardUtils.hideKeyboard(this);
            storeDialog = new HalfScreenStoreDialog()
                    .withCountdown(duration)
                    .withSource(source)
                    .withDisplayMode("insufficient_balance_auto_eject".equals(source) ? 4 : 0)
                    .withCloseOnBack("insufficient_balance_auto_eject".equals(source))
                    .withRechargeAmount(relationUser.getRvcToPcFee())
                    .withPcGirlAvatar(relationUser.getMiniAvatar())
                    .withListener(new HalfScreenStoreDialog.StoreListener() {
                        @Override
                        public void onItemBuy(GetStoreItemResponse item) {
                            // Maps the UI source to the purchase source sent to the backend: both
                            // gift sources become gift_sent, coins_balance and the auto-eject
                            // source pass through unchanged, anything else becomes an empty
                            // string. A String switch throws on null, so source must not be null.
                            String backendSource = switch (source) {
                                case "click_gift", "gift_get_coins" -> "gift_sent";
                                case "coins_balance" -> "coins_balance";
                                case "insufficient_balance_auto_eject" -> "insufficient_balance_auto_eject";
                                default -> "";
                            };
                            callController.buyStoreItem(item, channel, backendSource, redeemAccepted);
                        }

                        @Override
                        public void onRetainShown(int shownCount) {
                            // The retention prompt has no close control: confirming keeps the
                            // store open and sets redeemAccepted, cancelling closes the store and
                            // sends a recall-retain message about the other user, ignoring the
                            // reply.
                            BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
                            builder.setTitle(ResourceUtils.getString(R.string.video_retention_tips_4));
                            builder.confirmButton(ResourceUtils.getString(R.string.retention_button_1), () -> {
                                        EventTracker.trackSingleParam("STORE_REDEEM_POPUP_ACTION", "action", "yes");
                                        redeemAccepted = true;
                                        if (storeDialog != null) {
                                            storeDialog.trackStoreShow(true);
                                        }
                                        return null;
                                    })
                                    .cancelButton(ResourceUtils.getString(R.string.retention_button_2), () -> {
                                        // Cleared here so a later request can build a fresh store.
                                        if (storeDialog != null) {
                                            storeDialog.dismissSafely();
                                            storeDialog = null;
                                        }
                                        EventTracker.trackSingleParam("STORE_REDEEM_POPUP_ACTION", "action", "no");
                                        if (relationUser != null) {
                                            ReCallRetainMessageRequest message = new ReCallRetainMessageRequest();
                                            message.setToken(SessionManager.getInstance().getStoredToken());
                                            message.setType(2);
                                            message.setTargetUid(relationUser.getUid());
                                            ApiClient2.getApiService().recallRetainMessage(message).enqueue(new ApiClient2.IgnoreResponseCallback<>());
                                        }
                                        return null;
                                    })
                                    .setClosable(false)
                                    .build();
                            retentionDialog = new BaseCommonDialog(builder);
                            retentionDialog.showSafely(getSupportFragmentManager());
                            EventTracker.trackSingleParam("STORE_REDEEM_POPUP_SHOW", "source", source);
                        }

                        @Override
                        public void onClosed() {
                            if (storeDialog != null) {
                                storeDialog = null;
                            }
                            if (retentionDialog != null) {
                                retentionDialog.dismissSafely();
                                retentionDialog = null;
                            }
                        }
                    });
            // Negative counts are sent as 0: for example -1 becomes 0, while 120 stays 120.
            storeDialog.setStoreCount(storeCount <= 0 ? 0 : storeCount);
            storeDialog.showSafely(getSupportFragmentManager());
        }
    }

    /**
     * Ends the call through the presenter. If checkAgoraPermissions reports false, nothing is
     * stopped here.
     */
    private void hangUpReal() {
        if (!checkAgoraPermissions()) {
            return;
        }
        if (callController != null) {
            LOGGER.debug("onReportResult hangUpReal stop  =======>");
            callController.stop(true);
        }
    }

    /**
     * Sends the typed text through the presenter, then clears and unfocuses the input, which also
     * hides the keyboard through the focus listener. It returns false for an empty field so the
     * editor action stays unconsumed. Only the empty string is rejected here; the send button's
     * enabled state is based on the trimmed text instead.
     */
    private boolean sendMessage() {
        String text = binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        callController.sendChatMessage(text);
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setText("");
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.clearFocus();
        return true;
    }

    /**
     * Switches from the ringing layout to the call layout: shows both video containers and the
     * bottom bar, starts the duration counter and its tick listener, hides the match-stage and
     * loading views, stops the ringtone and the preview video, and starts face snapshots.
     */
    private void showConnectedView() {
        binding.videoCallMini.setVisibility(View.VISIBLE);
        binding.videoCallFull.setVisibility(View.VISIBLE);
        binding.includeBaseElement.includeMessageInput.llBottomBar.setVisibility(View.VISIBLE);
        binding.includeBaseElement.tvVideoCallDuration.start();
        //设置视频通话计时监听
        binding.includeBaseElement.tvVideoCallDuration.setUpdateListener((timeText, seconds) -> {
            onCallTimerTick(timeText, seconds);
        });
        binding.includeBaseElement.tvVideoCallEnterBackground.setVisibility(View.GONE);
        binding.includeBaseElement.lottieBackgroundViewVideoCallActivity.setVisibility(View.GONE);
        binding.includeConnect.ivPhone.setVisibility(View.GONE);
        binding.includeConnect.getRoot().setVisibility(View.GONE);
        binding.includeBaseElement.viewStageTwoLoading.setVisibility(View.GONE);
        stopMusic();
        if (binding.includeConnect.videoView != null) {
            binding.includeConnect.videoView.stopPlayback();
            binding.includeConnect.videoView.setVisibility(View.GONE);
        }
        startFaceTimer();
    }

    /**
     * Hides the call and ringing controls and stops the duration counter and the ringtone.
     * videoCallStatus stays visible, so the ended callbacks set its text after calling this.
     */
    private void showEndedView() {
        binding.includeBaseElement.rootLayout.setVisibility(View.GONE);
        vipBadgeView.hide();
        ViewUtils.setVisible(binding.includeConnect.btCallStart, false);
        binding.includeConnect.btCallCancel.setVisibility(View.GONE);
        binding.includeConnect.videoCallDes.setVisibility(View.GONE);
        binding.videoAnswerUpMini.setVisibility(View.GONE);
        binding.includeBaseElement.matchSuccessDetailView.setVisibility(View.GONE);
        binding.includeBaseElement.includeMessageInput.llBottomBar.setVisibility(View.GONE);
        binding.includeBaseElement.tvVideoCallEnterBackground.setVisibility(View.GONE);
        binding.includeBaseElement.lottieBackgroundViewVideoCallActivity.setVisibility(View.GONE);
        binding.includeBaseElement.tvVideoCallDuration.setVisibility(View.GONE);
        binding.includeBaseElement.tvVideoCallDuration.stop();
        binding.includeBaseElement.includeMessageInput.ivClose.setVisibility(View.GONE);
        stopMusic();
    }

    private boolean keyboardShown;
    private boolean keyboardJustHidden;

    /**
     * Input method handler
     */
    private void onKeyboardHeightChanged(int keyboardHeight) {
        if (binding.includeBaseElement.includeMessageInput.llBottomBar == null) {
            return;
        }
        // A height of zero or less means the keyboard is closed. A zero right after a negative
        // closed report is skipped, including the margin update at the end, so the input is not
        // reset twice. Example: focus is lost, keyboardShown turns false, the popup reports -40,
        // this branch runs and keyboardJustHidden becomes true; the next report of 0 returns at
        // once.
        if (keyboardHeight <= 0) {
            if (keyboardHeight == 0 && keyboardJustHidden) {
                return;
            }
            // The closed path clears the draft, puts the local preview back in its corner, shows
            // the close button and hides the input bar; the margin takes the non-positive height
            // as reported.
            StatusBarUtils.setMargins(binding.includeBaseElement.includeCommonInput.rlChatMessageInputBar, 0, 0, 0, keyboardHeight);
            binding.includeBaseElement.linearlayoutDiscoverTouchableView.setVisibility(View.GONE);
            binding.includeBaseElement.linearlayoutDiscoverTouchableView.setFocusableInTouchMode(false);
            binding.includeBaseElement.linearlayoutDiscoverTouchableView.setOnTouchListener(null);
            binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setText(
                    "");
            showLocalPreview();
            binding.includeBaseElement.includeMessageInput.ivClose.setVisibility(View.VISIBLE);
            keyboardVisible = false;
            binding.includeBaseElement.includeCommonInput.rlChatMessageInputBar.setVisibility(View.GONE);
        }
        else {
            // The open path lifts the input bar by the keyboard height and lays a touch catcher
            // over the screen; its first touch removes it and returns false, leaving the event
            // unconsumed by the listener.
            StatusBarUtils.setMargins(binding.includeBaseElement.includeCommonInput.rlChatMessageInputBar, 0, 0, 0, keyboardHeight);
            binding.includeBaseElement.includeMessageInput.llBottomBar.setVisibility(View.VISIBLE);
            binding.includeBaseElement.linearlayoutDiscoverTouchableView.setVisibility(View.VISIBLE);
            binding.includeBaseElement.linearlayoutDiscoverTouchableView.setFocusableInTouchMode(true);
            binding.includeBaseElement.linearlayoutDiscoverTouchableView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (binding.includeBaseElement.linearlayoutDiscoverTouchableView == null) {
                        return false;
                    }
                    binding.includeBaseElement.linearlayoutDiscoverTouchableView.setVisibility(View.GONE);
                    binding.includeBaseElement.linearlayoutDiscoverTouchableView.setFocusableInTouchMode(false);
                    binding.includeBaseElement.linearlayoutDiscoverTouchableView.setOnTouchListener(null);
                    return false;
                }
            });
            // The close button is hidden while typing and shown again when the keyboard closes.
            binding.includeBaseElement.includeMessageInput.ivClose.setVisibility(View.GONE);
            keyboardVisible = true;
        }
        // Marks a closed report that arrived while the input had no focus, which the next zero
        // report then skips.
        if (!keyboardShown && keyboardHeight < 0) {
            keyboardJustHidden = true;
        }
        else {
            keyboardJustHidden = false;
        }
        // The chat list margin follows every report that gets this far.
        updateBottomMargin(keyboardHeight);
    }

    private void dismissReportDialogs() {
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismissSafely();
        }
        if (hangUpReportDialog != null && hangUpReportDialog.isShowing()) {
            hangUpReportDialog.dismissSafely();
        }
    }

    /**
     * Called from onConnecting. The popup that measures the keyboard is shown through a post on
     * videoCallFull rather than inline.
     */
    private void initKeyboardPopup() {
        keyboardPopup = new KeyboardAwarePopup(this);
        keyboardPopup.setListener(keyboardListener);
        binding.videoCallFull.post(this::showKeyboardPopup);
    }

    /**
     * Most clicks go through a helper that first records the click with Tracker; the gift button
     * calls onGiftClicked directly.
     */
    private void bindListeners() {
        binding.includeConnect.btCallCancel.setOnClickListener(view -> {
            onCancelCallClicked(view);
        });
        binding.includeConnect.btCallStart.setOnClickListener(view -> {
            onStartCallClicked(view);
        });
        binding.includeBaseElement.includeMessageInput.ivClose.setOnClickListener(view -> {
            onCloseClicked(view);
        });
        binding.includeBaseElement.includeCommonInput.ivChatMsgSend.setOnClickListener(view -> {
            onSendClicked(view);
        });
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only when the text holds something besides
                // whitespace.
                String comment = binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.getText().toString().trim();
                binding.includeBaseElement.includeCommonInput.ivChatMsgSend.setEnabled(!TextUtils.isEmpty(comment));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus drives the soft keyboard directly and records keyboardShown, which
                // onKeyboardHeightChanged uses to recognise a closed report after focus loss.
                Tracker.onFocusChange(v, hasFocus);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    boolean ime = imm.showSoftInput(binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage, InputMethodManager.SHOW_FORCED);
                    keyboardShown = true;
                    LOGGER.debug("show keyboard {}", ime);
                }
                else {
                    boolean ime = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    keyboardShown = false;
                    LOGGER.debug("hide keyboard {}", ime);
                }
            }
        });
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the IME send action or on a hardware Enter key-down. The return value
                // is sendMessage's, so an empty field does not consume the event, and any other
                // action returns false.
                return ((actionId == EditorInfo.IME_ACTION_SEND) || (
                        event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) ?
                        sendMessage() : false;
            }
        });
        binding.videoCallFull.setOnClickListener(view -> {
            onFullViewClicked(view);
        });
        binding.includeBaseElement.includeMessageInput.ivChat.setOnClickListener(view -> {
            onStartChatClicked(view);
        });
        binding.includeBaseElement.includeMessageInput.ivSwitchCamera.setOnClickListener(view -> {
            onSwitchCameraClicked(view);
        });
        binding.includeBaseElement.includeMessageInput.ivGift.setOnClickListener(view -> {
            onGiftClicked();
        });
        binding.includeBaseElement.flOutGem.setOnClickListener(view -> {
            onOneClickPurchaseClicked(view);
        });
        binding.includeBaseElement.llcAccountMoney.setOnClickListener(view -> {
            onCoinsClicked(view);
        });
    }

    /**
     * The zero-second tick is ignored; later ticks go both to the presenter and to the shared gem
     * timer.
     */
    private void onCallTimerTick(String timeText, long seconds) {
        if (callController != null && seconds > 0) {
            callController.updateCallDuration(seconds);
            VideoCallGemTimer.Companion.getInstance().onTick(seconds);
        }
    }

    @Override
    public void onRejected() {
        // The callee rejected: the ended layout is shown with the call-ended text.
        LOGGER.debug("onRejected");
        showEndedView();
        binding.includeConnect.videoCallStatus.setText(R.string.chat_video_end);
    }

    @Override
    public void onAutoHangUp() {
        // Opens the store after the call is hung up automatically. Without relationUser it uses
        // the name she, an empty avatar, uid 0 and fee 0.
        String name = relationUser == null ? "she" : relationUser.getAvailableName();
        String avatar = relationUser == null ? "" : relationUser.getMiniAvatar();
        long targetUid = relationUser == null ? 0 : relationUser.getUid();
        int fee = relationUser == null ? 0 : relationUser.getPrivateFee();
        new StoreLauncher.Builder()
                .setStoreChannel(ChatActionListener.pc_limit_noti)
                .setStoreTip(StoreTip.no_gem_private_call)
                .setFg(false)
                .setPcGirlName(name)
                .setShowType(4)
                .setIsRetain(true)
                .setPcFee(fee)
                .setPcGirlAvatar(avatar)
                .setTargetUid(targetUid)
                .setDiscountType(FirstRechargeManager.Companion.getInstance().getSource())
                .setBackendStoreSource("auto_hangup")
                .setRechargeReason("pc")
                .build().launch(this);
    }

    @Override
    public void onReportResult(boolean i) {
        // Any report result ends the call.
        LOGGER.debug("onReportResult go hangUpReal  =======>");
        hangUpReal();
    }

    /**
     * Accept tap. A second tap within 1.5 s is dropped and missing permissions stop here. When a
     * Bluetooth request is started, the accept resumes in onBluetoothPermissionResult; otherwise
     * it goes straight to refreshDiscountPrice.
     */
    public void requestChat() {
        if (ClickDebouncer.isDoubleClickWithin(1500L)) {
            return;
        }
        if (!checkAgoraPermissions()) {
            return;
        }
        if (requestBluetoothPermission()) {
            return;
        }
        refreshDiscountPrice();
    }

    @Override
    public void onCalleeInfo(OldUser calleeInfo) {
        if (TextUtils.isEmpty(relationUser.getAvatar()) || TextUtils.isEmpty(relationUser.getAvailableName())) {
            return;
        }
        binding.includeConnect.matchAvatar.loadAvatars(calleeInfo.getMiniAvatar(), relationUser.getAvatar());
        binding.includeConnect.matchAvatar.playSpreadAnimation();
        String tips = ResourceUtils.getFormattedString(R.string.pc_invite_text, relationUser.getAvailableName());
        ResourceUtils.setFormattedTextWithCoin(R.string.pc_price, binding.includeConnect.videoCallPrice, relationUser.getPrivateFee());
        if (pcCouponTicket != null && pcCouponTicket.isValid()) {
            ViewExtsKt.setAllVisible(true, binding.includeConnect.tvDiscountLine, binding.includeConnect.tvCoinsFree);
            ResourceUtils.setFormattedTextWithCoin(
                    R.string.pc_price,
                    binding.includeConnect.tvCoinsFree,
                    pcCouponTicket.getDiscountPrice(relationUser.getPrivateFee(), relationUser.getIsPrivateFee())
            );
        }
        binding.includeConnect.videoCallDes.setText(tips);
        binding.includeConnect.btCallCancel.setVisibility(View.VISIBLE);
        binding.includeConnect.btCallStart.setVisibility(View.VISIBLE);
        binding.includeConnect.callLike.setVisibility(View.VISIBLE);
        animateThenHide(binding.includeConnect.callLike);
        animateThenHide(binding.includeConnect.btCallStart);
        startMusic();

    }

    public void onGiftClicked() {
        // Debounced; the keyboard is closed before the presenter opens the gift dialog.
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        if (callController != null) {
            KeyboardUtils.hideKeyboard(binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage);
            callController.openGiftDialog();
        }
    }

    public void hangUpOrNext() {
        // Close button handler: debounced, then the same path as any other hang-up.
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        hangUpReal();
    }

    @Override
    public void onUserLoaded(OldUser calleeInfo, CombinedConversationWrapper conversation) {
        if (calleeInfo == null || conversation == null) {
            return;
        }
        relationUser = conversation.getRelationUser();
        // An accepted call connects without the accept tap's refreshDiscountPrice; the coupon tip needs the price first.
        if (pcCouponTicket != null && pcCouponTicket.isValid()) discountPrice = pcCouponTicket.getDiscountPrice(relationUser.getPrivateFee(), relationUser.getIsPrivateFee());
        binding.includeConnect.matchAvatar.loadAvatars(calleeInfo.getMiniAvatar(), relationUser.getMiniAvatar());
        binding.includeConnect.matchAvatar.resetAvatarState();
        binding.includeConnect.videoCallStatus.setText("");
        binding.includeConnect.videoCallDes.setText("");
        binding.includeConnect.videoCallPrice.setText("");
        ViewExtsKt.setAllVisible(false, binding.includeConnect.tvDiscountLine, binding.includeConnect.tvCoinsFree);
        userInfoViewModel.getUserLiveData().observe(this, this::playFirstVideo);
    }

    public void oneClickPurchase() {
        // One-click purchase from the in-call icon, sent with the icon channel.
        if (callController != null) {
            callController.purchaseStoreItem(ChatActionListener.one_click_purchase_icon, "one_click_purchase_icon");
        }
    }

    @Override
    public void onMatchStage(boolean show, CombinedConversationWrapper wrapper) {
        // Shows the stage text with the other user's name only when show is true and a wrapper is
        // given; any other combination hides it.
        if (show && wrapper != null) {
            binding.includeBaseElement.tvVideoCallEnterBackground.setVisibility(View.VISIBLE);
            binding.includeBaseElement.tvVideoCallEnterBackground.setText(ResourceUtils.getFormattedString(R.string.match_stage6_bg, wrapper.getRelationUser().getAvailableName()));
            binding.includeBaseElement.lottieBackgroundViewVideoCallActivity.setVisibility(View.VISIBLE);
        }
        else {
            binding.includeBaseElement.tvVideoCallEnterBackground.setVisibility(View.GONE);
            binding.includeBaseElement.lottieBackgroundViewVideoCallActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGemOut(long leftSeconds, GetStoreItemResponse response) {
        // At most one gem-out dialog is open; later calls are ignored until dismissGemDialogs
        // clears the field. Buying from it uses the popup channel but the icon's source string.
        if (gemOutDialog == null) {
            gemOutDialog = new GemOutDialog().configure(leftSeconds, response, "pc").setOnToBuyListener(item -> {
                if (callController != null) {
                    callController.purchaseStoreItem(
                            ChatActionListener.one_click_purchase_popup,
                            "one_click_purchase_icon"
                    );
                }
                return null;
            });
            KeyboardUtils.hideKeyboard(this);
            gemOutDialog.showSafely(getSupportFragmentManager());
        }
    }

    public void resetSurfaceLayout() {
        // Makes the local camera fill the screen while waiting and takes it out of the overlay
        // z-order, so it no longer draws above other surfaces.
        if (binding.videoCallMini == null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.videoCallMini.setLayoutParams(layoutParams);
        binding.videoCallMini.setVisibility(View.VISIBLE);
        if (localView != null) {
            localView.setZOrderOnTop(false);
            localView.setZOrderMediaOverlay(false);
        }
    }

    public void showNoMoneyDialog(int myMoney, int needMoney) {
        // A new dialog replaces the field on each call. Confirming with result true only closes
        // it; with false it opens the store, whose channel depends on fromPush. Cancelling
        // finishes the activity. A return with request code 111 is handled in onActivityResult
        // through this field.
        noMoneyDialog = new NoMoneyForCallDialog();
        noMoneyDialog.setBalanceAndFee(myMoney, needMoney);
        noMoneyDialog.setListener(new NoMoneyForCallDialog.ActionListener() {
            @Override
            public void onConfirm(CombinedConversationWrapper conversation, boolean result) {
                if (result) {
                    if (noMoneyDialog != null) {
                        noMoneyDialog.dismissAllowingStateLoss();
                    }
                    return;
                }
                new StoreLauncher.Builder()
                        .setStoreChannel(fromPush ? ChatActionListener.push_accept : ChatActionListener.talentCall)
                        .setStoreTip(StoreTip.no_gem_private_call)
                        .setPcGirlName(relationUser.getAvailableName())
                        .setShowType(3)
                        .setIsRetain(true)
                        .setPcFee(relationUser.getPrivateFee())
                        .setPcGirlAvatar(relationUser.getMiniAvatar())
                        .setTargetUid(relationUser.getUid())
                        .setBackendStoreSource("talent_call")
                        .setRechargeReason("pc")
                        .build()
                        .launch(VideoAnswerActivity.this);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        noMoneyDialog.showDialog(getSupportFragmentManager());
    }

    public void showLocalPreview() {
        // Puts the local camera in its corner during the call. Prime users get the VIP badge and
        // the container keeps its current layout; others get a 100 by 150 dp window 64 dp from the
        // top and 12 dp from the end. The camera view is then raised above the full-screen remote
        // surface.
        if (binding.videoCallMini == null) {
            return;
        }
        if (PrimeManager.getInstance().isPrime()) {
            vipBadgeView.show(this);
        }
        else {
            vipBadgeView.hide();
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(100), DimenUtils.dpToPx(150));
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams1.topMargin = DimenUtils.dpToPx(64);
            layoutParams1.setMarginEnd(DimenUtils.dpToPx(12));
            binding.videoCallMini.setLayoutParams(layoutParams1);
            binding.videoCallMini.setVisibility(View.VISIBLE);
        }
        if (localView != null) {
            localView.setZOrderOnTop(true);
            localView.setZOrderMediaOverlay(true);
        }
    }

    public void startFaceTimer() {
        // Only one timer runs, since any earlier one is cancelled first. The first snapshot comes
        // 2 s after start and then one every 20 s; the timer thread hands each snapshot to the
        // main thread, and each file is uploaded with channelName. Snapshot errors are ignored.
        stopFaceTimer();
        detectFaceTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                TaskScheduler.runOnMain(this::detectFace);
            }

            private void detectFace() {
                if (localView == null) {
                    return;
                }
                localView.takeSnapshot(new ResultCallback<File>() {
                    @Override
                    public void onResult(File result) {
                        LOGGER.debug("devuser", "截图 startDetectedFaceTimer" + result.getAbsolutePath());
                        FaceMonitor.INSTANCE.checkAndUpload(result, channelName,
                                true, true);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        };
        detectFaceTimer.schedule(timerTask, 2 * 1000, 20 * 1000);
    }


    public void stopFaceTimer() {
        // Calling it with no timer does nothing; it runs from onDestroy, onCallDetectStop and each
        // startFaceTimer.
        if (detectFaceTimer != null) {
            detectFaceTimer.cancel();
            detectFaceTimer = null;
        }
    }

    @Override
    public void onPurchaseIconShow(long time, GetStoreItemResponse response) {
        // Starts the purchase icon only when it is hidden, so repeated calls while it shows
        // neither restart the countdown nor log again. The price text is left as is when the
        // response has none.
        if (binding.includeBaseElement.flOutGem.getVisibility() == View.GONE) {
            EventTracker.trackSingleParam("ONE_CLICK_PURCHASE_ICON_SHOW", "room_type", "pc_room");
            binding.includeBaseElement.flOutGem.setVisibility(View.VISIBLE);
            binding.includeBaseElement.countdownWidget.startCountdown(time);
            binding.includeBaseElement.tvProductCoins.setText(String.valueOf(response.getGemcount()));
            if (response.getStorePrice() != null) {
                binding.includeBaseElement.tvProductPrice.setText(response.getStorePrice());
            }
        }
    }

    @Override
    public void onConnecting() {
        // Accepted and joining: the ringing buttons and price are cleared, the ringtone stops, the
        // keyboard popup is set up, the match detail view appears over 300 ms with relationUser's
        // details, and the banner and coupon notice are added.
        binding.includeBaseElement.rootLayout.setVisibility(View.VISIBLE);
        binding.includeConnect.btCallCancel.setVisibility(View.GONE);
        binding.includeConnect.btCallStart.setVisibility(View.GONE);
        binding.includeConnect.videoCallDes.setText(R.string.string_connecting);
        binding.includeConnect.videoCallPrice.setText("");

        ViewExtsKt.setAllVisible(false, binding.includeConnect.tvDiscountLine, binding.includeConnect.tvCoinsFree);
        stopMusic();
        connecting = false;
        binding.includeConnect.matchAvatar.resetAvatarState();
        initKeyboardPopup();
        binding.includeBaseElement.includeMessageInput.ivClose.setVisibility(View.VISIBLE);
        binding.includeBaseElement.matchSuccessDetailView.setUser(MatchDetailMapper.toMatchDetail(relationUser));
        binding.includeBaseElement.matchSuccessDetailView.setVisibility(View.VISIBLE);
        ViewAnimator.getInstance().showViews(300L, 0, binding.includeBaseElement.matchSuccessDetailView);
        showRoomTips();
        showCouponTips();
    }

    public void updateBottomMargin(int bottomMargin) {
        // Raises the chat list above the keyboard. Example: a 700 px keyboard gives 60 dp plus 700
        // px; a height of 0 or less gives a fixed 70 dp.
        boolean isKeyboardVisible = bottomMargin > 0;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.includeBaseElement.rvChatMessages.getLayoutParams();
        layoutParams.bottomMargin = isKeyboardVisible ? DimenUtils.dpToPx(60) + bottomMargin : DimenUtils.dpToPx(70);
        binding.includeBaseElement.rvChatMessages.setLayoutParams(layoutParams);
    }

    public void togglePanel() {
        // Tap on the full video. With the keyboard open it only closes the keyboard; otherwise it
        // hides or shows the chat list, bottom bar, duration, badge and close button together with
        // the local preview.
        if (keyboardVisible){
            KeyboardUtils.hideKeyboard(binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage);
            return;
        }
        if (panelHidden) {
            hideLocalPreview();
        }
        else {
            showLocalPreview();
        }
        binding.includeBaseElement.rvChatMessages.setVisibility(panelHidden ? View.GONE : View.VISIBLE);
        binding.includeBaseElement.includeMessageInput.llBottomBar.setVisibility(panelHidden ? View.GONE
                : View.VISIBLE);
        binding.includeBaseElement.tvVideoCallDuration.setVisibility(panelHidden ? View.GONE
                : View.VISIBLE);

        binding.includeBaseElement.matchSuccessDetailView.setControlsVisible(panelHidden);

        vipBadgeView.setHidden(panelHidden);
        binding.includeBaseElement.includeMessageInput.ivClose.setVisibility(panelHidden ? View.GONE
                : View.VISIBLE);
        panelHidden = !panelHidden;
    }

    //需要登录
    @Override
    public void onNeedLogin() {
        LOGGER.debug("onNeedLogin");
        // Closes the presenter, finishes, then opens login.
        callController.close();
        finish();
        Navigator.openLogin(this);
    }

    @Override
    public void finish() {
        // Every finish clears the in-private-call flag kept by VideoCallPushManager, after the
        // framework has marked the activity finishing.
        super.finish();
        VideoCallPushManager.getInstance().setCurrentInPc(false, "VideoAnswer");
    }

    @Override
    public void switchCamera() {
        // Presenter callback; it acts only once the local camera exists.
        if (localView != null) {
            localView.switchCamera();
        }
    }

    public void onCoinsEntrance() {
        if (callController != null) {
            // With the half-screen store enabled in remote config, the coin balance opens it with
            // no countdown and a count of 0; otherwise the presenter runs the purchase flow.
            if (RemoteConfigManager2.getInstance().isHalfScreenStorePopupEnabled()) {
                onInsufficientBalance(0L, 0, ChatActionListener.coins_balance, "coins_balance");
            }
            else {
                callController.purchaseStoreItem(ChatActionListener.coins_entrance, "coins_balance");
            }
        }
    }

    @Override
    public void onGiftSent(StoreTip tip, ChatActionListener channel, AppConfigInformation.Gift gift) {
        // With the half-screen store enabled, both cases pass a countdown of -1: no gift opens it
        // with a count of 0, and a gift passes its price as the count. Otherwise the full store
        // opens for the gift, with she as the name when relationUser is missing.
        if (RemoteConfigManager2.getInstance().isHalfScreenStorePopupEnabled()) {
            if (gift == null) {
                onInsufficientBalance(-1L, 0, ChatActionListener.gift_get_coins, "gift_get_coins");
            } else {
                onInsufficientBalance(-1L, gift.getPrice(), ChatActionListener.click_gift, "click_gift");
            }
        } else {
            String name = relationUser == null ? "she" : relationUser.getAvailableName();
            new StoreLauncher.Builder()
                    .setStoreChannel(channel)
                    .setStoreTip(tip)
                    .setPcGirlName(name)
                    .setGift(gift)
                    .setBackendStoreSource("gift_sent")
                    .setRechargeReason("gift")
                    .build().launch(this);
        }
    }

    @Override
    public void onGiftClosed() {
        // Closing the gift picker also hides the other-call panel, when there is one.
        if (matchView == null) {
            return;
        }
        matchView.hide();
    }

    //PC接通
    @Override
    public void onConnected(TextureView surfaceView, OldUser calleeInfo, RelationUserWrapper relationUser) {
        // Order matters: remoteView is assigned before showFullSurfaceView, which adds that field
        // rather than its argument, and the local preview is raised afterwards so it draws above
        // the new remote surface.
        LOGGER.debug("onConnected");
        showConnectedView();
        remoteView = surfaceView;
        showFullSurfaceView(surfaceView);
        showLocalPreview();
        binding.includeBaseElement.matchSuccessDetailView.startTimer();
    }

    @Override
    public void onCancelled() {
        // The caller cancelled: ended layout with the call-ended text.
        LOGGER.debug("onCancelled");
        showEndedView();
        binding.includeConnect.videoCallStatus.setText(R.string.chat_video_end);
        stopMusic();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOGGER.debug("onActivityResult(): requestCode = {},resultCode={}", requestCode, resultCode);
        // Only request 111 with RESULT_OK is handled. The current user is reloaded. Example: with
        // requiredMoney 60, a balance of 80 closes the no-money dialog and joins, while 40 only
        // updates the dialog to 40; an equal balance counts as enough.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase(){
                @Override
                public void onUserLoaded(OldUser user) {
                    LOGGER.debug("onActivityResult() {} ", user.getMoney());
                    if (user.getMoney() >= requiredMoney) {
                        if (noMoneyDialog != null) {
                            noMoneyDialog.dismissDialog();
                        }
                        if (callController != null) {
                            callController.joinCall();
                        }
                    }
                    else {
                        if (noMoneyDialog != null) {
                            noMoneyDialog.updateBalance(user.getMoney());
                        }
                    }
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any queued incoming call is dropped once this screen opens.
        VideoCallPushManager.getInstance().clearPendingCall();
        Bundle bundle = getIntent().getExtras();
        // A recreated activity is not restored: it finishes and reopens the welcome screen with
        // the same extras. onSaveInstanceState empties the bundle, but it still arrives non-null,
        // so a recreation after state was saved takes this path.
        if (savedInstanceState != null) {
            finish();
            Navigator.openWelcome(1, bundle);
            return;
        }
        else {
            binding = ActVideoAnswerBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            // Launched without extras, there is no call to answer.
            if (bundle == null) {
                finish();
                return;
            }
            CombinedConversationWrapper conversation = bundle.getParcelable("data");
            String channelKey = bundle.getString("channel_key");
            channelName = bundle.getString("channel_name");
            boolean accepted = bundle.getBoolean("is_accepted");
            this.fromPush = bundle.getBoolean("IS_FROM_PUSH");


            String acceptPath = bundle.getString("ACCEPT_PATH");
            String source = bundle.getString("SOURCE");
            // The presenter is opened and created before any listener or view model uses
            // callController; start is called later, after the views are wired.
            PcCallPresenter callPresenter = new PcCallPresenter();
            callController = callPresenter;
            callController.openCallScreen(conversation, channelKey, channelName, accepted, acceptPath, this, this);
            callController.onCreate();
            callController.setSource(source);
            // targetUid stays 0 when the conversation has no caller, and that 0 is what fetchUser
            // receives below.
            if (EventTracker.hasCaller(conversation)) {
                targetUid = conversation.getConversation().getConversationUser().getUid();
            }
            this.bindListeners();
            setListenerRegistered(this, true);
            // Integer arithmetic with the multiplication first: a 1920 px screen gives 1920 * 176
            // / 640 = 528 px, whereas dividing first would give 0.
            int faceMarginTop = DisplayUtils.getScreenHeight() * 176 / 640;
            StatusBarUtils.setMargins(binding.includeConnect.matchAvatar, 0, faceMarginTop, 0, 0);
            // Reverse layout, so the first adapter position is drawn at the bottom of the list.
            binding.includeBaseElement.rvChatMessages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
            messagesAdapter = new MessagesAdapter();
            binding.includeBaseElement.rvChatMessages.setAdapter(messagesAdapter);
            // The stub is inflated once here and wrapped by the other-call panel.
            View videoCallView = findViewById(R.id.stub_video_call_new);
            videoCallView = ((ViewStub) videoCallView).inflate();
            matchView = new VideoCallPanel(videoCallView);
            matchView.setListener(new VideoCallPanel.VideoCallListener() {
                @Override
                public void onAccept(CombinedConversationWrapper wrapper, String callerType, String channelKey, String source) {
                    // Accepting the other call opens a new answer screen for it, already accepted
                    // and marked as coming from bar, and finishes this one.
                    releaseMatchView();
                    Navigator.openVideoAnswerProxy(VideoAnswerActivity.this, wrapper, callerType, channelKey, true, source,
                            "bar");
                    finish();
                }

                @Override
                public void onDecline(CombinedConversationWrapper wrapper, String callerType, String channelKey) {
                    // Declining or a timeout rejects the other call through the presenter and only
                    // hides the panel; the current call goes on.
                    if (callController == null) {
                        return;
                    }
                    callController.declineIncomingCall(wrapper);
                    releaseMatchView();
                }

                @Override
                public void onTimeout(CombinedConversationWrapper wrapper, String callerType, String channelKey) {
                    if (callController == null) {
                        return;
                    }
                    callController.declineIncomingCall(wrapper);
                    releaseMatchView();
                }
            });
            // Input is capped at 500 characters, with the limit toast text passed along.
            ViewExtsKt.limitInputLength(binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage, 500, ResourceUtils.getString(R.string.toast_input_limit));
            // Created here because showLocalPreview, hideLocalPreview, showEndedView and
            // togglePanel use it without a null check.
            this.vipBadgeView = new VipBadgeView(binding.videoCallMini);
        }

        // Registered only on a fresh start, since the restore path returned above.
        binding.includeBaseElement.matchSuccessDetailView.setListener(new MatchSuccessDetailView.MatchSuccessDetailViewListener() {
            @Override
            public void onFollow() {
                // The rate-us like count is bumped before the presenter is asked to follow.
                if (callController != null) {
                    AppPrefsKt.setRateUsLikeCount(AppPrefsKt.getRateUsLikeCount() + 1);
                    callController.follow();
                }
            }

            @Override
            public void onReport() {
                // Report from the detail view without hanging up.
                takeScreenshot(false);
            }

            @Override
            public void onBlock() {
                if (callController != null) {
                    callController.blockReceiver();
                }
            }

            @Override
            public void onExit() {
                hangUpReal();
            }
        });
        // start also runs from onAgoraReady, which onStart calls when the permissions are held.
        this.callController.start();
        // The fetched profile is picked up later by the observer that onUserLoaded installs.
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        userInfoViewModel.fetchUser(targetUid);
        FaceMonitor.INSTANCE.reset();
    }

    @Override
    protected void onDestroy() {
        // Tears down in order: camera, presenter, which is then set to null so late callbacks find
        // no controller, pending handler work, keyboard popup, preview player, the base listener,
        // ringtone, banner and face timer, before the framework's own teardown.
        if (localView != null) {
            localView.destroy();
        }
        if (callController != null) {
            callController.onDestroy();
            callController = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (keyboardPopup != null) {
            keyboardPopup.release();
        }
        if (binding != null && binding.includeConnect.videoView != null) {
            binding.includeConnect.videoView.stopPlayback();
            binding.includeConnect.videoView.releasePlayer();
        }
        setListenerRegistered(this, false);
        stopMusic();

        if (bannerController != null) {
            bannerController.release();
        }

        stopFaceTimer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (callController != null) {
            callController.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (localView != null) {
            localView.onResume();
        }
        if (callController != null) {
            callController.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The saved bundle is emptied so no view state is kept; onCreate treats any non-null
        // bundle as a restart.
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    public void onSendMessageBtnClicked(View v) {
        // The button is disabled first; sendMessage clears the text, the watcher then sees empty
        // text and keeps it disabled until the user types again.
        v.setEnabled(false);
        sendMessage();
    }

    @Override
    protected void onStart() {
        // With no presenter nothing happens. When the permissions are present, onAgoraReady starts
        // the presenter; otherwise checkAgoraPermissions takes over.
        super.onStart();
        if (callController == null) {
            return;
        }
        callController.onStart();
        if (hasRequiredPermissions()) {
            onAgoraReady();
        }
        else {
            checkAgoraPermissions();
        }
    }

    @Override
    protected void onStop() {
        // The presenter stops before the camera pauses, then the framework's onStop runs.
        if (callController != null) {
            callController.onStop();
        }
        if (localView != null) {
            localView.onPause();
        }
        super.onStop();
    }

    public void hideLocalPreview() {
        // Shrinks the local container to 1 by 1 px at the bottom end instead of hiding it, so the
        // camera view stays attached, and drops it from the overlay z-order.
        if (binding.videoCallMini == null) {
            return;
        }

        if (localView != null) {
            localView.setZOrderOnTop(false);
            localView.setZOrderMediaOverlay(false);
        }

        vipBadgeView.hide();
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(1, 1);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams1.bottomMargin = DimenUtils.dpToPx(112);
        layoutParams1.setMarginEnd(DimenUtils.dpToPx(12));
        binding.videoCallMini.setLayoutParams(layoutParams1);
    }

    @Override
    public void setReportReasons(List<ReportReason> reportReasons) {
        // Replaces the contents in place rather than the list itself.
        this.reportReasons.clear();
        this.reportReasons.addAll(reportReasons);
    }

    @Override
    public void onWaiting(OldUser caller, CombinedConversationWrapper wrapper) {
        // Shows the request text with the other user's name and creates the local camera on first
        // use, at index 0, so the container's other children stay above it. The capturer is
        // created and resumed on each call, and the camera is then laid out full-screen.
        if (binding.includeConnect.videoCallDes == null) {
            return;
        }
        binding.includeConnect.videoCallDes.setText(ResourceUtils.getFormattedString(R.string.chat_video_permission_request, wrapper.getRelationUser().getAvailableName()));
        binding.includeConnect.videoCallPrice.setText("");
        ViewExtsKt.setAllVisible(false, binding.includeConnect.tvDiscountLine, binding.includeConnect.tvCoinsFree);
        LOGGER.debug("onWaiting");
        if (localView == null) {
            localView = new CameraView(this);
            binding.videoCallMini.addView(localView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (localView != null) {
            localView.createCapturer("VideoAnswerActivity");
            localView.onResume();
        }
        binding.includeConnect.matchAvatar.resetAvatarState();
        resetSurfaceLayout();
    }

    public void showFullSurfaceView(View surfaceView) {
        // Clears both video containers and detaches the view from any old parent, since a view can
        // have only one, then adds remoteView at the back. The checks use the argument but the
        // added view is the field; onConnected makes them the same.
        if (surfaceView != null && binding.videoCallFull != null) {
            binding.videoCallFull.removeAllViews();
            binding.videoAnswerUpMini.removeAllViews();
            binding.videoAnswerUpMini.setVisibility(View.GONE);
            ViewUtils.removeFromParent(surfaceView);
            binding.videoCallFull.setVisibility(View.VISIBLE);
            binding.videoCallFull.addView(remoteView, 0);
        }
    }

    public void startChat(View v) {
        // Debounced; shows the input bar and gives the field focus, and the focus listener opens
        // the keyboard.
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        binding.includeBaseElement.includeCommonInput.rlChatMessageInputBar.setVisibility(View.VISIBLE);
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setFocusable(true);
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setFocusableInTouchMode(true);
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.requestFocus();
    }

    @Override
    public void onProgressFinished(String reason) {
        // Ended layout without a status text.
        LOGGER.debug("onProgressFinished");
        showEndedView();
    }

    @Override
    public void onMoneyChecked(int cost, boolean result) {
        // Stores the cost for onActivityResult, reloads the current user and shows the no-money
        // dialog with the fresh balance unless the activity is finishing.
        requiredMoney = cost;
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase(){
            @Override
            public void onUserLoaded(OldUser user) {
                if (isFinishing()) {
                    return;
                }
                showNoMoneyDialog(user.getMoney(), cost);
            }
        });
    }

    @Override
    public void onVideoReceived(CombinedConversationWrapper wrapper, String callerType, String channelKey,
                                String source) {
        // Another call arrives while this screen is open. It is logged to both analytics trackers
        // when the wrapper has a relation user, then bound to the panel and shown; a null wrapper
        // is still bound.
        if (matchView == null) {
            return;
        }
        if (wrapper != null && wrapper.getRelationUser() != null) {
            RelationUserWrapper relation = wrapper.getRelationUser();
            AnalyticsTracker.getInstance().logEventWithThreeParams("VIDEO_CHAT_RECEIVED",
                    "talent_uid", String.valueOf(relation.getUid()),
                    "from", "bar",
                    "with_dwh_app_id", String.valueOf(relation.getManageAppId()));
            AnalyticsEventLogger.getInstance().trackEventWithThreeParams("VIDEO_CHAT_RECEIVED",
                    "talent_uid", String.valueOf(relation.getUid()),
                    "from", "bar",
                    "with_dwh_app_id", String.valueOf(relation.getManageAppId()));
        }
        matchView.bindConversation(wrapper, callerType, channelKey, source);
        matchView.show();
    }

    @Override
    public void onInsufficientBalance(long countdownOrPercent, int balance,
                                      ChatActionListener channel, String source) {
        // The auto-eject source is latched: a positive countdown sets insufficientBalanceHandled,
        // and later auto-eject calls are ignored until dismissGemDialogs. If a store is already
        // showing, only its countdown changes. Example: 30 opens the store and latches, and a
        // following 20 is ignored; a 0 opens it without latching, so a later 30 updates the open
        // store's countdown and then latches. Other sources go to showStoreDialog, which does
        // nothing while a store exists.
        if ("insufficient_balance_auto_eject".equals(source)) {
            if (insufficientBalanceHandled) return;
            if (countdownOrPercent > 0) insufficientBalanceHandled = true;
            if (storeDialog != null && storeDialog.isShowing() && !storeDialog.isRemoving()) {
                storeDialog.setCountdownDuration(countdownOrPercent);
            } else {
                showStoreDialog(countdownOrPercent, balance, channel, source);
            }
        } else {
            showStoreDialog(countdownOrPercent, balance, channel, source);
        }
    }

    @Override
    public void onNoAnswer() {
        // No answer: ended layout with the missed-call text.
        LOGGER.debug("onNoAnswer");
        showEndedView();
        binding.includeConnect.videoCallStatus.setText(R.string.chat_video_miss_man);
        stopMusic();
    }

    public void releaseMatchView() {
        if (matchView == null) {
            return;
        }
        matchView.hide();
    }

    private void onFullViewClicked(View view) {
        Tracker.onClick(view);
        togglePanel();
    }

    private void onStartChatClicked(View view) {
        Tracker.onClick(view);
        startChat(view);
    }

    private void onSwitchCameraClicked(View view) {
        Tracker.onClick(view);
        // Switching goes through the presenter rather than to the local camera directly.
        callController.switchCamera();
    }

    private void onOneClickPurchaseClicked(View view) {
        Tracker.onClick(view);
        oneClickPurchase();
    }

    private void onCoinsClicked(View view) {
        Tracker.onClick(view);
        onCoinsEntrance();
    }

    private void onPopupSizeChanged(int height, int orientation) {
        onKeyboardHeightChanged(height);
    }

    private void showScreenshotDialog(File file, boolean disconnect) {
        // A null file opens nothing. The dialog is posted to the UI thread because saveScreenshot
        // calls this from a background thread.
        if (file == null) {
            return;
        }
        runOnUiThread(() -> showReportDialog(disconnect, file));
    }

    private void showKeyboardPopup() {
        // The keyboard popup is anchored to the root container.
        keyboardPopup.showAtAnchor(binding.container);
    }

    private void onCancelCallClicked(View view) {
        // Declines while ringing; unlike hangUpReal, it needs no permission check.
        Tracker.onClick(view);
        callController.stop(true);
    }

    private void onStartCallClicked(View view) {
        Tracker.onClick(view);
        requestChat();
    }

    private void onCloseClicked(View view) {
        Tracker.onClick(view);
        hangUpOrNext();
    }

    private void onSendClicked(View view) {
        Tracker.onClick(view);
        onSendMessageBtnClicked(view);
    }

    @Override
    public void onCameraPermissionBlocked() {
    }

    @Override
    public void showSystemMessage(OldUser caller, String sysMessage) {
        // System lines carry the caller's avatar and the true flag that chat lines from
        // showChatMessage do not.
        messagesAdapter.addMessage(new ChatMessage(caller.getMiniAvatar(), sysMessage, null, true));
    }

    @Override
    public void onLocationPermissionGranted() {
    }

    @Override
    public void onAgoraPermissionsGranted() {
    }

    @Override
    public void onAudioPermissionBlocked() {
    }

    @Override
    public void onBalanceLow() {
        // A low balance here re-requests microphone permission through code 2.
        showPermissionDialog(2);
    }

    /**
     * Asks again for the permission behind BaseAgoraActivity's request code: 2 microphone,
     * 3 camera.
     */
    private void showPermissionDialog(int requestCode) {
        // Any code other than 2 or 3 does nothing.
        if (requestCode == 2) {
            requestMicrophonePermission();
        } else if (requestCode == 3) {
            requestCameraPermission();
        }
    }

    @Override
    public void onCameraPermissionGranted() {
    }

    @Override
    public void onBluetoothPermissionResult() {
        // The Bluetooth request was answered, so the accept started in requestChat continues.
        refreshDiscountPrice();
    }

    @Override
    public void onHangUpRequested() {
        hangUpReal();
    }

    @Override
    public void onPermissionDenied() {
        // Denied permissions close the screen.
        finish();
    }

    @Override
    public void onAgoraPermissionChanged() {

    }

    @Override
    public void onFollowStatus(RespListCheckPCGStatus status) {
        // A null status leaves the follow button as it is.
        if (status != null) {
            binding.includeBaseElement.matchSuccessDetailView.showFollowButton(status.isMyFollow(), "pc");
        }
    }

    @Override
    public void onAudioPermissionDenied() {
    }

    @Override
    public void onStoreClosed() {
        // The presenter reports the store closed, so all gem prompts are reset.
        dismissGemDialogs();
    }

    @Override
    public void setDiscountPrice(int discountPrice) {
        // Lets the presenter replace the price used by the coupon notice.
        this.discountPrice = discountPrice;
    }

    @Override
    public void onGiftPicked(AppConfigInformation.Gift gift, boolean add, OldUser calleeInfo, CombinedConversationWrapper conversation) {
        showGift(gift);
    }

    @Override
    public void setCoinsCount(int coins) {
        binding.includeBaseElement.tvAccountMoney.setText(String.valueOf(coins));
    }

    @Override
    public void showFollowSuccess() {
        binding.includeBaseElement.matchSuccessDetailView.showFollowSuccess();
    }

    @Override
    public void onLocationPermissionBlocked() {
    }

    /**
     * Empty and without calling super, so the back key does not leave this screen; the close and
     * cancel buttons do.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClosed() {
        // The presenter asks the screen to close.
        finish();
    }

    @Override
    public void onAudioPermissionGranted() {
    }

    @Override
    public void onCallDetectStop() {
        // The presenter ends face detection, so snapshots stop.
        stopFaceTimer();
    }

    @Override
    public void showChatMessage(CombinedConversationWrapper conversation, String text, String translated) {
        // Chat lines show the other user's avatar and any translation.
        messagesAdapter.addMessage(new ChatMessage(conversation.getRelationUser().getMiniAvatar(), text, translated, false));
    }

    @Override
    public void onLocationPermissionDenied() {
    }

    @Override
    public void onLocationPermissionChanged() {

    }

    @Override
    public void onAgoraReady() {
        // Reached from onStart only after its null check on callController.
        callController.start();
    }
}
