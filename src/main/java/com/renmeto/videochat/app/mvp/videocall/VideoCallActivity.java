/*
 * Runs the screen for a paid one-to-one video call, from the connecting state through the
 * connected call to its end. onCreate reads the launch extras into fields and into a
 * VideoCallPresenter and builds the views. From then on the presenter drives the screen through
 * the MatchCallView callbacks such as onWaiting, onPreCallStarted, onAccepted, onBusy and
 * onCallFinished. While connecting, the screen shows the peer, a waiting countdown and the price;
 * once connected, the remote video fills the screen, the local camera preview shrinks to a corner,
 * and chat, coins, store and report controls appear. Fields such as openIntent, privateFee,
 * couponPrice and relationUser are shared by the price, store and analytics paths, so they must be
 * set before those paths run.
 */
package com.renmeto.videochat.app.mvp.videocall;

import android.app.Activity;
import android.content.Context;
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
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.report.ReportReason;
import com.renmeto.videochat.app.data.request.ReCallRetainMessageRequest;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.data.userprofile.GetUserBean;
import com.renmeto.videochat.app.mvp.chat.dialog.NoMoneyForCallDialog;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.profile.UserInfoViewModel;
import com.renmeto.videochat.app.mvp.rvc.dialog.GemOutDialog;
import com.renmeto.videochat.app.mvp.rvc.view.MatchSuccessDetailView;
import com.renmeto.videochat.app.view.VideoPlayerView;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.app.widget.dialog.halfstore.HalfScreenStoreDialog;
import com.renmeto.videochat.app.widget.dialog.hangreport.Report4HangUpDialog;
import com.renmeto.videochat.app.widget.dialog.hangreport.ReportDialog;
import com.renmeto.videochat.app.widget.roomchat.MessagesAdapter;
import com.renmeto.videochat.databinding.ActVideoCallBinding;
import com.renmeto.videochat.lite.R;
import com.google.gson.reflect.TypeToken;

import app.analytics.EventTracker;
import app.analytics.MatchDetailMapper;
import app.analytics.ViewExtsKt;
import app.animation.ViewAnimator;
import backpack.BackpackManager;
import banner.BannerController;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.callback.FetchCallback;
import app.callback.UserCallback;
import app.match.call.MatchCallView;
import camera.CameraView;
import chat.ChatMessage;
import app.config.AppInfoManager;
import app.config.RemoteConfigManager2;
import app.config.SessionManager;
import app.config.VideoCallPushManager;
import app.config.VipBadgeView;
import app.monitor.FaceMonitor;
import app.videocall.VideoCallPanel;
import permission.PermissionRequester;
import prime.PrimeManager;
import app.selveren.PcHelper;
import app.ads.FirstRechargeManager;
import payment.googleplay.ResultCallback;
import app.store.StoreTip;
import app.util.AnalyticsEventLogger;
import app.util.ApiClient2;
import app.util.AppPrefsKt;
import app.util.CacheUtils;
import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.DisplayUtils;
import app.util.GsonUtils;
import app.util.ImageViewUtils;
import app.util.KeyboardAwarePopup;
import util.KeyboardUtils;
import app.util.Navigator;
import app.util.NotificationUtil;
import app.util.PayReporter;
import app.util.PopupSizeListener;
import app.util.ResourceUtils;
import app.util.SpanUtils;
import app.util.StatusBarUtils;
import app.util.StoreLauncher;
import app.util.TaskScheduler;
import util.ToastUtils;
import util.ViewUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as the view for VideoCallPresenter and as its own permission listener. Most permission
 * callbacks near the end are empty, so the call starts through onStart and onAgoraReady instead.
 */
public class VideoCallActivity extends BaseAgoraActivity implements MatchCallView, BaseAgoraActivity.PermissionListener {
    private ActVideoCallBinding binding;
    /**
     * Comes from the IS_QUALITY extra in onCreate and is combined with free-call availability in
     * isNewFreeTrialCall. It must be set before initExtras runs, because initExtras consults
     * isNewFreeTrialCall.
     */
    private boolean isQualityCall;
    /**
     * The peer parcelled in the "data" extra, or null when that extra is absent. refreshPrice and
     * the name label in initView check for null before reading it.
     */
    private User user;
    private VideoCallPresenter presenter;
    /**
     * Set by the keyboard size listener when a negative size arrives while the input field is
     * unfocused. While it is true, the next size-0 report is ignored entirely.
     */
    private boolean autoHideKeyboard;
    /**
     * Tracks the input field's focus as the focus listener sees it. It is true after the soft
     * keyboard was asked to show and false after it was asked to hide.
     */
    private boolean keyboardShown;
    /**
     * Created in initView. Any method that adds chat messages depends on initView having run
     * first.
     */
    private MessagesAdapter messageAdapter;
    /**
     * Holds the periodic snapshot timer while one is running. startSurfaceTimer replaces it and
     * cancelSurfaceTimer clears it back to null.
     */
    private Timer surfaceTimer;
    private VideoCallPanel matchPanel;
    /**
     * Non-null while a half-screen store dialog exists. showStoreDialog only builds a new dialog
     * when this is null; the dialog's onClosed callback and the retention "no" button set it back
     * to null.
     */
    private HalfScreenStoreDialog halfStoreDialog = null;
    /**
     * Holds the CONV_ID extra, or "" when that extra is missing. It is passed to every store
     * launch and to the half-screen store.
     */
    private String conversationId;
    private BannerController bannerController;
    private final Logger logger = LoggerFactory.getLogger(VideoCallActivity.class);
    /**
     * Created when the activity is constructed on the main thread, so the countdown, price and
     * delayed store tasks posted to it run on the UI thread. onDestroy clears it and sets it to
     * null, which is why the posting sites check it for null.
     */
    Handler handler = new Handler();
    /**
     * Stays 0 until the "data" extra supplies a user. It is narrowed to int whenever it is passed
     * to the presenter's start calls.
     */
    private long peerUid = 0L;
    /**
     * True while the call controls are shown: the next toggle hides them and flips this to false.
     * onPurchaseIconShow only reveals the quick-purchase icon while it is true.
     */
    private boolean panelHidden = true;
    private KeyboardAwarePopup keyboardPopup;


    /**
     * Builds a two-button dialog whose wording depends on call direction. The confirm button keeps
     * the call and reports false to the presenter. The cancel-side button reports true: on an
     * outgoing call it then runs rejectInvite, and on an incoming call it stops the call when
     * isPlaying2 holds. Only the incoming variant is made non-closable. The dialog is stored in
     * commonDialog so that onAccepted can dismiss it once the call connects.
     */
    private void showExitConfirmDialog() {
        BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
        // Every openIntent other than 18 counts as outgoing, including the default -1 when no
        // OPEN_INTENT extra was given.
        if (isOutgoingCall()) {
            builder.setTitle(getString(R.string.pc_popup_exit_des))
                    .confirmButton(getString(R.string.waiting_choose_no), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (presenter != null) {
                                presenter.onCancelConfirmClick(false);
                            }
                            return null;
                        }
                    })
                    .cancelButton(getString(R.string.waiting_choose_yes), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (presenter != null) {
                                presenter.onCancelConfirmClick(true);
                            }
                            rejectInvite();
                            return null;
                        }
                    })
                    .build();
        } else {
            builder.setTitle(getString(R.string.video_call_Keep_description))
                    .confirmButton(getString(R.string.video_call_Keep_btn2), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (presenter != null) {
                                presenter.onCancelConfirmClick(false);
                            }
                            return null;
                        }
                    })
                    .cancelButton(getString(R.string.video_call_Keep_btn1), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (presenter != null) {
                                presenter.onCancelConfirmClick(true);
                                if (isPlaying2()) {
                                    presenter.stop(true);
                                }
                            }
                            return null;
                        }
                    })
                    .setClosable(false)
                    .build();
        }
        // Each call creates a fresh dialog and overwrites commonDialog, so only the latest dialog
        // can be dismissed through dismissCommonDialog.
        commonDialog = new BaseCommonDialog(builder);
        commonDialog.showDialog(getSupportFragmentManager());
        presenter.onCancelConfirmShown();
    }

    /**
     * Captures the full-screen remote video for a report. A VideoPlayerView captures
     * asynchronously through its callback; any other view is treated as a TextureView and read as
     * a bitmap. With disconnect true the hang-up report dialog follows; onReport passes false,
     * which gives the plain report dialog.
     */
    private void takeScreenshot(boolean disconnect) {
        if (fullSurfaceView instanceof VideoPlayerView) {
            VideoPlayerView videoPlayerView = (VideoPlayerView) fullSurfaceView;
            videoPlayerView.captureScreenshot(new VideoPlayerView.ScreenshotCallback() {
                @Override
                public void onScreenshotFailed() {
                    // Only the hang-up path ends the call when capture fails; a plain report that
                    // fails simply shows nothing.
                    if (disconnect) stopCallIfConnected();
                }

                @Override
                public void onScreenshotSaved(File file) {
                    showScreenshotDialog(file, disconnect);
                }
            });
        } else {
            // The bitmap is taken on the calling thread and only the file write moves to the
            // background. saveScreenshot then returns to the UI thread through
            // showScreenshotDialog.
            Bitmap bitmap = ((TextureView) fullSurfaceView).getBitmap();
            TaskScheduler.runInBackground(() -> saveScreenshot(bitmap, disconnect));
        }
    }

    /**
     * Runs only for a new free trial call. It appends a system-style chat message that uses the
     * logo drawable id, turned into a string, as its avatar, with text formatted from a value in
     * the fetched app config.
     */
    private void sendFreeCallTip() {
        if (isNewFreeTrialCall()) {
            AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
                @Override
                public void onFetched(AppConfigInformation data) {
                    // The config arrives asynchronously, so the message is dropped when the screen
                    // has gone away in the meantime. Fetch errors are ignored.
                    if (Navigator.isActivityInvalid(VideoCallActivity.this)) return;
                    messageAdapter.addMessage(
                            new ChatMessage(String.valueOf(R.drawable.kit_logo_100), ResourceUtils.getFormattedString(R.string.free_call_teammsg, data.getEuropeInfo().getMatchTs()), null, false)
                    );
                }

                @Override
                public void onError(String errorMessage) {
                }
            });
        }
    }

    /**
     * Switches the connecting layer into the waiting state. It hides the close button, shows the
     * countdown and price hint, and starts countdownTask one second later. Example: a remote value
     * of 15 shows "00:15" and the hint with 15 seconds, then ticks down each second. A price
     * refresh is posted 200 ms later so that the presenter's cancel-button decision can be
     * applied.
     */
    private void startWaitingCountdown() {
        // Returns early when the binding did not produce the close button, before any countdown is
        // posted.
        if (binding.includeConnect.tvCardCancel == null) return;
        try {
            checkAgoraPermissions();
            binding.includeConnect.llDes.setVisibility(View.VISIBLE);
            binding.includeConnect.tvCardCancel.setVisibility(View.GONE);
            ImageViewUtils.setVisibleOrInvisible(binding.includeConnect.tvCountDown, true);
            countdownSeconds = RemoteConfigManager2.getInstance().getPcWaitingCountdown();
            binding.includeConnect.tvCountDown.setText("00:" + formatSeconds(countdownSeconds));
            binding.includeConnect.tvOffPrice.setVisibility(View.VISIBLE);
            binding.includeConnect.tvOffPrice.setText(getString(R.string.chat_video_send_tip_0, String.valueOf(countdownSeconds)));
            // The request text is rewritten only when a display name is known. Otherwise the text
            // set by showCallInvite stays.
            if (!TextUtils.isEmpty(displayName))
                binding.includeConnect.videoCallDes.setText(ResourceUtils.getFormattedString(R.string.chat_video_send_request, displayName));
            if (null != handler) {
                // Removing the pending task first keeps two countdown chains from running when
                // this is entered again through onPreCallStarted. countdownSeconds is also reset from
                // remote config on every entry.
                handler.removeCallbacks(countdownTask);
                handler.postDelayed(countdownTask, 1000);
                handler.postDelayed(() -> showPriceIfNeeded(), 200);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the purchase UI shown during a call: the quick-purchase countdown and icon, the
     * gem-out dialog and the half-screen store. gemOutDialog is set to null so that onGemOut can
     * create a new one; halfStoreDialog is dismissed but its field is cleared by the dialog's own
     * callbacks.
     */
    private void dismissDialogs() {
        binding.includeBaseElement.countdownWidget.resetCountdown();
        binding.includeBaseElement.ivQuickProduct.setVisibility(View.GONE);
        if (gemOutDialog != null) {
            gemOutDialog.stopCountdown();
            gemOutDialog.dismissNow();
            gemOutDialog = null;
        }
        if (halfStoreDialog != null) {
            halfStoreDialog.dismissNow();
        }
        // Re-arms the auto-eject store, so the next "insufficient_balance_auto_eject" request in
        // sendGift can show again.
        balanceEjectPending = false;
    }

    /** Whether the call is connected. */
    private boolean isPlaying2() {
        // The result comes straight from the base class check. Stopping the call, confirmPurchase
        // and the exit dialog all branch on it.
        return checkAgoraPermissions();
    }

    /**
     * Stops the call through the presenter when isPlaying2 holds. It is used after a report
     * result, after a failed call start and after a failed hang-up screenshot.
     */
    private void stopCallIfConnected() {
        if (isPlaying2()) {
            if (presenter != null) {
                presenter.stop(true);
            }
        }
    }

    /**
     * Sends the start request with the peer uid narrowed to int, the private fee, the avatar, the
     * name and the coupon price (-1 when none). It then logs an "accept" invite event tagged by
     * buildInviteParams.
     */
    private void acceptInvite() {
        presenter.requestVideoChatFromDialog((int) peerUid, privateFee, miniAvatarUrl, displayName, couponPrice);
        AnalyticsEventLogger.getInstance().trackEventWithMap("INVITE_PC_PAGE", buildInviteParams("accept"));
    }

    /**
     * Returns false for empty text, so the editor action is not consumed and nothing is sent. Only
     * an empty string is refused here, while the send button's enabled state is based on trimmed
     * text.
     */
    private boolean sendChatMessage() {
        String text = binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.getText().toString();
        if (TextUtils.isEmpty(text)) return false;
        presenter.sendVideoChatMessage(text);
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setText("");
        // Clearing focus triggers the focus listener in initView, which hides the soft keyboard
        // and resets keyboardShown.
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.clearFocus();
        return true;
    }

    /**
     * Prepares the connected layout for onAccepted. resetSurfaceLayout first makes the local
     * preview full size, and onAccepted shrinks it right after with updateSurfaceLayout. It starts
     * the call duration counter, whose ticks reach onCallTimerTick, hides the background prompts,
     * stops the ringing music and starts the periodic face snapshots.
     */
    private void setupConnectedViews() {
        resetSurfaceLayout();
        //set percent listener
        binding.includeBaseElement.tvVideoCallDuration.setUpdateListener((timeText, seconds) -> {
            onCallTimerTick(timeText, seconds);
        });
        binding.includeBaseElement.tvVideoCallDuration.start();
        binding.includeBaseElement.tvVideoCallEnterBackground.setVisibility(View.GONE);
        binding.includeBaseElement.lottieBackgroundViewVideoCallActivity.setVisibility(View.GONE);
        binding.includeBaseElement.viewStageTwoLoading.setVisibility(View.GONE);
        stopMusic();
        startSurfaceTimer();
    }

    /**
     * Ends an invite the user declined from the exit dialog. It pauses the camera, tells the
     * presenter about the rejection when openIntent is 15, logs a "reject" event, stops music and
     * refreshes the coin balance. Its only caller is the outgoing branch of showExitConfirmDialog,
     * so the outgoing block below runs there: it stops the call and closes the screen once the
     * presenter reports no active call.
     */
    private void rejectInvite() {
        if (glSurface != null) {
            glSurface.onPause();
        }
        if (presenter != null && openIntent == 15) {
            presenter.onVideoChatRejected(presenter.mCombinedConversationWrapper);
        }
        AnalyticsEventLogger.getInstance().trackEventWithMap("INVITE_PC_PAGE", buildInviteParams("reject"));
        stopMusic();
        checkCoinBalance();
        if (isOutgoingCall()) {
            if (glSurface != null) {
                glSurface.onPause();
            }
            stopMusic();
            if (presenter != null) {
                presenter.stop(true);
                if (!presenter.isInCall()) {
                    finish();
                }
            }
        }
    }

    /**
     * Shared teardown for onRejected, onCancelled, onNoAnswer and onCallFinished. It hides the
     * in-call layer, purchase dialogs, local preview, badge and duration counter, but leaves the
     * connecting layer so those callbacks can write an end status into it.
     */
    private void resetCallViews() {
        binding.includeBaseElement.rootLayout.setVisibility(View.GONE);
        dismissDialogs();
        binding.videoCallMini.setVisibility(View.GONE);
        vipBadgeView.hide();
        binding.includeConnect.tvCardCancel.setVisibility(View.GONE);
        binding.includeBaseElement.matchSuccessDetailView.setVisibility(View.GONE);
        binding.includeBaseElement.clNewFreeTrialCountdown.setVisibility(View.GONE);
        binding.includeBaseElement.llcAccountMoney.setVisibility(View.GONE);
        binding.includeBaseElement.tvVideoCallEnterBackground.setVisibility(View.GONE);
        binding.includeBaseElement.lottieBackgroundViewVideoCallActivity.setVisibility(View.GONE);
        binding.includeBaseElement.tvVideoCallDuration.setVisibility(View.GONE);
        binding.includeBaseElement.tvVideoCallDuration.stop();
        binding.includeBaseElement.includeMessageInput.ivGift.setVisibility(View.GONE);
        stopMusic();
    }

    /**
     * Reloads the current user asynchronously and acts only for openIntent 16, 0, 17, 4 or 15. The
     * required balance is couponPrice when it is 0 or more, and privateFee otherwise. Example:
     * privateFee 60 and couponPrice -1 need 60 coins; couponPrice 30 needs 30.
     */
    private void checkBalanceAndStart() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                if (presenter == null) return;
                if (openIntent == 16 || openIntent == 0 || openIntent == 17 || openIntent == 4 || openIntent == 15) {
                    if (user.getMoney() >= (couponPrice < 0 ? privateFee : couponPrice)) {
                        // With enough coins and a no-money dialog still pending, only that dialog
                        // is dismissed and the call is not started here. Otherwise the pre-call
                        // start is requested.
                        if (noMoneyDialog != null && noMoneyDialog.isPendingShow()) {
                            noMoneyDialog.dismissNow();
                        } else {
                            presenter.startVideoChatPre((int) peerUid, couponPrice < 0 ? privateFee : couponPrice);
                        }
                    } else {
                        // With too few coins, the existing no-money dialog gets its call action
                        // enabled, and no start request is made.
                        if (noMoneyDialog != null) {
                            noMoneyDialog.enableCall();
                        }
                    }
                }
            }
        });
    }

    /**
     * Pads to two digits for the countdown text: 5 becomes "05" and 12 stays "12".
     */
    public static String formatSeconds(long seconds) {
        return seconds < 10 ? "0" + seconds : String.valueOf(seconds);
    }

    /**
     * Builds the analytics map for invite events. Only openIntent 0 ("swipe_right") and 17
     * ("history_match") add a "from" key; every other value sends just the action.
     */
    private Map<String, String> buildInviteParams(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        switch (openIntent) {
            case 0:
                params.put("from", "swipe_right");
                break;
            case 17:
                params.put("from", "history_match");
                break;
            default:
                break;
        }
        return params;
    }

    /**
     * Each report dialog is dismissed only while it is pending show, so a dialog that is already
     * gone is left alone. It is called after a report reason is chosen.
     */
    private void dismissReportDialogs() {
        if (null != reportDialog && reportDialog.isPendingShow()) {
            reportDialog.dismissNow();
        }
        if (null != hangUpReportDialog && hangUpReportDialog.isPendingShow()) {
            hangUpReportDialog.dismissNow();
        }
    }

    private void dismissCommonDialog() {
        if (null != commonDialog) {
            commonDialog.dismissNow();
        }
    }

    /**
     * The system back press does nothing, so the screen is left only through its own buttons,
     * dialogs and presenter callbacks.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClosed() {
        finish();
    }

    /**
     * Every path that closes the screen goes through here, including the recreation branch in
     * onCreate, so the push manager's in-call flag is cleared on each exit.
     */
    @Override
    public void finish() {
        super.finish();
        VideoCallPushManager.getInstance().setCurrentInPc(false, "VideoCall");
    }

    @Override
    public void switchCamera() {
        if (glSurface != null) {
            glSurface.switchCamera();
        }
    }

    /**
     * Copies the launch extras into the presenter and the fields. It runs in onCreate after the
     * presenter exists and after isQualityCall is set. presenter.onCreate is called after the
     * scene and free-trial list are known but before the waterfall, tab and target setters.
     */
    private void initExtras() {
        logger.debug("initExtras");
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("PC_SOURCE")) {
                presenter.setProfileSource(extras.getString("PC_SOURCE"));
            }

            if (extras.containsKey("OPEN_INTENT")) {
                // When OPEN_INTENT is missing, openIntent stays -1 and the presenter's scene is
                // never set.
                openIntent = extras.getInt("OPEN_INTENT");
                if (isNewFreeTrialCall()) {
                    // A new free trial call replaces the scene with 35 before the presenter sees
                    // it. isTalentCall and isMomentoCall then return false, because both require
                    // openIntent 0.
                    openIntent = 35;
                }
                presenter.setScene(openIntent);
            }

            if (extras.containsKey("SWIPE_FREE_TRAIL")) {
                Type tokenType = new TypeToken<List<Integer>>() {
                }.getType();
                // The JSON is parsed as a list of integers. isTalentCall and isMomentoCall later
                // read only its first element.
                mFreePcTimesList = (List<Integer>) GsonUtils.fromJsonType(extras.getString("SWIPE_FREE_TRAIL"), tokenType);
                logger.debug("mFreePcTimesList - {}", GsonUtils.toJson(mFreePcTimesList));
            }

            presenter.onCreate();
            if (extras.containsKey("PROFILE_FROM")) {
                presenter.setWaterfallFrom(extras.getString("PROFILE_FROM"));
            }

            if (extras.containsKey("WATER_LIST_POS")) {
                presenter.setCoverPosition(extras.getString("WATER_LIST_POS"));
            }

            if (extras.containsKey("WATER_PAGE_TYPE")) {
                presenter.setTabName(extras.getString("WATER_PAGE_TYPE"));
            }

            if (extras.containsKey("CONV_ID")) {
                conversationId = extras.getString("CONV_ID");
            } else {
                conversationId = "";
            }

            if (extras.containsKey("data")) {
                user = extras.getParcelable("data");
                if (user != null) {
                    peerUid = user.getUid();
                    presenter.setTargetUid(user.getUid());
                    presenter.setReceiverCountry(user.getNation());
                    presenter.setReceiverDwhAppId(String.valueOf(user.getManageAppId()));
                    privateFee = user.getSelveRenFee();
                    isSelveRenFee = user.getIsSelveRenFee();
                    miniAvatarUrl = user.getMiniAvatar();
                    // An empty name becomes a single space, so later isEmpty checks treat the name
                    // as known and do not fall back to the relation user's name or "she".
                    displayName = user.getName().isEmpty() ? " " : user.getName();
                }
            }
        }
    }

    /**
     * Created once the call connects, from onAccepted. The popup is shown in a posted task so that
     * the view hierarchy is attached and the popup has a window to anchor to; its size changes
     * reach softKeyboardListener.
     */
    protected void initKeyboardPopup() {
        keyboardPopup = new KeyboardAwarePopup(this);
        keyboardPopup.setListener(softKeyboardListener);
        binding.videoCallFull.post(new Runnable() {
            @Override
            public void run() {
                keyboardPopup.showAtAnchor(binding.container);
            }
        });
    }


    /**
     * Reacts to keyboard height reports. A size above 0 means the keyboard is open and lifts the
     * input bar by that many pixels. A size of 0 or below closes the chat input, discards any
     * unsent draft, shrinks the local preview back to its corner and shows the gift button again.
     */
    private PopupSizeListener softKeyboardListener = new PopupSizeListener() {
        @Override
        public void onSizeChanged(int size, int sessionOrientation) {
            if (binding.includeBaseElement.includeMessageInput.llBottomBar == null) return;
            if (size <= 0) {
                // A size-0 report right after an automatic hide is skipped entirely, including the
                // flag and margin updates below.
                if (size == 0 && autoHideKeyboard) {
                    return;
                }
                StatusBarUtils.setMargins(binding.includeBaseElement.includeCommonInput.rlChatMessageInputBar, 0, 0, 0, size);
                binding.includeBaseElement.linearlayoutDiscoverTouchableView.setVisibility(View.GONE);
                binding.includeBaseElement.linearlayoutDiscoverTouchableView.setFocusableInTouchMode(false);
                binding.includeBaseElement.linearlayoutDiscoverTouchableView.setOnTouchListener(null);
                binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setText("");
                updateSurfaceLayout();
                binding.includeBaseElement.includeMessageInput.ivGift.setVisibility(View.VISIBLE);
                keyboardVisible = false;
                binding.includeBaseElement.includeCommonInput.rlChatMessageInputBar.setVisibility(View.GONE);
            } else {
                keyboardVisible = true;
                vipBadgeView.hide();
                StatusBarUtils.setMargins(binding.includeBaseElement.includeCommonInput.rlChatMessageInputBar, 0, 0, 0, size);
                binding.includeBaseElement.includeMessageInput.llBottomBar.setVisibility(View.VISIBLE);
                binding.includeBaseElement.linearlayoutDiscoverTouchableView.setVisibility(View.VISIBLE);
                binding.includeBaseElement.linearlayoutDiscoverTouchableView.setFocusableInTouchMode(true);
                // While the keyboard is open, a full-screen touch catcher is shown. Its first
                // touch removes it and returns false, so that touch still reaches the views
                // underneath.
                binding.includeBaseElement.linearlayoutDiscoverTouchableView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (binding.includeBaseElement.linearlayoutDiscoverTouchableView == null) return false;
                        binding.includeBaseElement.linearlayoutDiscoverTouchableView.setVisibility(View.GONE);
                        binding.includeBaseElement.linearlayoutDiscoverTouchableView.setFocusableInTouchMode(false);
                        binding.includeBaseElement.linearlayoutDiscoverTouchableView.setOnTouchListener(null);
                        return false;
                    }
                });
                binding.includeBaseElement.includeMessageInput.ivGift.setVisibility(View.GONE);
            }
            // Only a negative size while the field is unfocused arms the skip. Example: -1 with
            // keyboardShown false sets autoHideKeyboard, so the next 0 is ignored; any other
            // report clears it.
            if (!keyboardShown && size < 0) {
                autoHideKeyboard = true;
            } else {
                autoHideKeyboard = false;
            }
            // The message list margin follows the same size, so the list stays above the open
            // keyboard.
            adjustMessageListMargin(size);
        }
    };

    /**
     * Wires the chat input, buttons and message list, and inflates the match panel. It reads
     * openIntent and user, so it must run after initExtras. It can run only once, because the
     * ViewStub is replaced by its inflated layout.
     */
    private void initView() {
        logger.debug("initView");

        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only for text that is non-empty after trimming, so
                // input made only of spaces leaves it disabled.
                String input = binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.getText().toString().trim();
                binding.includeBaseElement.includeCommonInput.ivChatMsgSend.setEnabled(!TextUtils.isEmpty(input));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Tracker.onFocusChange(v, hasFocus);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    // The keyboard is shown with SHOW_FORCED on focus and hidden on blur, and
                    // keyboardShown records which one was last requested.
                    boolean showed = imm.showSoftInput(binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage, InputMethodManager.SHOW_FORCED);
                    keyboardShown = true;
                    logger.debug("show keyboard {}", showed);
                } else {
                    boolean hidden = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    keyboardShown = false;
                    logger.debug("hide keyboard {}", hidden);
                }
            }
        });

        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key-down. The result of
                // sendChatMessage decides whether the event is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return sendChatMessage();
                }
                return false;
            }
        });
        //聊天控件
        binding.includeBaseElement.includeMessageInput.ivChat.setOnClickListener(v -> onStartChatClicked(v));
        binding.includeBaseElement.includeMessageInput.ivClose.setOnClickListener(v -> onEndButtonClicked(v));
        binding.includeBaseElement.ivQuickProduct.setOnClickListener(v -> onOneClickPurchaseClicked(v));
        binding.includeBaseElement.llcAccountMoney.setOnClickListener(v -> onCoinsClicked(v));
        binding.includeBaseElement.includeMessageInput.ivGift.setOnClickListener(v -> onSwipeTrialClicked(v));
        //建联控件
        binding.includeConnect.tvCardCancel.setOnClickListener(v -> onCloseClicked(v));
        binding.includeConnect.btCallCancel.setOnClickListener(v -> onCancelClicked(v));
        binding.includeConnect.btCallStart.setOnClickListener(v -> onPriceClicked(v));
        binding.includeConnect.allowBtn.setOnClickListener(v -> onPermissionClicked(v));

        binding.includeBaseElement.includeCommonInput.ivChatMsgSend.setOnClickListener(v -> onSendClicked(v));
        // Tapping the full-screen remote video toggles the call controls, or only closes the
        // keyboard when it is open.
        binding.videoCallFull.setOnClickListener(v -> onChatPanelToggleClicked(v));

        //消息列表
        binding.includeBaseElement.rvChatMessages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        messageAdapter = new MessagesAdapter();
        binding.includeBaseElement.rvChatMessages.setAdapter(messageAdapter);
        int topMargin;
        if (openIntent == 0) {
            // The avatar's top margin is a fixed fraction of the screen height, computed in
            // integer math. On a 1920 px screen, openIntent 0 gives 1920*116/640 = 348 px, and any
            // other value gives 1920*176/640 = 528 px.
            topMargin = DisplayUtils.getScreenHeight() * 116 / 640;
        } else {
            topMargin = DisplayUtils.getScreenHeight() * 176 / 640;
        }
        StatusBarUtils.setMargins(binding.includeConnect.matchAvatar, 0, topMargin, 0, 0);

        // match success
        View inflatedView = ((ViewStub) findViewById(R.id.stub_video_call_new)).inflate();
        matchPanel = new VideoCallPanel(inflatedView);
        matchPanel.setListener(new VideoCallPanel.VideoCallListener() {
            @Override
            public void onAccept(CombinedConversationWrapper conversation, String from, String conv_id, String score) {
                hideMatchCard();
                Navigator.openVideoAnswer(VideoCallActivity.this, conversation, from, conv_id, true, score);
                finish();
            }

            @Override
            public void onDecline(CombinedConversationWrapper conversation, String from, String score) {
                // Decline and timeout both bind the offered conversation to the presenter before
                // the card is hidden.
                if (presenter == null) return;
                presenter.bindConversation(conversation);
                hideMatchCard();
            }

            @Override
            public void onTimeout(CombinedConversationWrapper conversation, String from, String score) {
                if (presenter == null) return;
                presenter.bindConversation(conversation);
                hideMatchCard();
            }
        });

        binding.includeBaseElement.matchSuccessDetailView.setListener(new MatchSuccessDetailView.MatchSuccessDetailViewListener() {
            @Override
            public void onBlock() {
                if (presenter != null) presenter.openBlockReport();
            }

            @Override
            public void onFollow() {
                if (presenter != null) {
                    // The stored rate-us like counter is increased before the follow request is
                    // sent.
                    AppPrefsKt.setRateUsLikeCount(AppPrefsKt.getRateUsLikeCount() + 1);
                    presenter.follow();
                }
            }

            @Override
            public void onReport() {
                // Reporting from the detail view captures the screen without ending the call,
                // which leads to the plain report dialog.
                takeScreenshot(false);
            }

            @Override
            public void onExit() {
                presenter.stop(true);
            }
        });

        if (user != null) {
            binding.includeConnect.tvVideoCallUserName.setVisibility(View.VISIBLE);
            // The name label shows the first name and the age separated by a space.
            binding.includeConnect.tvVideoCallUserName.setText(user.getFirstName() + " " + user.getAge());
        }
    }

    /**
     * Forwards each positive tick of the call duration to the presenter as the coupon duration and
     * to the gem timer; a tick of 0 seconds is ignored.
     */
    private void onCallTimerTick(String timeText, long seconds) {
        if (presenter == null) return;
        if (seconds > 0) {
            presenter.setCouponDuration(seconds);
            VideoCallGemTimer.Companion.getInstance().onTick(seconds);
        }
    }

    private void applyFirstVideo(GetUserBean userBean) {
        String url = userBean.getFirstVideoUrl();
        // Plays the peer's first profile video only when the loaded profile belongs to the current
        // peer, has a URL and the call is not yet running. A profile that arrives late, after the
        // call connected, is ignored.
        if (peerUid == userBean.getUid() && !TextUtils.isEmpty(url) && !presenter.isInCall()) {
            binding.includeConnect.videoView.setVisibility(View.VISIBLE);
            binding.includeConnect.videoView.setResizeMode(3);
            binding.includeConnect.videoView.setPlayWhenReady(true);
            binding.includeConnect.videoView.setLooping(true);
            binding.includeConnect.videoView.setMute(true);
            binding.includeConnect.videoView.seekToPosition(0L);
            binding.includeConnect.videoView.setSource(url);
            binding.includeConnect.videoView.startPlayback();
        }
    }

    /**
     * Posted 200 ms after the waiting countdown starts. The price and the cancel button appear
     * only when the presenter asks for the cancel button; any exception is swallowed.
     */
    private void showPriceIfNeeded() {
        try {
            boolean shouldShow = presenter.isShowCancelBtn();
            if (shouldShow) {
                refreshPrice();
                binding.includeConnect.btCallCancel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the price to display. The private-fee flag comes from user, then from the relation
     * user, and is false when neither is available. A valid coupon is applied only when that flag
     * is false; otherwise the full privateFee is shown.
     */
    private void refreshPrice() {
        boolean isPrivateFee = (user != null) ? user.getIsSelveRenFee() :
                        (relationUser != null && relationUser.getRelationUser() != null) ? relationUser.getRelationUser().getIsSelveRenFee() : false;
        if (!isPrivateFee && couponTicket != null && couponTicket.isValid()) {
            showPriceText(couponTicket.getDiscountPrice(privateFee, isPrivateFee));
        } else {
            showPriceText(privateFee);
        }
    }

    /**
     * Runs on a background thread. The JPEG is written to the temp cache directory under a name
     * based on the current time in milliseconds, then handed to showScreenshotDialog, which moves
     * back to the UI thread.
     */
    private void saveScreenshot(Bitmap bitmap, boolean disconnect) {
        File file = new File(CacheUtils.getTempDir(CCApplication.getInstance()), "screenshot_" + System.currentTimeMillis() + ".jpeg");
        CacheUtils.saveBitmap(bitmap, file);
        showScreenshotDialog(file, disconnect);
    }

    /**
     * Shows the report reasons together with the screenshot. The hang-up variant is rebuilt on
     * each call, after dismissing any previous one, while the plain ReportDialog is created once
     * and reused. Picking a reason submits it to the presenter with the isHangUp flag; reasons
     * with treatment 0 also log an analytics event, and then both dialogs are closed.
     */
    private void showReportDialog(boolean isHangUp, File screenshotFile) {
        if (isHangUp) {
            if (hangUpReportDialog != null) hangUpReportDialog.dismissNow();
            hangUpReportDialog = new Report4HangUpDialog();
            hangUpReportDialog.setData(reportReasons, screenshotFile);
            hangUpReportDialog.setOnContinueClick(new Function1<ReportReason, Unit>() {
                @Override
                public Unit invoke(ReportReason reason) {
                    if (presenter != null) {
                        presenter.submitReport(screenshotFile, reason.getReportReason(), isHangUp);
                    }
                    // Only treatment 0 logs TOO_SHORT_ROOM, with the reason's title and code.
                    if (reason.getTreatment() == 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("room_type", "pc");
                        map.put("action", reason.getTitle());
                        map.put("action_code", String.valueOf(reason.getReportReason()));
                        if (relationUser != null) map.put("with_dwh_app_id", String.valueOf(relationUser.getAppId()));
                        EventTracker.logEventWithMap("TOO_SHORT_ROOM", map);
                    }
                    dismissReportDialogs();
                    return null;
                }
            });
            hangUpReportDialog.showDialog(getSupportFragmentManager());
        } else {
            if (reportDialog == null) {
                reportDialog = new ReportDialog();
            }
            reportDialog.setData(reportReasons, screenshotFile);
            reportDialog.setOnItemClick(new Function1<ReportReason, Unit>() {
                @Override
                public Unit invoke(ReportReason reason) {
                    if (presenter != null) {
                        presenter.submitReport(screenshotFile, reason.getReportReason(), isHangUp);
                    }
                    // Only treatment 0 logs REPORT_IN_ROOM. Both app ids are sent as "" when
                    // relationUser is null.
                    if (reason.getTreatment() == 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("room_type", "pc");
                        map.put("action", reason.getTitle());
                        map.put("action_code", String.valueOf(reason.getReportReason()));
                        map.put("match_with_app", relationUser != null ? String.valueOf(relationUser.getAppId()) : "");
                        map.put("with_dwh_app_id",  relationUser != null ? String.valueOf(relationUser.getManageAppId()) : "");
                        EventTracker.logEventWithMap("REPORT_IN_ROOM", map);
                    }
                    dismissReportDialogs();
                    return null;
                }
            });
            reportDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * A null file means nothing was saved, so no dialog appears. The dialog is posted to the UI
     * thread because saveScreenshot calls this from a background task.
     */
    private void showScreenshotDialog(File screenshotFile, boolean disconnect) {
        if (screenshotFile == null) return;
        runOnUiThread(() -> showReportDialog(disconnect, screenshotFile));
    }


    /**
     * The gift animation is skipped when the gift or its view is null.
     */
    private void showGift(AppConfigInformation.Gift gift) {
        if (binding.includeBaseElement.vSendGiftSuccess != null && gift != null) {
            binding.includeBaseElement.vSendGiftSuccess.showGift(gift, this);
        }
    }

    /**
     * Called from onAccepted. For a valid coupon it appends a message built from couponPrice and
     * the coupon's minute length.
     */
    private void showCouponTips() {
        if (null != couponTicket && couponTicket.isValid()) {
            messageAdapter.addMessage(
                    new ChatMessage(String.valueOf(R.drawable.kit_logo_100), ResourceUtils.getFormattedString(
                            R.string.string_pccoupon_begin_tips,
                            couponPrice,
                            couponTicket.getExtras().getMinutesLen()
                    ), null, false)
            );
        }
    }

    /**
     * The banner is bound at most once per screen and never while the screen is finishing.
     */
    private void bindBanner() {
        if (bannerController == null && !isFinishing()) {
            bannerController = new BannerController();
            bannerController.bindWithDefaults("room", binding.includeBaseElement.flBannerContainer, this);
        }
    }

    /**
     * Creates a new no-money dialog on each call with the current balance and the needed price.
     * Continuing restarts the pre-call with couponPrice or privateFee. Declining opens the full
     * store with a channel chosen from openIntent, and cancelling closes the screen.
     */
    private void showNoMoneyDialog(int money, int conPrice) {
        noMoneyDialog = new NoMoneyForCallDialog();
        noMoneyDialog.setBalanceAndFee(money, conPrice);
        noMoneyDialog.setListener(new NoMoneyForCallDialog.ActionListener() {
            @Override
            public void onConfirm(CombinedConversationWrapper conversation, boolean contineCall) {
                if (contineCall) {
                    presenter.startVideoChatPre((int) peerUid, couponPrice < 0 ? privateFee : couponPrice);
                } else {
                    ChatActionListener actionListener;
                    // Maps openIntent to the store channel; any value not listed, including -1 and
                    // 35, uses chat.
                    switch (openIntent) {
                        case 0:
                            actionListener = ChatActionListener.discovery_cost;
                            break;
                        case 4:
                            actionListener = ChatActionListener.waterfall;
                            break;
                        case 30:
                            actionListener = ChatActionListener.private_pc;
                            break;
                        case 15:
                            actionListener = ChatActionListener.push_accept;
                            break;
                        case 16:
                            actionListener = ChatActionListener.waterfall_list;
                            break;
                        case 17:
                            actionListener = ChatActionListener.match_history;
                            break;
                        case 23:
                            actionListener = ChatActionListener.deep_link_pop_pc;
                            break;
                        case 24:
                            actionListener = ChatActionListener.profile_deeplink;
                            break;
                        case 25:
                            actionListener = ChatActionListener.conv_deeplink;
                            break;
                        default:
                            actionListener = ChatActionListener.chat;
                            break;
                    }
                    new StoreLauncher.Builder()
                            .setStoreChannel(actionListener)
                            .setStoreTip(StoreTip.no_gem_private_call)
                            .setPcGirlName(displayName)
                            .setBackendStoreSource("gift_sent_convo")
                            .setRechargeReason("gift")
                            .setConvId(conversationId)
                            .build()
                            .launch(VideoCallActivity.this);
                }

            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        noMoneyDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Renders the price row. Talent and momento calls show a price of 0. A price below privateFee
     * shows the discounted rate plus the original as a struck-through second line, for example
     * privateFee 60 and price 40 give "40[coin]" and "60[coin_dis]". A price equal to or above
     * privateFee shows only privateFee. The bracketed tokens are placeholders passed to SpanUtils
     * with a 16 dp icon size.
     */
    private void showPriceText(int price) {
        binding.includeConnect.clPrice.setVisibility(View.VISIBLE);
        if (isTalentCall() || isMomentoCall()) {
            String text = "0" + "[coin]" + ResourceUtils.getStringById(R.string.pc_price_min);
            SpanUtils.setPriceText(binding.includeConnect.videoCallRate, text, 16, false, 0, 0, DimenUtils.dpToPx(16), DimenUtils.dpToPx(16));
        } else {
            if (price < privateFee) {
                binding.includeConnect.tvOriginalPrice.setVisibility(View.VISIBLE);
                binding.includeConnect.ivOffIcon.setVisibility(View.VISIBLE);
                String text = price + "[coin]" + ResourceUtils.getStringById(R.string.pc_price_min);
                SpanUtils.setPriceText(binding.includeConnect.videoCallRate, text, 16, false, privateFee, 0,
                        DimenUtils.dpToPx(16), DimenUtils.dpToPx(16));
                String ori = privateFee + "[coin_dis]" + ResourceUtils.getStringById(R.string.pc_price_min);
                SpanUtils.setPriceText(binding.includeConnect.tvOriginalPrice, ori, 12, true, price, 0,
                        DimenUtils.dpToPx(16), DimenUtils.dpToPx(16));
            } else {
                binding.includeConnect.tvOriginalPrice.setVisibility(View.GONE);
                binding.includeConnect.ivOffIcon.setVisibility(View.GONE);
                String text = privateFee + "[coin]" + ResourceUtils.getStringById(R.string.pc_price_min);
                SpanUtils.setPriceText(binding.includeConnect.videoCallRate, text, 16, false, 0, 0,
                        DimenUtils.dpToPx(16), DimenUtils.dpToPx(16));
            }


        }
    }

    /**
     * Opens the full store after an automatic hang-up. The name falls back from displayName to the
     * relation user's name and then to "she". Avatar, target uid and fee stay "", 0 and 0 when
     * relationUser is null.
     */
    @Override
    public void openStoreAfterHangup() {
        String name = TextUtils.isEmpty(displayName) ? (relationUser == null ? "she" : relationUser.getAvailableName()) : displayName;
        String avatar = "";
        long targetUid = 0;
        int pcPrice = 0;
        if (relationUser != null) {
            avatar = relationUser.getMiniAvatar();
            targetUid = relationUser.getUid();
            pcPrice = relationUser.getPrivateFee();
        }
        new StoreLauncher.Builder()
                .setStoreChannel(ChatActionListener.pc_limit_noti)
                .setStoreTip(StoreTip.no_gem_private_call)
                .setPcGirlName(name)
                .setShowType(4)
                .setFg(true)
                .setPcFee(pcPrice)
                .setPcGirlAvatar(avatar)
                .setTargetUid(targetUid)
                .setBackendStoreSource("auto_hangup")
                .setRechargeReason("pc")
                .setConvId(conversationId)
                .build()
                .launch(this);
    }

    @Override
    public void onRejected() {
        logger.debug("onRejected");
        resetCallViews();
        binding.includeConnect.videoCallStatus.setText(R.string.chat_video_end);
    }

    /**
     * Shows or hides the "moved to background" hint, named after the conversation's relation user,
     * together with its animation.
     */
    @Override
    public void updateConversation(boolean show, CombinedConversationWrapper conversation) {
        if (show && conversation != null) {
            binding.includeBaseElement.tvVideoCallEnterBackground.setVisibility(View.VISIBLE);
            binding.includeBaseElement.tvVideoCallEnterBackground.setText(ResourceUtils.getFormattedString(R.string.match_stage6_bg, conversation.getRelationUser().getAvailableName()));
            binding.includeBaseElement.lottieBackgroundViewVideoCallActivity.setVisibility(View.VISIBLE);
        } else {
            binding.includeBaseElement.tvVideoCallEnterBackground.setVisibility(View.GONE);
            binding.includeBaseElement.lottieBackgroundViewVideoCallActivity.setVisibility(View.GONE);
        }
    }

    /**
     * Positions the chat list above the keyboard. Example: a keyboard of 800 px at density 3 gives
     * 800 + 180 = 980 px; a height of 0 or less gives 70 dp, which is 210 px.
     */
    public void adjustMessageListMargin(int keyboardHeight) {
        boolean keyboardOpen = keyboardHeight > 0;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.includeBaseElement.rvChatMessages.getLayoutParams();
        layoutParams.bottomMargin = keyboardOpen ? keyboardHeight + DimenUtils.dpToPx(60) : DimenUtils.dpToPx(70);
        binding.includeBaseElement.rvChatMessages.setLayoutParams(layoutParams);
    }

    /**
     * Loads the current user and prefetches the first-recharge store list when the balance is 0 or
     * below. It runs on reject and on destroy.
     */
    private void checkCoinBalance() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                if (user.getMoney() <= 0) {
                    FirstRechargeManager.Companion.getInstance().fetchStoreList(null);
                }
            }
        });
    }

    @Override
    public void showFollowSuccess() {
        binding.includeBaseElement.matchSuccessDetailView.showFollowSuccess();
    }

    /**
     * Empty hook that showFullSurfaceView calls before attaching the remote video.
     */
    private void onSurfaceAttached() {
    }

    /**
     * Shrinks the local preview container to 1×1 px at the top end, which hides it while the
     * controls are hidden. Its z-order flags are lowered.
     */
    public void restoreLocalVideoLayout() {
        if (binding.videoCallMini == null) return;
        if (glSurface != null) {
            glSurface.setZOrderOnTop(false);
            glSurface.setZOrderMediaOverlay(false);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(1, 1);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.topMargin = DimenUtils.dpToPx(64);
        params.setMarginEnd(DimenUtils.dpToPx(12));
        binding.videoCallMini.setLayoutParams(params);
    }

    /**
     * For non-prime users the local preview becomes a 100×150 dp tile, 64 dp from the top and 12
     * dp from the end. Prime users get the VIP badge and the container layout is left unchanged.
     * In both cases the camera view's z-order flags are raised so that it is placed above the
     * full-screen video.
     */
    public void updateSurfaceLayout() {
        if (binding.videoCallMini == null) return;
        if (PrimeManager.getInstance().isPrime()) {
            vipBadgeView.show(this);
        } else {
            vipBadgeView.hide();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(100), DimenUtils.dpToPx(150));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.topMargin = DimenUtils.dpToPx(64);
            params.setMarginEnd(DimenUtils.dpToPx(12));
            binding.videoCallMini.setLayoutParams(params);
            binding.videoCallMini.setVisibility(View.VISIBLE);
        }
        if (glSurface != null) {
            glSurface.setZOrderOnTop(true);
            glSurface.setZOrderMediaOverlay(true);
        }
    }



    /**
     * The coins button opens the half-screen store when remote config enables it, and the full
     * store through the presenter otherwise.
     */
    public void openCoinsStore() {
        if (presenter != null) {
            if (RemoteConfigManager2.getInstance().isHalfScreenStorePopupEnabled()) {
                sendGift(0, 0, ChatActionListener.coins_balance, "coins_balance");
            } else {
                presenter.openStoreFromCoins(ChatActionListener.coins_entrance, "coins_balance", "full_store");
            }
        }
    }

    /**
     * Takes a local camera snapshot 2 s after start and then every 20 s, for example at 2 s, 22 s
     * and 42 s. Each snapshot is uploaded to FaceMonitor under the presenter's channel name. The
     * Timer thread hands each run to the main thread before touching the camera view.
     */
    public void startSurfaceTimer() {
        // Cancelling first keeps a second call from leaving two timers running.
        cancelSurfaceTimer();
        surfaceTimer = new Timer();
        surfaceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TaskScheduler.runOnMainThread(() -> {
                    if (glSurface == null) return;
                    glSurface.takeSnapshot(new ResultCallback<File>() {
                        @Override
                        public void onResult(File screenshotFile) {
                            if (presenter != null) {
                                FaceMonitor.INSTANCE.checkAndUpload(screenshotFile, presenter.getChannelName(), true, true);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                        }
                    });
                });
            }
        }, 2000, 20000);
    }

    public void cancelSurfaceTimer() {
        if (surfaceTimer != null) {
            surfaceTimer.cancel();
            surfaceTimer = null;
        }
    }

    /**
     * For request 111, OK repeats the balance check and starts the call; a cancel while openIntent
     * is 0 closes the screen. The base handler runs afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult(): requestCode = {},resultCode={}", requestCode, resultCode);
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                checkBalanceAndStart();
            }
            if (resultCode == Activity.RESULT_CANCELED && openIntent == 0) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMatchCard() {
        finish();
    }

    @Override
    public void onCancelled() {
        logger.debug("onCancelled");
        resetCallViews();
        binding.includeConnect.videoCallStatus.setText(R.string.chat_video_end);
    }

    @Override
    public void onPermissionDenied() {
        finish();
    }

    /**
     * Handles a busy peer. openIntent 37 only fetches alternative users and skips the tips. With
     * notifications enabled, the screen closes after 3 s; without them it offers the allow button
     * and hides the price and cancel controls, leaving the user to choose.
     */
    @Override
    public void onBusy() {
        stopMusic();
        binding.includeConnect.llDes.setVisibility(View.GONE);
        binding.includeConnect.busyTipsGroup.setVisibility(View.VISIBLE);
        if (openIntent == 37) {
            presenter.fetchThreePcGirl();
            return;
        }
        if (NotificationUtil.isNotificationEnabled()) {
            binding.includeConnect.busyTips.setText(ResourceUtils.getStringById(R.string.video_call_busy));
            binding.includeConnect.allowBtn.setVisibility(View.GONE);
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        } else {
            binding.includeConnect.busyTips.setText(ResourceUtils.getStringById(R.string.video_call_busy_notify));
            binding.includeConnect.allowBtn.setVisibility(View.VISIBLE);
            binding.includeConnect.clPrice.setVisibility(View.GONE);
            binding.includeConnect.btCallCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Only one gem-out dialog exists at a time, until dismissDialogs clears the field. Its buy
     * listener does nothing, and the keyboard is hidden before it appears.
     */
    @Override
    public void onGemOut(long leftSeconds, GetStoreItemResponse storeItem) {
        if (gemOutDialog == null) {
            gemOutDialog = new GemOutDialog()
                    .configure(leftSeconds, storeItem, "pc")
                    .setOnToBuyListener(new Function1<GetStoreItemResponse, Unit>() {
                        @Override
                        public Unit invoke(GetStoreItemResponse itemResponse) {
                            return null;
                        }
                    });
            KeyboardUtils.hideKeyboard(this);
            gemOutDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Cancels any pending dismissTask before repeating the balance check, so a queued close cannot
     * end the call that is being continued.
     */
    @Override
    public void hideGiftPanel() {
        logger.debug("continueCall");
        handler.removeCallbacks(dismissTask);
        checkBalanceAndStart();
    }

    @Override
    public void showGiftReceived(AppConfigInformation.Gift gift, boolean coinsEnough, OldUser user, CombinedConversationWrapper conversation) {
        showGift(gift);
    }

    @Override
    public void showCoinCount(int coins) {
        binding.includeBaseElement.tvAccountMoney.setText(String.valueOf(coins));
    }

    @Override
    public void onPurchaseIconShow(long leftSeconds, GetStoreItemResponse storeItem) {
        // Acts only while the icon is GONE, so repeated reports do not restart a running
        // countdown. dismissDialogs hides the icon again, which re-arms this.
        if (binding.includeBaseElement.ivQuickProduct.getVisibility() == View.GONE) {
            if (!isNewFreeTrialCall()) {
                EventTracker.logEvent("ONE_CLICK_PURCHASE_ICON_SHOW", "room_type", "pc_room");
            }
            // The icon is revealed only while the controls are shown, but the countdown and texts
            // are set in either case.
            if (panelHidden) {
                binding.includeBaseElement.ivQuickProduct.setVisibility(View.VISIBLE);
            }
            binding.includeBaseElement.countdownWidget.startCountdown(leftSeconds);
            binding.includeBaseElement.tvProductCoins.setText(String.valueOf(storeItem.getGemcount()));
            if (storeItem.getStorePrice() != null) {
                binding.includeBaseElement.tvProductPrice.setText(storeItem.getStorePrice());
            }
        }
    }

    @Override
    public void showEmpty() {
        binding.includeBaseElement.rvChatMessages.setVisibility(View.GONE);
        String name = TextUtils.isEmpty(displayName) ? (relationUser == null ? "she" : relationUser.getAvailableName()) : displayName;
        binding.includeConnect.videoCallDes.setText(ResourceUtils.getFormattedString(R.string.unavailable_msg, name));
    }

    /**
     * Shows alternative users after a failed momento call. The pager starts in the middle, for
     * example item 2 of 5. The list must hold at least one user, because its size becomes the
     * offscreen page limit, which ViewPager2 requires to be at least 1.
     */
    @Override
    public void showRecommendTalents(List<User> list) {
        Glide.with(this).load(user.getMiniAvatar()).into(binding.includeTalent.ivUserAvatar);
        RecommandTalentAdapter adapter = new RecommandTalentAdapter();
        adapter.replaceUsers(list);
        binding.includeTalent.viewpager.setAdapter(adapter);
        binding.includeTalent.viewpager.setOffscreenPageLimit(list.size());
        ViewPager2 pager = binding.includeTalent.viewpager;
        pager.setCurrentItem(adapter.getItemCount() / 2, false);
        if (list.size() == 1) {
            binding.includeTalent.ivPre.setVisibility(View.GONE);
            binding.includeTalent.ivNext.setVisibility(View.GONE);
        }
        binding.includeTalent.ivPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Going back from item 0 jumps to the last item without animation, and going
                // forward from the last item jumps to 0.
                int previous = binding.includeTalent.viewpager.getCurrentItem() - 1;
                if (previous < 0) {
                    binding.includeTalent.viewpager.setCurrentItem(binding.includeTalent.viewpager.getAdapter()
                            .getItemCount() - 1, false);
                } else {
                    binding.includeTalent.viewpager.setCurrentItem(previous, true);
                }
            }
        });
        binding.includeTalent.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                int next = binding.includeTalent.viewpager.getCurrentItem() + 1;
                if (next >= adapter.getItemCount()) {
                    binding.includeTalent.viewpager.setCurrentItem(0, false);
                } else {
                    binding.includeTalent.viewpager.setCurrentItem(next, true);
                }
            }
        });
        binding.includeTalent.flFreeCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Starts a call to the user currently paged to, if there is one. The screen closes
                // either way.
                User target = adapter.getUserAt(binding.includeTalent.viewpager.getCurrentItem());
                if (target != null) {
                    presenter.disableExitNotify();
                    EventTracker.trackEventWithTwoParams("momento_pc_failed_page_click", "with_uid", String.valueOf(target.getUid()), "click", "PC");
                    momentoRoute = PcHelper.Companion.createBuilder(target).setAge(38).setPcSource("momento_to_pc_failed")
                            .setStoreChannel(ChatActionListener.momento_call_failed).build();
                    momentoRoute.startSelveRenWithoutCheck(VideoCallActivity.this);
                }
                finish();
            }
        });
        binding.includeTalent.ivRecommandClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                EventTracker.trackEvent("momento_pc_failed_page_click", "click", "cancel");
                finish();
            }
        });
        binding.includeTalent.getRoot().setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        // Uids are appended with no separator, for example 12 and 34 give "1234".
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).getUid());
        }
        EventTracker.trackEvent("momento_pc_failed_page_show", "with_uid", builder.toString());
    }

    @Override
    public void hideLoading() {
        ImageView closeButton = binding.includeConnect.tvCardCancel;
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
            binding.includeConnect.llDes.setVisibility(View.GONE);
        }
    }

    /**
     * Only a true result is cached. A false result is worked out again on each call, so the result
     * can turn true later but never back to false.
     */
    @Override
    public boolean isNewFreeTrialCall() {
        if (!qualityRoomCached) {
            qualityRoomCached = isQualityCall && SessionManager.getInstance().isFreeCallAvailable();
        }
        return qualityRoomCached;
    }

    /**
     * For openIntent 0, a recharge report and the full store follow after 2 s. Any other scene
     * loads the user and shows the no-money dialog with the balance and the price, unless the
     * screen is already finishing.
     */
    @Override
    public void onInsufficientBalance(int price) {
        if (openIntent == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PayReporter.INSTANCE.reportTalentStart("4", peerUid);
                    new StoreLauncher.Builder()
                            .setStoreChannel(ChatActionListener.swipe_charging)
                            .setStoreTip(StoreTip.common)
                            .setFg(false)
                            .setBackendStoreSource("swipe_charging")
                            .setRechargeReason("pc")
                            .setConvId(conversationId)
                            .build()
                            .launch(VideoCallActivity.this);
                }
            }, 2000L);
        } else {
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    if (isFinishing()) {
                        return;
                    }
                    showNoMoneyDialog(user.getMoney(), price);
                }
            });
        }
    }

    /**
     * Switches from the connecting layer to the call. Without a relation user it stops after
     * showing the call layer. The order matters: setupConnectedViews makes the preview full size,
     * updateSurfaceLayout then shrinks it, and fullSurfaceView must be assigned before
     * showFullSurfaceView, which adds the field rather than its argument. The keyboard popup,
     * banner and coupon tip are set up only once the call is connected.
     */
    @Override
    public void onAccepted(View videoPlayerView, OldUser target, boolean videoEnabled) {
        logger.debug("onAccepted");
        binding.includeBaseElement.rootLayout.setVisibility(View.VISIBLE);
        if (relationUser == null) return;
        // coins layout
        binding.includeBaseElement.tvFreeTrialConutdown.setVisibility(!isTalentCall() && !isMomentoCall() ? View.GONE : View.VISIBLE);
        binding.includeBaseElement.clNewFreeTrialCountdown.setVisibility(isNewFreeTrialCall() ? View.VISIBLE : View.GONE);

        dismissCommonDialog();
        if (binding.includeConnect.videoView != null) {
            binding.includeConnect.videoView.stopPlayback();
        }
        binding.includeConnect.ivPhone.setVisibility(View.GONE);
        binding.includeConnect.videoView.setVisibility(View.GONE);
        showHangUpHint();

        //设置对方信息
        binding.includeBaseElement.matchSuccessDetailView.setUser(MatchDetailMapper.fromRelationUser(relationUser));
        binding.includeBaseElement.matchSuccessDetailView.setVisibility(View.VISIBLE);
        ViewAnimator.getInstance().showViews(300L, 0, binding.includeBaseElement.matchSuccessDetailView);
        binding.includeBaseElement.tvAccountMoney.setText(String.valueOf(target.getMoney()));
        binding.includeBaseElement.includeMessageInput.ivGift.setVisibility(View.VISIBLE);
        setupConnectedViews();

        updateSurfaceLayout();
        //show surface view
        fullSurfaceView = videoPlayerView;
        showFullSurfaceView(videoPlayerView);

        binding.includeConnect.tvCardCancel.setVisibility(View.GONE);
        binding.includeConnect.getRoot().setVisibility(View.GONE);
        initKeyboardPopup();
        //show match info
        binding.includeBaseElement.matchSuccessDetailView.startTimer();
        bindBanner();
        showCouponTips();
    }

    @Override
    public void onNeedLogin() {
        logger.debug("onNeedLogin");
        finish();
        Navigator.openLogin(this);
    }

    /**
     * Puts the remote video at index 0 of the full-screen container, beneath its other children.
     * The view is detached from any previous parent first, because adding a view that already has
     * a parent throws. Nothing happens when the view is null.
     */
    public void showFullSurfaceView(View view) {
        if (view != null && binding.videoCallFull != null) {
            binding.videoCallFull.removeAllViews();
            ViewUtils.removeFromParent(view);
            onSurfaceAttached();
            binding.videoCallFull.setVisibility(View.VISIBLE);
            binding.videoCallFull.addView(fullSurfaceView, 0);
        }
    }

    @Override
    public void showSentMessage(OldUser user, String text) {
        // Sent messages carry the local user's avatar and true for the sent flag; received
        // messages carry the peer's avatar, the text and its translation.
        messageAdapter.addMessage(new ChatMessage(user.getMiniAvatar(), text, null, true));
    }

    @Override
    public void showReceivedMessage(CombinedConversationWrapper conversation, String message, String translated) {
        messageAdapter.addMessage(new ChatMessage(conversation.getRelationUser().getMiniAvatar(), message, translated, false));
    }

    /**
     * Fills the connecting layer with the peer's avatar and request text, then shows the close
     * button. It also starts observing the profile fetched in onCreate, which may play the peer's
     * first video behind the layer.
     */
    @Override
    public void showCallInvite(OldUser target, String messageId, String name) {
        if (target == null) return;
        binding.includeConnect.matchAvatar.loadAvatars(target.getMiniAvatar(), messageId);
        binding.includeConnect.matchAvatar.playSpreadAnimation();
        binding.includeConnect.videoCallDes.setText(ResourceUtils.getFormattedString(R.string.chat_video_send_request, name));
        binding.includeConnect.tvCardCancel.setVisibility(View.VISIBLE);
        sendFreeCallTip();
        userInfoViewModel.getUserLiveData().observe(this, new Observer<GetUserBean>() {
            @Override
            public void onChanged(GetUserBean bean) {
                applyFirstVideo(bean);
            }
        });
    }

    @Override
    public void showFreeTrialCountdown(long seconds) {
        // Shows the value as seconds in both countdown texts; the call shows one of them.
        binding.includeBaseElement.tvFreeTrialConutdown.setText(seconds + "s");
        binding.includeBaseElement.tvNewFreeTrialConutdown.setText(seconds + "s");
    }

    @Override
    public void onPreCallStarted() {
        startWaitingCountdown();
    }

    /**
     * Shows the bottom bar with the hang-up button and clears its margins.
     */
    public void showHangUpHint() {
        binding.includeBaseElement.includeMessageInput.llBottomBar.setVisibility(View.VISIBLE);
        StatusBarUtils.setMargins(binding.includeBaseElement.includeMessageInput.llBottomBar, 0, 0, 0, 0);
    }

    /**
     * When run, it closes an open progress dialog and then the screen through onClosed.
     * hideGiftPanel removes it from the handler.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (progressDialog == null) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                onClosed();
            }
        }
    };


    /**
     * Creates the half-screen store only when none exists, after hiding the keyboard. It reads
     * relationUser directly for the fee and avatar, so that field must be set beforehand. The
     * auto-eject scene uses display mode 4 and closes on back. A retention dialog offered by the
     * store either keeps the user in the store or closes it and sends a recall request.
     */
    private void showStoreDialog(long countdownTime, int coinCount, ChatActionListener actionListener, final String scene, final String storeSource) {
        if (halfStoreDialog == null) {
            KeyboardUtils.hideKeyboard(this);
            halfStoreDialog = new HalfScreenStoreDialog().withCountdown(countdownTime)
                    .withSource(scene)
                    .withConvId(conversationId)
                    .withDisplayMode("insufficient_balance_auto_eject".equals(scene) ? 4 : 0)
                    .withCloseOnBack("insufficient_balance_auto_eject".equals(scene))
                    .withRechargeAmount(relationUser.getRvcToPcFee())
                    .withPcGirlAvatar(relationUser.getMiniAvatar())
                    .withListener(new HalfScreenStoreDialog.StoreListener() {
                        @Override
                        public void onRetainShown(int mode) {
                            BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
                            if (4 == mode) {
                                builder.setTitle(ResourceUtils.getStringById(R.string.video_retention_tips_4));
                            }
                            builder.confirmButton(ResourceUtils.getStringById(R.string.retention_button_1), new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    EventTracker.logEvent("STORE_REDEEM_POPUP_ACTION", "action", "yes");
                                    // Once accepted, this stays true for the life of the screen
                                    // and is passed with every half-screen purchase.
                                    storeRedeemAccepted = true;
                                    if (null != halfStoreDialog)
                                        halfStoreDialog.trackStoreShow(true);
                                    return null;
                                }
                            })
                                    .cancelButton(ResourceUtils.getStringById(R.string.retention_button_2), new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            if (null != halfStoreDialog) {
                                                halfStoreDialog.dismissNow();
                                                halfStoreDialog = null;
                                            }
                                            EventTracker.logEvent("STORE_REDEEM_POPUP_ACTION", "action", "no");
                                            if (relationUser != null) {
                                                ReCallRetainMessageRequest request = new ReCallRetainMessageRequest();
                                                request.setToken(SessionManager.getInstance().getStoredToken());
                                                // Type 2 is the request type this path sends for the
                                                // relation user's uid; the response is ignored.
                                                request.setType(2);
                                                request.setTargetUid(relationUser.getUid());
                                                ApiClient2.getApiService().recallRetainMessage(request).enqueue(new ApiClient2.IgnoreResponseCallback<>());
                                            }
                                            return null;
                                        }
                                    })
                                    .setClosable(false)
                                    .build();
                            retentionDialog = new BaseCommonDialog(builder);
                            retentionDialog.showDialog(getSupportFragmentManager());
                            EventTracker.logEvent("STORE_REDEEM_POPUP_SHOW", "source", scene);
                        }

                        @Override
                        public void onClosed() {
                            if (null != halfStoreDialog)
                                halfStoreDialog = null;
                            if (null != retentionDialog) {
                                retentionDialog.dismissNow();
                                retentionDialog = null;
                            }
                        }

                        @Override
                        public void onItemBuy(GetStoreItemResponse item) {
                            presenter.openStoreHalfScreen(item, actionListener, storeSource, storeRedeemAccepted);
                        }
                    });
            // A negative coin count is clamped to 0, for example -5 becomes 0.
            halfStoreDialog.setStoreCount(coinCount <= 0 ? 0 : coinCount);
            halfStoreDialog.showDialog(getSupportFragmentManager());
        }

    }

    /**
     * Maps the scene to a store source; unknown scenes keep "". An auto-eject request is dropped
     * while one is pending. A pending store without a countdown only receives the new countdown,
     * and otherwise the store is opened. Example: a first auto-eject with 30 sets the pending flag
     * and opens; a second one is ignored until dismissDialogs resets the flag.
     */
    @Override
    public void sendGift(long countdownTime, int coinCount, ChatActionListener actionListener, final String scene) {
        String storeSource = "";
        switch (scene) {
            case "click_gift":
            case "gift_get_coins":
                storeSource = "gift_sent";
                break;
            case "coins_balance":
                storeSource = "coins_balance";
                break;
            case "insufficient_balance_auto_eject":
                storeSource = "insufficient_balance_auto_eject";
                break;
        }
        if ("insufficient_balance_auto_eject".equals(scene)) {
            if (balanceEjectPending) {
                // 已经展示过自弹窗
                return;
            }
            // Only a positive countdown marks the auto-eject as pending, so requests with 0 or -1
            // can open it again.
            if (countdownTime > 0L) {
                balanceEjectPending = true;
            }
            if (halfStoreDialog != null && halfStoreDialog.isPendingShow() && !halfStoreDialog.isCountdownEnabled()) {
                halfStoreDialog.setCountdownDuration(countdownTime);
                return;
            }
            showStoreDialog(countdownTime, coinCount, actionListener, scene, storeSource);
            return;
        }
        showStoreDialog(countdownTime, coinCount, actionListener, scene, storeSource);
    }

    @Override
    public void showGiftPanel() {
        confirmPurchase();
    }

    @Override
    public void onReportResult(boolean success) {
        stopCallIfConnected();
    }

    @Override
    public void onConnectionLost() {
        finish();
    }

    @Override
    public void showGiftAnimation(ChatActionListener chatActionListener, StoreTip storeTip, AppConfigInformation.Gift currentGift) {
        // With the half-screen store enabled, the countdown is -1 and the coin count is the gift's
        // price, or 0 when there is no gift. Otherwise the full store opens with the given channel
        // and tip.
        if (RemoteConfigManager2.getInstance().isHalfScreenStorePopupEnabled()) {
            if (currentGift == null) {
                sendGift(-1, 0, ChatActionListener.gift_get_coins, "gift_get_coins");
            } else {
                sendGift(-1, currentGift.getPrice(), ChatActionListener.click_gift, "click_gift");
            }
        } else {
            String pcGirlName = TextUtils.isEmpty(displayName) ? (relationUser == null ? "she" : relationUser.getAvailableName()) : displayName;
            new StoreLauncher.Builder()
                    .setStoreChannel(chatActionListener)
                    .setStoreTip(storeTip)
                    .setPcGirlName(pcGirlName)
                    .setGift(currentGift)
                    .setBackendStoreSource("gift_sent_convo")
                    .setRechargeReason("gift")
                    .setConvId(conversationId)
                    .build()
                    .launch(this);
        }
    }

    /**
     * Ends a free trial. It blurs the peer's avatar with radius 10 in a circle as a cover, hides
     * the chat, opens the store and closes the screen. relationUser must be set.
     */
    @Override
    public void onFreeTrialEnd() {
        RequestOptions options = ((RequestOptions) new RequestOptions().dontAnimate().circleCrop()).transform(new BlurTransformation(10));
        Glide.with(this).load(relationUser.getAvatar()).apply(options).into(binding.includeBaseElement.viewStageTwoLoading);
        binding.includeBaseElement.viewStageTwoLoading.setVisibility(View.VISIBLE);
        binding.includeBaseElement.tvFreeTrialConutdown.setVisibility(View.GONE);
        binding.includeBaseElement.includeMessageInput.llBottomBar.setVisibility(View.GONE);
        binding.includeBaseElement.rvChatMessages.setVisibility(View.GONE);
        new StoreLauncher.Builder()
                .setStoreChannel(ChatActionListener.swipe_trial_end)
                .setStoreTip(StoreTip.common)
                .setFg(false)
                .setBackendStoreSource("swipe_trial_end")
                .setRechargeReason("pc")
                .setConvId(conversationId)
                .build()
                .launch(this);
        finish();
    }

    /**
     * Runs only when isPlaying2 holds. A held coupon ticket replaces any coupon price set by the
     * presenter before the invite is sent.
     */
    public void confirmPurchase() {
        if (isPlaying2()) {
            if (couponTicket != null) {
                couponPrice = couponTicket.getDiscountPrice(privateFee, isSelveRenFee);
            }
            acceptInvite();
        }
    }

    /**
     * Disables the button at once; the text watcher enables it again only when non-blank text is
     * typed.
     */
    public void onSendMessageBtnClicked(View v) {
        v.setEnabled(false);
        sendChatMessage();
    }

    private boolean isOutgoingCall() {
        return openIntent != 18;
    }

    /**
     * Releases resources in order: camera, presenter, pending handler tasks (which stops the
     * countdown), popup, profile video player, full-screen mode, music, banner, momento route and
     * snapshot timer. The handler is set to null so that later posting sites skip it. The balance
     * check loads the user asynchronously.
     */
    @Override
    protected void onDestroy() {
        if (glSurface != null) {
            glSurface.destroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (keyboardPopup != null) {
            keyboardPopup.release();
        }
        if (binding != null && binding.includeConnect != null && binding.includeConnect.videoView != null) {
            binding.includeConnect.videoView.stopPlayback();
            binding.includeConnect.videoView.releasePlayer();
        }

        //全屏，退出要取消
        DisplayUtils.setFullScreen(this, false);
        stopMusic();
        checkCoinBalance();
        if (bannerController != null) {
            bannerController.release();
        }
        if (momentoRoute != null) {
            momentoRoute.release(this);
        }
        cancelSurfaceTimer();
        super.onDestroy();
    }

    /**
     * The presenter pauses before the camera view, and the ringing player is stopped after the
     * base pause.
     */
    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        if (glSurface != null) {
            glSurface.onPause();
        }
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glSurface != null) {
            glSurface.onResume();
        }
        if (presenter != null) {
            presenter.onResume();
        }
        // Restarts the ringing music only on resumes after the first one. Because onPause stopped
        // the player, it must be prepared again before it can start.
        if (!firstResume && null != mediaPlayer) {
            try {
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        firstResume = false;
    }

    /**
     * Nothing saved here is restored, because onCreate treats any non-null bundle as a recreation
     * and closes the screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Ignores double taps, hides the keyboard and asks the presenter to finish the call.
     */
    public void endCurrentSession() {
        if (ClickDebouncer.isDoubleClick()) return;
        if (presenter != null) {
            KeyboardUtils.hideKeyboard(binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage);
            presenter.finishCall(true, false);
        }
    }

    /**
     * onStart runs on every return to the foreground. With the required permissions granted,
     * presenter.start runs through onAgoraReady; without them, only the base permission check runs
     * through isPlaying2.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (presenter == null) return;
        presenter.onStart();
        if (!hasRequiredPermissions()) {
            isPlaying2();
        } else {
            onAgoraReady();
        }
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        // The presenter is closed only when the screen is finishing, so a plain stop in the
        // background keeps it alive.
        if (isFinishing() && presenter != null) {
            presenter.close();
        }
        super.onStop();
    }

    /**
     * Shows the input bar and requests focus. The focus listener then raises the keyboard, and the
     * keyboard listener lifts the bar.
     */
    public void startChat(View v) {
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        binding.includeBaseElement.includeCommonInput.rlChatMessageInputBar.setVisibility(View.VISIBLE);
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setFocusable(true);
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.setFocusableInTouchMode(true);
        binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage.requestFocus();
    }

    /**
     * While the keyboard is open, a tap only closes it. Otherwise the controls toggle: when they
     * are shown, the preview shrinks to 1×1 and the list, bar, gift, duration, free-trial
     * countdown and quick-purchase icon are hidden; when they are hidden, everything is shown
     * again and the preview returns to its tile. panelHidden flips after each toggle.
     */
    public void toggleChatPanel() {
        if (keyboardVisible){
            KeyboardUtils.hideKeyboard(binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage);
        } else{
            if (panelHidden) {
                restoreLocalVideoLayout();
            } else {
                updateSurfaceLayout();
            }
            binding.includeBaseElement.rvChatMessages.setVisibility(panelHidden ? View.GONE : View.VISIBLE);
            binding.includeBaseElement.includeMessageInput.llBottomBar.setVisibility(panelHidden ? View.GONE : View.VISIBLE);
            binding.includeBaseElement.includeMessageInput.ivGift.setVisibility(panelHidden ? View.GONE : View.VISIBLE);
            binding.includeBaseElement.tvVideoCallDuration.setVisibility(panelHidden ? View.GONE : View.VISIBLE);
            binding.includeBaseElement.matchSuccessDetailView.setControlsVisible(panelHidden);
            if (isNewFreeTrialCall()) {
                binding.includeBaseElement.clNewFreeTrialCountdown.setVisibility(panelHidden ? View.GONE : View.VISIBLE);
                binding.includeBaseElement.ivQuickProduct.setVisibility(panelHidden ? View.GONE : View.VISIBLE);
            }
            vipBadgeView.setHidden(panelHidden);
            panelHidden = !panelHidden;
        }
    }

    /**
     * Stretches the local preview to fill the screen and lowers its z-order flags. onWaiting and
     * setupConnectedViews use it.
     */
    public void resetSurfaceLayout() {
        if (binding.videoCallMini == null) return;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.videoCallMini.setLayoutParams(params);
        binding.videoCallMini.setVisibility(View.VISIBLE);
        if (glSurface != null) {
            glSurface.setZOrderOnTop(false);
            glSurface.setZOrderMediaOverlay(false);
        }
    }

    public void onConfirmPriceClicked() {
        // A 1500 ms debounce keeps double taps from sending two start requests.
        if (ClickDebouncer.isDoubleClickWithin(1500)) {
            return;
        }
        confirmPurchase();
    }

    @Override
    public void showReportReasons(List<ReportReason> reportReasons) {
        // The list is replaced in place because the dialogs receive this same list in setData.
        this.reportReasons.clear();
        this.reportReasons.addAll(reportReasons);
    }

    public void performBottomAction() {
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        presenter.onGiftIconClicked();
    }

    /**
     * A new free trial call opens the store under the free-room channel and source; other calls
     * use the one-click purchase channel.
     */
    public void onPurchaseIconClicked() {
        if (presenter != null) {
            if (isNewFreeTrialCall()) {
                presenter.openStoreFromCoins(ChatActionListener.free_pc_room, "free_pc_room", "one_click_purchase_icon");
            } else {
                presenter.openStoreFromCoins(ChatActionListener.one_click_purchase_icon, "one_click_purchase_icon", "one_click_purchase_icon");
            }
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCallFinished(String text) {
        logger.debug("onProgressFinished text={}", text);
        resetCallViews();
    }

    /**
     * Creates the camera view once and puts it at index 0 of the local preview container. It
     * creates a capturer on each call and then shows the preview full size.
     */
    @Override
    public void onWaiting(OldUser user) {
        logger.debug("onWaiting");
        if (glSurface == null) {
            glSurface = new CameraView(this);
            binding.videoCallMini.addView(glSurface, 0, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        if (glSurface != null) {
            glSurface.createCapturer("VideoCallActivity");
            glSurface.onResume();
        }
        resetSurfaceLayout();
    }

    /**
     * A match offered during the call is shown on the panel inflated in initView, if that panel
     * exists.
     */
    @Override
    public void showMatchPanel(CombinedConversationWrapper conversation, String from, String convId, String score) {
        if (matchPanel == null) {
            return;
        }
        matchPanel.bindConversation(conversation, from, convId, score);
        matchPanel.show();
    }

    @Override
    public void onNoAnswer() {
        logger.debug("onNoAnswer");
        resetCallViews();
        binding.includeConnect.videoCallStatus.setText(R.string.chat_video_miss);
    }

    @Override
    public void hideMatchCard() {
        if (matchPanel == null) {
            return;
        }
        matchPanel.hide();
    }

    private void onCoinsClicked(View v) {
        Tracker.onClick(v);
        openCoinsStore();
    }

    private void onCloseClicked(View v) {
        Tracker.onClick(v);
        showExitConfirmDialog();
    }

    private void onCancelClicked(View v) {
        Tracker.onClick(v);
        showExitConfirmDialog();
    }

    private void onPriceClicked(View v) {
        Tracker.onClick(v);
        onConfirmPriceClicked();
    }

    private void onOneClickPurchaseClicked(View v) {
        Tracker.onClick(v);
        onPurchaseIconClicked();
    }

    private void onSwipeTrialClicked(View v) {
        Tracker.onClick(v);
        performBottomAction();
    }

    private void onPermissionClicked(View v) {
        Tracker.onClick(v);
        showNotificationPermissionDialog();
    }

    private void onSendClicked(View v) {
        Tracker.onClick(v);
        onSendMessageBtnClicked(v);

    }

    private void onStartChatClicked(View v) {
        Tracker.onClick(v);
        startChat(v);
    }

    private void onEndButtonClicked(View v) {
        Tracker.onClick(v);
        endCurrentSession();
    }

    private void onChatPanelToggleClicked(View v) {
        Tracker.onClick(v);
        toggleChatPanel();
    }


    /**
     * Asks for notification access from the busy screen. Allow requests POST_NOTIFICATIONS, and a
     * redirect to system settings opens those settings and closes the screen. Later logs a refusal
     * and closes the screen. The dialog cannot be closed without a choice.
     */
    public void showNotificationPermissionDialog() {
        BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
        builder.setTitle(ResourceUtils.getStringById(R.string.access_ui_notify_des))
                .confirmButton(ResourceUtils.getStringById(R.string.allow_btn), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        logNotifyAccess(true);
                        PermissionRequester.init(VideoCallActivity.this)
                                .permissions("android.permission.POST_NOTIFICATIONS")
                                .onForwardToSettings((scope, deniedList) -> {
                                    NotificationUtil.openNotificationSettings(VideoCallActivity.this);
                                    finish();
                                }).request((allGranted, grantedList, deniedList) -> {

                                });
                        return null;
                    }
                })
                .cancelButton(ResourceUtils.getStringById(R.string.string_later), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        logNotifyAccess(false);
                        finish();
                        return null;
                    }
                })
                .setClosable(false)
                .build();
        new BaseCommonDialog(builder).showDialog(getSupportFragmentManager());
    }

    private void logNotifyAccess(boolean allow) {
        AnalyticsEventLogger.getInstance().trackEventWithTwoParams(
                "NOTIFY_ACCESS",
                "result", allow ? "allow" : "refuse",
                "from", "pc");
    }

    private void showScreenshotDialogOnUi(File file, boolean disconnect) {
        showScreenshotDialog(file, disconnect);
    }

    /**
     * The permission callbacks below are empty; the call starts from onStart through onAgoraReady
     * instead.
     */
    @Override
    public void onAgoraPermissionsGranted() {
    }

    @Override
    public void onAudioPermissionGranted() {
    }

    @Override
    public void onAgoraPermissionChanged() {
    }

    @Override
    public void onCameraPermissionGranted() {
    }

    @Override
    public void onLocationPermissionGranted() {
    }

    @Override
    public void onBluetoothPermissionResult() {
    }

    @Override
    public void onAudioPermissionDenied() {
    }

    @Override
    public void onAudioPermissionBlocked() {
    }

    @Override
    public void onCameraPermissionBlocked() {
    }

    @Override
    public void onLocationPermissionBlocked() {
    }

    @Override
    public void onLocationPermissionDenied() {
    }

    @Override
    public void onLocationPermissionChanged() {
    }

    @Override
    public void onUserLoaded() {
    }

    /**
     * The call could not be set up (no answer from the server, peer busy or no conversation), so
     * the screen closes.
     */
    @Override
    public void onPreStartFailed() {
        finish();
    }

    /**
     * Parses the message's JSON parameter and passes it, with the gift and the channel name, to a
     * gift-demand handler.
     */
    @Override
    public void showAskGift(AppConfigInformation.Gift gift, OldMatchMessage message) {
        OldMatchMessage.Parameter parameter = GsonUtils.fromJson(message.getParameter(), OldMatchMessage.Parameter.class);
        new GiftDemandShowListener(presenter, message, parameter).onGiftReady(gift, presenter.channelName);
    }

    @Override
    public boolean isMomentoCall() {
        boolean enabled = false;
        if (openIntent == 0) {
            // Only the first element of the list is checked, and only for open intent 0. A value
            // of 2 enables this mode, while isTalentCall checks for 1.
            if (mFreePcTimesList != null && !mFreePcTimesList.isEmpty() && mFreePcTimesList.get(0) == 2) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Mirrors isMomentoCall with the value 1. Both return false for any openIntent other than 0.
     */
    @Override
    public boolean isTalentCall() {
        if (openIntent == 0) {
            if (mFreePcTimesList != null && !mFreePcTimesList.isEmpty() && mFreePcTimesList.get(0) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set by the presenter. onAccepted, the store, the hang-up report and onFreeTrialEnd read it.
     */
    @Override
    public void setRelationUser(RelationUserWrapper wrapper) {
        relationUser = wrapper;
    }

    @Override
    public void onStartCallFailed() {
        stopCallIfConnected();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    @Override
    public void hideStorePopups() {
        dismissDialogs();
    }

    /**
     * -1 means no coupon. confirmPurchase may overwrite the value from the held ticket.
     */
    @Override
    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }

    @Override
    public void stopSnapshotTimer() {
        cancelSurfaceTimer();
    }

    @Override
    public void onAgoraReady() {
        presenter.start();
    }

    @Override
    public void updateFollowState(boolean followed) {
        binding.includeBaseElement.matchSuccessDetailView.showFollowButton(followed, "pc");
    }


    /**
     * Clears any pending pushed call first. A recreated screen closes itself and reopens the
     * welcome flow with the old extras. On a fresh start the order matters: IS_QUALITY is read
     * before initExtras, the presenter exists before initExtras feeds it, and initView follows
     * initExtras because it reads openIntent and user. The chat input is limited to 500
     * characters. The peer's profile is fetched with peerUid, which is 0 when no user extra was
     * given. FaceMonitor is reset in both branches.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoCallPushManager.getInstance().clearPendingCall();
        if (null != savedInstanceState) {
            finish();
            if (getIntent().getExtras() != null) {
                Navigator.openWelcome(2, getIntent().getExtras());
            }
        } else {
            binding = ActVideoCallBinding.inflate(getLayoutInflater());
            final View view = binding.getRoot();
            setContentView(view);
            if (getIntent().getExtras() != null) {
                Bundle extras = getIntent().getExtras();
                // isQualityCall must be read before initExtras. initExtras calls isNewFreeTrialCall,
                // which reads this flag to decide whether openIntent is overridden.
                if (extras.containsKey("IS_QUALITY")) {
                    isQualityCall = extras.getBoolean("IS_QUALITY");
                } else {
                    isQualityCall = false;
                }
            }
            presenter = new VideoCallPresenter(this, this);
            initExtras();
            DisplayUtils.setFullScreen(this, true);
            initView();
            presenter.refreshFollowStatus();
            ViewExtsKt.limitInputLength(binding.includeBaseElement.includeCommonInput.etChatMessageInputMessage, 500, ResourceUtils.getStringById(R.string.toast_input_limit));
            vipBadgeView = new VipBadgeView(binding.videoCallMini);
            userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
            userInfoViewModel.fetchUser(peerUid);
        }
        FaceMonitor.INSTANCE.reset();
    }

    /**
     * -1 until OPEN_INTENT is read. It counts as outgoing, and checkBalanceAndStart ignores it.
     */
    private int openIntent = -1;
    private List<Integer> mFreePcTimesList = new ArrayList<>();
    /**
     * Read from the user extra and shown with the per-minute price label; it is 0 when no user was
     * passed.
     */
    private int privateFee = 0;

    /**
     * Overwritten from remote config each time the waiting countdown starts; countdownTask counts
     * it down.
     */
    private long countdownSeconds = 15L;

    /**
     * -1 means no coupon. Price checks then fall back to privateFee.
     */
    private int couponPrice = -1;
    private boolean isSelveRenFee;

    private String miniAvatarUrl;
    private String displayName;

    /**
     * Keeps the first onResume from restarting the ringing player.
     */
    boolean firstResume = true;

    /**
     * Set by the keyboard size listener. toggleChatPanel only closes the keyboard while it is
     * true.
     */
    boolean keyboardVisible = false;

    /**
     * Set when an auto-eject store with a positive countdown opens, and cleared by dismissDialogs.
     */
    private boolean balanceEjectPending = false;

    private BaseCommonDialog retentionDialog;
    private boolean storeRedeemAccepted;

    /**
     * Taken from the backpack when the screen is constructed; it is null when there is no coupon.
     */
    private PcCouponTicket couponTicket = BackpackManager.INSTANCE.getEarliestPcCoupon();
    private final List<ReportReason> reportReasons = new ArrayList<>();
    private ReportDialog reportDialog = null;
    private Report4HangUpDialog hangUpReportDialog = null;
    private BaseCommonDialog commonDialog = null;
    /**
     * Counts down one second per run and reposts itself while the value is 0 or more. Example from
     * 15: "00:14" after 1 s, "00:00" after 15 s, and at 16 s the value is -1, so the countdown
     * hides, the cancel button appears and the final hint is shown without another repost. Any
     * exception ends the chain.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (binding.includeConnect.tvCountDown == null) return;
                countdownSeconds--;
                if (countdownSeconds < 0) {
                    binding.includeConnect.tvCountDown.setVisibility(View.INVISIBLE);
                    binding.includeConnect.btCallCancel.setVisibility(View.VISIBLE);
                    binding.includeConnect.tvOffPrice.setText(R.string.chat_video_send_tip_15);
                } else {
                    binding.includeConnect.tvCountDown.setText("00:" + formatSeconds(countdownSeconds));
                    if (handler != null) {
                        handler.postDelayed(this, 1000);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    private NoMoneyForCallDialog noMoneyDialog;
    private VipBadgeView vipBadgeView;

    private UserInfoViewModel userInfoViewModel;

    private PcHelper momentoRoute;

    /**
     * Set only through setRelationUser by the presenter; it stays null until then.
     */
    RelationUserWrapper relationUser;

    /**
     * Caches a true result of isNewFreeTrialCall.
     */
    private boolean qualityRoomCached;
    private GemOutDialog gemOutDialog = null;
    /**
     * The local camera view, created lazily in onWaiting and destroyed in onDestroy.
     */
    private CameraView glSurface;
    /**
     * The remote video from onAccepted. takeScreenshot treats it as a TextureView when it is not a
     * VideoPlayerView.
     */
    private View fullSurfaceView;
}
