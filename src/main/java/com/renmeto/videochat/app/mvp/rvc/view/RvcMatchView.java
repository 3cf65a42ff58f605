/*
 * Drives the overlay over a random video match. It binds a match and its chat list, shows a
 * time-limit bar and price tips, and opens a lock popup over the call when the user's balance no
 * longer covers the matched user's fee; the popup can count down and skip the match. bindMatch
 * must run before the ticks and tips, because it registers for EventBus events and sets match,
 * matchUser and the coupon they read; hide undoes that state, and onDestroy calls hide. Per-second
 * ticks enter through onCallTimeTick and onRemainingSecondsTick and are compared with
 * remote-config thresholds read once in the constructor; results go out through the
 * ConversationView callback, and purchase and status events move the lock on to connect or none.
 */
package com.renmeto.videochat.app.mvp.rvc.view;

import app.match.SelveRenTimer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OtherUserWrapper;
import com.renmeto.videochat.app.data.backpack.BaseTicket;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.sayhi.RespListCheckPCGStatus;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.app.mvp.rvc.viewmodel.RvcChatViewModel;
import android.animation.AnimatorListenerAdapter;
import com.renmeto.videochat.app.widget.roomchat.MessagesAdapter;
import com.renmeto.videochat.databinding.LayoutMatchLockModelBinding;
import com.renmeto.videochat.databinding.ViewDiscoverMatchNewUserBinding;
import com.renmeto.videochat.lite.R;

import chat.ConversationView;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.AppPrefsKt;
import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.DisplayUtils;
import app.util.PopupSuppressor;
import app.util.ResourceUtils;
import app.util.SpanUtils;
import app.util.StatisticUtils;
import app.util.StatusBarUtils;
import app.util.TaskScheduler;


import app.ads2.AdsManager;

import app.analytics.EventTracker;
import app.analytics.MatchDetailMapper;
import app.analytics.ViewExtsKt;

import app.config.RemoteConfigManager;
import app.config.RemoteConfigManager2;
import app.config.SessionManager;

import app.videocall.LifecyclePanel;

import app.animation.ViewAnimator;

import banner.BannerController;

import backpack.BackpackManager;

import event.AutoEndRoomEvent;
import event.BuyProductEvent;
import event.ConversationListEvent;
import event.UserUpdateEvent;

import chat.ChatMessage;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RvcMatchView extends LifecyclePanel {

    /**
     * Last value passed to onCallTimeTick; it holds 25 until the first tick.
     */
    private long lastSecond = 25;

    private static final Logger LOGGER = LoggerFactory.getLogger(RvcMatchView.class);

    private BaseActivity activity;
    private final Handler handler;
    private View rootView;
    private ConversationView callback;
    private boolean talentMatch;
    private OldUser currentUser;
    private OldMatch match;
    private Runnable rvcTask;
    private int matchIndex;
    /**
     * True from enterLockModel to exitLockModel. Both methods check it, so each runs its body once
     * per lock, and the purchase and status event handlers act only while it is set.
     */
    private boolean lockModelActive = false;
    /**
     * Which lock layout is showing. updatePopupState is its only writer; startCountdown and
     * onBlurredPopupClick branch on it.
     */
    private PopupState popupState = PopupState.none;
    private CountDownTimer countDownTimer = null;
    /**
     * Milliseconds left on the lock countdown. onTick writes the remaining time back, so a
     * restarted countdown continues from there instead of from the full length.
     */
    private long countdownMillis = 0;
    /**
     * Re-read from the backpack on each bindMatch. When valid it lowers the fee used by
     * canAffordCall and the prices shown in both tips.
     */
    private PcCouponTicket couponTicket;
    /**
     * Kept so that a new price tip, or hide, can cancel the pending slide-out.
     */
    private Runnable couponHideTask;
    private Runnable fakeMatchTask;
    /**
     * Set by markRoomEnded and cleared by bindMatch; handleRoomEnd picks its branch from it.
     */
    private boolean roomEnded;
    private ViewDiscoverMatchNewUserBinding binding;
    private LayoutMatchLockModelBinding lockBinding;
    private final MessagesAdapter messagesAdapter;
    private RvcChatViewModel viewModel;
    /**
     * Compared with rvcCallFee in onCallTimeTick. With 60 and 20, the normal lock opens once a
     * tick reports 40 seconds or fewer (60 - 40 >= 20).
     */
    private long matchLimit = 0;

    /**
     * Thresholds in seconds left of the current minute, read by onRemainingSecondsTick; below this
     * one it calls onCallAccepted.
     */
    private long lockLeadSeconds = 0;
    /**
     * Used when lockAlertEnabled is false: at or below it, each tick calls onCallRejected.
     */
    private long lockSeconds = 0;
    /**
     * Used instead of lockSeconds when lockAlertEnabled is true: at or below it, each tick calls
     * onCallTimeout.
     */
    private long lockAlertSeconds = 0;
    private boolean lockAlertEnabled = false;
    private long rvcCallFee = 0;
    /**
     * Full lock countdown in seconds. Zero keeps onCallTimeTick from ever opening the lock.
     */
    private long initialCountdownSeconds = 0;
    /**
     * Set by hide and cleared by bindMatch. volatile makes a write on one thread visible to reads
     * on others; once it is set, onRemainingSecondsTick stops calling onCallAccepted.
     */
    private volatile boolean closed = false;

    /**
     * Most recent recharge tip added by showRechargeTip, carrying its full and discounted price.
     */
    private ChatMessage tipMessage = null;
    /**
     * Created in bindMatch when absent and released and nulled in hide, so there is at most one
     * per bind/hide pair.
     */
    private BannerController roomHelper;

    /**
     * Compares the session user's money with the matched user's fee. When a valid coupon is held,
     * the coupon's discounted price replaces the fee, so for a fee of 100 and a coupon price of
     * 60, a balance of 60 is enough. Returns false while the user, matchUser or its match-user
     * data is null, which is the case before bindMatch.
     */
    private boolean canAffordCall() {
        OldUser user = SessionManager.getInstance().getCurrentUser();
        if (user == null || matchUser == null || matchUser.getOldMatchUser() == null) {
            return false;
        }
        int fee = matchUser.getOldMatchUser().getSelveRenFee();
        boolean isTalent = matchUser.getOldMatchUser().getIsSelveRenFee();
        if (couponTicket != null && couponTicket.isValid()) {
            fee = couponTicket.getDiscountPrice(fee, isTalent);
        }
        return user.getMoney() >= fee;
    }

    /**
     * Binds both layouts to rootView, which must contain layout_match_lock_root, and reads every
     * remote-config threshold once, so later config changes do not reach this instance. new
     * Handler() takes the calling thread's looper, so the fake-match task runs on the thread that
     * built this view.
     */
    public RvcMatchView(View rootView, final BaseActivity activity) {
        this.rootView = rootView;
        this.activity = activity;

        handler = new Handler();

        binding = ViewDiscoverMatchNewUserBinding.bind(rootView);

        // reverseLayout is true, so the list fills from the bottom edge upward.
        binding.rvChatMessages.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.VERTICAL, true));
        messagesAdapter = new MessagesAdapter();
        binding.rvChatMessages.setAdapter(messagesAdapter);

        // The view model is scoped to the activity, so other views using the same provider get
        // this same instance.
        viewModel = new ViewModelProvider(activity).get(RvcChatViewModel.class);
        lockBinding = LayoutMatchLockModelBinding.bind(rootView.findViewById(R.id.layout_match_lock_root));

        matchLimit = RemoteConfigManager2.getInstance().getRvcAutomaticPc();

        lockLeadSeconds = RemoteConfigManager2.getInstance().getPcCommodityEntrance();
        lockSeconds = RemoteConfigManager2.getInstance().getStrongReminder();
        lockAlertSeconds = RemoteConfigManager2.getInstance().getHalfScreenStorePopupTiming();
        lockAlertEnabled = RemoteConfigManager2.getInstance().isHalfScreenStorePopupEnabled();

        rvcCallFee = RemoteConfigManager2.getInstance().getRvcToPcCheck();
        initialCountdownSeconds = RemoteConfigManager2.getInstance().getRvcRoomContinueTime();
        // Starts the countdown at its full length; exitLockModel restores the same value.
        countdownMillis = initialCountdownSeconds * 1000;
    }

    /**
     * First user of the bound match room. It is null before bindMatch, and several methods return
     * early while it is.
     */
    private OtherUserWrapper matchUser;

    public void setTopPadding(int padding) {
        // hide passes 0 here to clear the padding.
        StatusBarUtils.setPadding(rootView, 0, 0, 0, padding);
    }

    public void setCallback(ConversationView callback) {
        this.callback = callback;
    }

    public void setMatchIndex(int matchIndex) {
        this.matchIndex = matchIndex;
    }

    /**
     * Resume and pause change nothing; setup and teardown happen in bindMatch and hide.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * The debouncer drops rapid repeat taps before the dialog opens. The report type is "first"
     * for the normal layout and "second" for the countdown layout; any other state opens the
     * dialog but reports nothing.
     */
    private void onBlurredPopupClick(View view) {
        Tracker.onClick(view);
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        callback.showPurchaseDialog(0, AppConstants.ChatActionListener.match_blurred_popup, "match_blurred_popup");
        if (popupState == PopupState.normal) {
            StatisticUtils.create("MATCH_BLURRED_POPUP_CLICK").putParam("type", "first")
                    .reportAll();
        } else if (popupState == PopupState.countdown) {
            StatisticUtils.create("MATCH_BLURRED_POPUP_CLICK").putParam("type", "second")
                    .reportAll();
        }
    }

    /**
     * Reports whether the balance covers the fee at the moment of the click, using the same
     * coupon-aware check as the bar layout.
     */
    private void onTimeLimitBarClick(View view) {
        Tracker.onClick(view);
        if (ClickDebouncer.isDoubleClick()) {
            return;
        }
        if (callback != null) {
            callback.showPurchaseDialog(0, AppConstants.ChatActionListener.match_time_limit_bar, "rvc2pc_tip");
        }
        StatisticUtils.create("MATCH_TIME_LIMIT_BAR_CLICK")
                .putParam("gem_enough", canAffordCall() ? "is_true" : "is_false")
                .reportAll();
    }

    /**
     * Listener for the duration timer started by showCallDuration; it ignores every tick, so that
     * timer only displays time.
     */
    private static void onTimerUpdate(String tag, long seconds) {
        // Timer update callback
    }

    /**
     * Runs 3 s after onVideoCallFail unless exitLockModel cancels the tagged task first.
     */
    private void onInsufficientFunds() {
        callback.skipVideoChat("skipped", "user_Insufficient_funds", AppConstants.ReportCallback.NORMAL);
    }

    /**
     * Chained after adjustTipWidth's own 2 s delay, so the description is selected about 4 s after
     * the bar is narrowed.
     */
    private void scheduleLikeSelect() {
        TaskScheduler.postDelayed(this::selectLikeButton, 2000);
    }

    private void selectLikeButton() {
        binding.tvRvc2pcCountdownDes.setSelected(true);
    }

    /**
     * Free space is the screen width minus the bar width minus 124 dp. Below 12 dp the bar is
     * fixed at the screen width minus 136 dp (124 + 12); otherwise it wraps its content. Example:
     * a 360 dp screen with a 230 dp bar leaves 6 dp, so the bar is set to 224 dp. It runs through
     * post so that getWidth returns a measured width.
     */
    private void adjustTipWidth() {
        float spaceLeft = DisplayUtils.getScreenWidth() - binding.llRvc2pcNoMoney.getWidth() - DimenUtils.dpToPx(124);
        if (spaceLeft < DimenUtils.dpToPx(12)) {
            ViewGroup.LayoutParams layoutParams = binding.llRvc2pcNoMoney.getLayoutParams();
            layoutParams.width = DisplayUtils.getScreenWidth() - DimenUtils.dpToPx(136);
            binding.llRvc2pcNoMoney.setLayoutParams(layoutParams);

            TaskScheduler.postDelayed(this::scheduleLikeSelect, 2000, "tag_rvc2pc_tip_scroll");
        } else {
            ViewGroup.LayoutParams layoutParams = binding.llRvc2pcNoMoney.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.llRvc2pcNoMoney.setLayoutParams(layoutParams);
        }
    }

    /**
     * Run by the fake-match timer. It drops the task reference and then hands over to
     * handleRoomEnd.
     */
    private void resetFakeMatch() {
        cancelFakeMatchTask();
        handleRoomEnd();
    }

    private void hideCouponTip() {
        // Slides the tip 170 dp to the left over 250 ms; the view is set to GONE only when the
        // animation ends, so it stays visible while it slides.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.tvPcPrivateFee, "translationX", 0, -DimenUtils.dpToPx(170));
        objectAnimator.setDuration(250);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.tvPcPrivateFee.setVisibility(View.GONE);
            }
        });
        objectAnimator.start();
    }

    private void onReceiveLike() {
        LOGGER.debug("onReceiveLike");
    }

    /**
     * Counts a friend invite and asks the callback to dismiss the call. The flag only reaches the
     * log.
     */
    private void notifyMutualMatched(final boolean isTalentMatched) {
        LOGGER.debug("onMutualMatched:{}", isTalentMatched);
        AppPrefsKt.incrementFriendInviteCount();
        if (callback != null) {
            callback.dismissCall();
        }
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The state is stored first, because the countdown branch calls startCountdown, which returns
     * unless popupState is already countdown. The normal and countdown layouts start with the same
     * static text; countdown then rewrites it each tick. connect and none also stop any running
     * timer; normal leaves a running timer alone.
     */
    private void updatePopupState(PopupState state) {
        popupState = state;
        if (state == PopupState.normal) {
            lockBinding.tvMatchLockDes.setText(ResourceUtils.getStringById(R.string.match_blurred_popup_content1));
            lockBinding.tvMatchLockContinue.setText(ResourceUtils.getStringById(R.string.btn_continue));
            lockBinding.getRoot().setVisibility(View.VISIBLE);
            lockBinding.layoutMatchLockNormal.setVisibility(View.VISIBLE);
            lockBinding.llMatchLockConnect.setVisibility(View.GONE);
            lockBinding.tvMatchLockConnectFail.setVisibility(View.GONE);
        } else if (state == PopupState.countdown) {
            lockBinding.tvMatchLockDes.setText(ResourceUtils.getStringById(R.string.match_blurred_popup_content1));
            lockBinding.tvMatchLockContinue.setText(ResourceUtils.getStringById(R.string.btn_continue));
            lockBinding.getRoot().setVisibility(View.VISIBLE);
            lockBinding.layoutMatchLockNormal.setVisibility(View.VISIBLE);
            lockBinding.llMatchLockConnect.setVisibility(View.GONE);
            lockBinding.tvMatchLockConnectFail.setVisibility(View.GONE);
            startCountdown();
        } else if (state == PopupState.connect) {
            cancelCountdown();
            lockBinding.getRoot().setVisibility(View.VISIBLE);
            lockBinding.layoutMatchLockNormal.setVisibility(View.GONE);
            lockBinding.llMatchLockConnect.setVisibility(View.VISIBLE);
            lockBinding.tvMatchLockConnectFail.setVisibility(View.GONE);
        } else if (state == PopupState.fail) {
            // Leaving countdown cancels the timer so its onFinish cannot skip the match
            // afterwards.
            cancelCountdown();
            lockBinding.getRoot().setVisibility(View.VISIBLE);
            lockBinding.layoutMatchLockNormal.setVisibility(View.GONE);
            lockBinding.llMatchLockConnect.setVisibility(View.GONE);
            lockBinding.tvMatchLockConnectFail.setVisibility(View.VISIBLE);
        } else {
            // none hides the root and all three child layouts.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            lockBinding.getRoot().setVisibility(View.GONE);
            lockBinding.layoutMatchLockNormal.setVisibility(View.GONE);
            lockBinding.llMatchLockConnect.setVisibility(View.GONE);
            lockBinding.tvMatchLockConnectFail.setVisibility(View.GONE);
        }
    }

    private void cancelFakeMatchTask() {
        handler.removeCallbacks(fakeMatchTask);
        fakeMatchTask = null;
    }

    /**
     * Runs only in the countdown state with time left. Any old timer is cancelled before a new one
     * is built, so two timers never tick at once.
     */
    private void startCountdown() {
        if (popupState != PopupState.countdown) return;
        if (countdownMillis <= 0) return;

        // A remaining time of exactly 1 ms skips the timer and skips the match at once; zero or
        // less does nothing.
        if (countdownMillis <= 1) {
            callback.skipVideoChat("skipped", "user_Insufficient_funds", AppConstants.ReportCallback.NORMAL);
            return;
        }
        cancelCountdown();

        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownMillis = millisUntilFinished;
                // Integer division plus one rounds the shown seconds up: 9500 ms shows 10, and 500
                // ms shows 1.
                lockBinding.tvMatchLockDes.setText(ResourceUtils.getFormattedString(R.string.match_blurred_popup_content4, countdownMillis / 1000 + 1));
            }

            @Override
            public void onFinish() {
                // Reached only if no state change cancelled the timer first; it skips with the
                // same reason used for the 1 ms case.
                callback.skipVideoChat("skipped", "user_Insufficient_funds", AppConstants.ReportCallback.NORMAL);
            }
        };
        countDownTimer.start();
    }

    /**
     * Fills the detail panel from the match, starts its timer and routes its buttons to the
     * callback; hide stops the timer. Each button does nothing while no callback is set.
     */
    private void bindMatchSuccessDetail(OldMatch oldMatch) {
        binding.matchSuccessDetailView.setUser(MatchDetailMapper.map(oldMatch));
        binding.matchSuccessDetailView.startTimer();
        binding.matchSuccessDetailView.setVisibility(View.VISIBLE);
        binding.matchSuccessDetailView.setListener(new MatchSuccessDetailView.MatchSuccessDetailViewListener() {
            @Override
            public void onReport() {
                if (callback != null) {
                    callback.showUserReport(false);
                }
            }

            @Override
            public void onExit() {
                if (callback != null) {
                    callback.skipVideoChat("skipped", "user_click", AppConstants.ReportCallback.NORMAL);
                }
            }

            @Override
            public void onBlock() {
                if (callback != null) {
                    callback.blockMatchedUser();
                }
            }

            @Override
            public void onFollow() {
                if (callback != null) {
                    // The rate-us like counter grows before the follow is sent, and only when a
                    // callback exists.
                    AppPrefsKt.setRateUsLikeCount(AppPrefsKt.getRateUsLikeCount() + 1);
                    callback.followMatchedUser();
                }
            }
        });
    }

    /**
     * The guard makes a second call during an active lock do nothing. It passes true to
     * setVideoEnabled, wires the continue button and shows the requested layout. It always reports
     * type "first", even when asked for countdown.
     */
    private void enterLockModel(PopupState state) {
        if (lockModelActive) return;
        lockModelActive = true;

        if (callback != null) {
            callback.setVideoEnabled(true);
        }
        lockBinding.tvMatchLockContinue.setOnClickListener(this::onBlurredPopupClick);

        updatePopupState(state);
        StatisticUtils.create("MATCH_BLURRED_POPUP_SHOW").putParam("type", "first").reportAll();
    }

    /**
     * Resetting countdownMillis makes the next lock start from the full configured time.
     * Cancelling the tagged task stops the delayed insufficient-funds skip from onVideoCallFail
     * after the lock is left.
     */
    private void exitLockModel() {
        LOGGER.debug("brandon newMatchUserView exitLockModel isLockModel:{}", lockModelActive);
        if (!lockModelActive) return;
        lockModelActive = false;

        // Passes false to setVideoEnabled and setSpeakerOn, undoing enterLockModel and
        // enterCountdownLock, but only when a lock was active.
        if (callback != null) {
            callback.setVideoEnabled(false);
        }

        if (callback != null) {
            callback.setSpeakerOn(false);
        }
        updatePopupState(PopupState.none);
        countdownMillis = initialCountdownSeconds * 1000;

        TaskScheduler.cancel("tag_video_call_fail");
    }

    /**
     * Hides the bar and switches straight to the countdown layout, which starts the timer from
     * countdownMillis. lockModelActive is left as it is, so the purchase handlers act on this
     * popup only if enterLockModel ran earlier.
     */
    public void enterCountdownLock() {
        hideTimeLimitBar();

        updatePopupState(PopupState.countdown);

        if (match != null && matchUser != null) {
            // The chat lock is requested only when both match and matchUser are set.
            viewModel.lockMatchChat(matchUser.getUid(), match.getChannelName());
        }

        if (callback != null) {
            callback.setSpeakerOn(true);
        }
        StatisticUtils.create("MATCH_BLURRED_POPUP_SHOW").putParam("type", "second").reportAll();
    }

    /**
     * Shows the message under the matched user's avatar as not sent by the current user, then
     * reveals the list. Calls before bindMatch are ignored.
     */
    public void addSystemMessage(String intro, String message) {
        if (matchUser == null) return;
        messagesAdapter.addMessage(new ChatMessage(matchUser.getMiniAvatar(), intro, message, false));
        ViewExtsKt.setVisibleOrGone(binding.rvChatMessages, true);
    }

    /**
     * Starts the duration display with a listener that does nothing and leaves any lock.
     * onVideoCallSuccess differs: it feeds the ticks to onRemainingSecondsTick.
     */
    public void showCallDuration() {
        binding.tvVideoCallDuration.setVisibility(View.VISIBLE);
        binding.tvVideoCallDuration.setUpdateListener(RvcMatchView::onTimerUpdate);
        binding.tvVideoCallDuration.start();
        exitLockModel();
    }

    @Override
    public void onDestroy() {
        // hide runs before rootView is nulled, because hide calls rootView.setVisibility.
        super.onDestroy();
        hide();
        rootView = null;
        rvcTask = null;
    }

    @Override
    public void hide() {
        // Reverses bindMatch: it lifts popup suppression, marks the view closed, unregisters from
        // EventBus, cancels the tip-scroll, coupon and fake-match tasks, hides the panels and the
        // lock, and releases the banner.
        super.hide();
        PopupSuppressor.INSTANCE.reset();
        closed = true;
        binding.tvVideoCallDuration.stop();
        if (callback != null) callback.resetCall();
        EventBus.getDefault().unregister(this);

        setTopPadding(0);
        binding.vSendGiftSuccess.setVisibility(View.GONE);

        hideTimeLimitBar();

        TaskScheduler.cancel("tag_rvc2pc_tip_scroll");

        rootView.setVisibility(View.GONE);
        handler.removeCallbacks(rvcTask);
        TaskScheduler.cancel(couponHideTask);
        couponHideTask = null;
        cancelFakeMatchTask();

        binding.tvPcPrivateFee.setVisibility(View.GONE);
        binding.matchSuccessDetailView.setVisibility(View.GONE);
        binding.matchSuccessDetailView.cancelTimer();

        ViewKt.setVisible(binding.tvVideoCallDuration, false);
        exitLockModel();
        updatePopupState(PopupState.none);
        if (roomHelper != null) {
            roomHelper.release();
            roomHelper = null;
        }
    }

    /**
     * currentUser must already be set by bindMatch, because its avatar is read without a null
     * check.
     */
    public void onTextMessageSent(String text) {
        AnalyticsTracker.getInstance().logSimpleEvent("MATCH_TEXT_MSG_SENT");
        AnalyticsEventLogger.getInstance().trackEvent("MATCH_TEXT_MSG_SENT");

        messagesAdapter.addMessage(new ChatMessage(currentUser.getMiniAvatar(), text, null, true));
    }

    /**
     * When the fee is covered, the add button is hidden and the countdown gets a 5 dp end margin;
     * otherwise the add button shows and the margin is 0. The width check is posted so it runs
     * after this layout change is measured.
     */
    public void updateTimeLimitBarLayout() {
        if (canAffordCall()) {
            binding.tvRvc2pcAdd.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.tvRvc2pcCountdown.getLayoutParams();
            layoutParams.setMarginEnd(DimenUtils.dpToPx(5));
            binding.tvRvc2pcCountdown.setLayoutParams(layoutParams);
        } else {
            binding.tvRvc2pcAdd.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.tvRvc2pcCountdown.getLayoutParams();
            layoutParams.setMarginEnd(0);
            binding.tvRvc2pcCountdown.setLayoutParams(layoutParams);
        }
        binding.llRvc2pcNoMoney.post(this::adjustTipWidth);
    }

    /**
     * Returns at once when the bar is already in the requested state, so the call made on every
     * onCallTimeTick costs nothing after the first. Showing slides the bar in from -170 dp and
     * reports; hiding slides it out and sets GONE when the animation ends. Both animations last
     * 300 ms.
     */
    public void showTimeLimitBar(boolean show) {
        ObjectAnimator animator;
        if (show) {
            if (binding.llRvc2pcNoMoney.getVisibility() == View.VISIBLE) return;
            binding.llRvc2pcNoMoney.setVisibility(View.VISIBLE);
            binding.llRvc2pcNoMoney.setOnClickListener(this::onTimeLimitBarClick);
            updateTimeLimitBarLayout();
            StatisticUtils.create("MATCH_TIME_LIMIT_BAR_SHOW").putParam("gem_enough", canAffordCall() ? "is_true" : "is_false").reportAll();
            animator = ObjectAnimator.ofFloat(binding.llRvc2pcNoMoney, "translationX", -DimenUtils.dpToPx(170), 0);
        } else {
            if (binding.llRvc2pcNoMoney.getVisibility() != View.VISIBLE) return;
            animator = ObjectAnimator.ofFloat(binding.llRvc2pcNoMoney, "translationX", 0, -DimenUtils.dpToPx(170));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.llRvc2pcNoMoney.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animator.setDuration(300);
        animator.start();
    }

    /**
     * hideLock takes priority; otherwise the lock root is visible only while lockModelActive is
     * set.
     */
    public void updateLockRootVisibility(boolean hideLock, int height) {
        if (hideLock) {
            lockBinding.getRoot().setVisibility(View.GONE);
        } else if (lockModelActive) {
            lockBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            lockBinding.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * A discount applies only to a non-talent fee with a valid coupon. When it does, the text
     * carries both the full and the discounted price with [coin] and [off] markers; for a full
     * price of 60 and a coupon price of 30 it reads: continue text, " 60 30[coin]", the
     * pc_price_min string, "[off]". Without a discount only the full price appears. The tip slides
     * in and hides itself after 5 s.
     */
    public void showRvcToPcTip(OldUser currentUser, OldMatchUser matchUserInfo) {
        if (currentUser == null || matchUserInfo == null) {
            return;
        }

        int fee = 0;
        if (!matchUserInfo.getIsSelveRenFee()
                && couponTicket != null && couponTicket.isValid()) {
            fee = couponTicket.getDiscountPrice(matchUserInfo.getRvcToPcFee(), matchUserInfo.getIsSelveRenFee());
        }
        String tip;
        if (fee > 0) {
            tip = ResourceUtils.getStringById(R.string.rvc_to_pc_continue) + " " +
                    matchUserInfo.getRvcToPcFee() + " " + fee + "[coin]" +
                    ResourceUtils.getStringById(R.string.pc_price_min) + "[off]";
        } else {
            tip = ResourceUtils.getStringById(R.string.rvc_to_pc_continue) + " " +
                    matchUserInfo.getRvcToPcFee() + "[coin]" + ResourceUtils.getStringById(R.string.pc_price_min);
        }
        SpanUtils.setPriceText(
                binding.tvPcPrivateFee,
                tip,
                14, false,
                matchUserInfo.getRvcToPcFee(),
                fee,
                DimenUtils.dpToPx(14),
                DimenUtils.dpToPx(20));
        binding.tvPcPrivateFee.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.tvPcPrivateFee, "translationX", -DimenUtils.dpToPx(170), 0);
        objectAnimator.setDuration(250);
        objectAnimator.start();

        // Cancels any earlier pending hide task before replacing it, so hide() cancels the latest
        // hide task.
        TaskScheduler.cancel(couponHideTask);
        couponHideTask = () -> hideCouponTip();
        TaskScheduler.postDelayed(couponHideTask, 5000);

        if (null != binding.matchSuccessDetailView) {
            binding.matchSuccessDetailView.updateSource("pc_link_room");
        }

        if (fee > 0) {
            // fee is above 0 only when couponTicket was valid, so reading its extras here cannot
            // hit a null coupon.
            messagesAdapter.addMessage(new ChatMessage(String.valueOf(R.drawable.kit_logo_100),
                    ResourceUtils.getFormattedString(R.string.string_pccoupon_begin_tips,
                            fee,
                            couponTicket.getExtras().getMinutesLen()),
                    null,
                    false));
        }
    }

    /**
     * Uses the same discount rule, but the talent flag comes from the caller. The lead text is
     * formatted with getRvcAutomaticPc, read fresh on each call.
     */
    public void showRechargeTip(int price, boolean isTalent) {
        int fee = 0;
        if (!isTalent && couponTicket != null && couponTicket.isValid()) {
            fee = couponTicket.getDiscountPrice(price, false);
        }
        String tip;
        if (fee > 0) {
            tip = ResourceUtils.getFormattedString(R.string.tips_recharge_rvc_to_pc,
                    RemoteConfigManager2.getInstance().getRvcAutomaticPc()) +
                    " " + price + " " + fee + "[coin]" +
                    ResourceUtils.getStringById(R.string.pc_price_min) + "[off]";
        } else {
            tip = ResourceUtils.getFormattedString(R.string.tips_recharge_rvc_to_pc,
                    RemoteConfigManager2.getInstance().getRvcAutomaticPc()) +
                    " " + price + "[coin]" +
                    ResourceUtils.getStringById(R.string.pc_price_min);
        }
        tipMessage = new ChatMessage(String.valueOf(R.drawable.kit_logo_100), tip, null, 1);
        tipMessage.setPrice(price);
        tipMessage.setDiscountPrice(fee);
        messagesAdapter.addMessage(tipMessage);
    }

    public void bindMatch(OldMatch oldMatch, OldUser user) {
        // Popup suppression stays on until hide resets it.
        PopupSuppressor.INSTANCE.suppress();

        couponTicket = BackpackManager.INSTANCE.getEarliestPcCoupon();
        // greenrobot EventBus throws when a subscriber registers twice, so this check lets
        // bindMatch run again without a hide in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reset before anything else, so that ticks arriving for the new match are not treated as
        // closed or ended.
        closed = false;
        messagesAdapter.clearMessages();
        roomEnded = false;

        match = oldMatch;
        currentUser = user;
        // Assumes the match has a room; matchUser is read by most other methods.
        matchUser = match.getMatchRoom().getFirstMatchUserWrapper();

        rootView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.fade_in);
        rootView.startAnimation(anim);

        // Random delay of up to 3 seconds
        if (match.isPcgFakeMatch()) {
            fakeMatchTask = this::resetFakeMatch;
            handler.postDelayed(fakeMatchTask, (long) (Math.random() * 3000));
        }
        bindMatchSuccessDetail(match);
        if (EventTracker.isTalentTrackable(match)) {
            // Recomputed only for trackable matches; otherwise talentMatch keeps its value from
            // the previous match.
            talentMatch = !match.isFakeMatch() && matchUser.getOldMatchUser().getUser().isTalent();
        }
        // A banner is created only when none exists and the activity is still alive.
        if (roomHelper == null && activity != null && !activity.isFinishing()) {
            roomHelper = new BannerController();
            roomHelper.bindWithDefaults("room", binding.bannerContainer, activity);
        }
        showAdFreeNotice();
    }

    public void onCallTimeTick(long seconds) {
        lastSecond = seconds;

        // Bolds only the digits: for 40 the text is "40s" and the span covers 0 to 2.
        SpannableString spanStr = new SpannableString(seconds + "s");
        int start = (seconds + "s").indexOf(String.valueOf(seconds));
        int end = start + String.valueOf(seconds).length();
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        binding.tvRvc2pcCountdown.setText(spanStr);
        showTimeLimitBar(true);

        LOGGER.debug("brandon AccountInfoHelper.getInstance().rvc2PcV2Enable:{}", RemoteConfigManager.getInstance().rvc2pcV2Enable);
        if (RemoteConfigManager.getInstance().rvc2pcV2Enable) {
            // All three config values must be positive, and the lock opens only when the user
            // cannot pay.
            boolean isEnable = matchLimit > 0 && rvcCallFee > 0 && initialCountdownSeconds > 0;
            if (isEnable && !lockModelActive && !canAffordCall()) {
                // Open lock
                if (matchLimit - seconds >= rvcCallFee) {
                    enterLockModel(PopupState.normal);
                }
                // Covers the case the first check can never reach. When rvcCallFee is at least
                // matchLimit, matchLimit - seconds stays below rvcCallFee for every seconds of 1
                // or more, so at 1 second the countdown lock opens directly.
                if (seconds == 1 && !lockModelActive && rvcCallFee >= matchLimit) {
                    enterLockModel(PopupState.countdown);
                }
            }
        }
    }

    public void hideTimeLimitBar() {
        showTimeLimitBar(false);
    }

    public void updateFollowStatus(RespListCheckPCGStatus resp) {
        // Shows or hides follow from the server's follow flag and sets the panel's source to
        // "rvc".
        binding.matchSuccessDetailView.showFollowButton(resp.isMyFollow(), "rvc");
        binding.matchSuccessDetailView.updateSource("rvc");
    }

    public long getElapsedSeconds() {
        // Reads the start second held by the duration view, not a value kept here.
        return binding.tvVideoCallDuration.getStartSecond();
    }

    public void onVideoCallSuccess() {
        LOGGER.debug("brandon newMatchUserView onVideoCallSuccess");
        exitLockModel();

        binding.tvVideoCallDuration.setVisibility(View.VISIBLE);
        // Each duration tick goes to onRemainingSecondsTick through onTimerTick.
        binding.tvVideoCallDuration.setUpdateListener((timerTag, currentSecond) -> onTimerTick(timerTag, currentSecond));
        binding.tvVideoCallDuration.start();
    }

    private void onTimerTick(String timerTag, long currentSecond) {
        onRemainingSecondsTick(currentSecond);
    }

    public void onVideoCallFail() {
        LOGGER.debug("brandon newMatchUserView onVideoCallFail");
        // The fail layout also stops the countdown; the skip follows 3 s later through the tagged
        // task.
        updatePopupState(PopupState.fail);

        TaskScheduler.postDelayed(this::onInsufficientFunds, 3000, "tag_video_call_fail");
    }

    public void onRemainingSecondsTick(long remainingSeconds) {
        // Seconds left in the current minute
        long second = remainingSeconds % 60;
        // Example: 130 elapsed seconds gives 10 and so 50 remaining. For non-negative input
        // remainTime runs from 60 down to 1.
        long remainTime = 60 - second;
        if (remainTime <= 0) {
            if (callback != null) {
                callback.skipVideoChat("skipped", "user_click", AppConstants.ReportCallback.NORMAL);
            }
        }
        // Every threshold call repeats on each tick while inside its window, not once.
        // lockAlertEnabled decides whether onCallTimeout or onCallRejected is used.
        if (!canAffordCall()) {
            if (remainTime >= 1
                    && remainTime < lockLeadSeconds
                    && callback != null
                    && !closed) {
                callback.onCallAccepted(remainTime);
            }
            if (lockAlertEnabled) {
                if (remainTime > lockAlertSeconds) {
                } else {
                    if (callback != null) {
                        callback.onCallTimeout(remainTime);
                    }
                }
            } else {
                if (remainTime > lockSeconds) {
                } else {
                    if (callback != null) {
                        callback.onCallRejected(remainTime);
                    }
                }
            }
        }
    }

    public void hideFollowButton() {
        binding.matchSuccessDetailView.hideFollowButton();
    }

    public void showFollowSuccess() {
        binding.matchSuccessDetailView.showFollowSuccess();
    }

    public void updateRecyclerBottom(int bottom) {
        LOGGER.debug("updateRecyclerBottom :{}", bottom);
        ViewGroup.LayoutParams params = binding.viewBottomPlaceholder.getLayoutParams();
        // Keeps the placeholder at least 76 dp tall: a 50 dp bottom still yields 76 dp.
        if (bottom >= DimenUtils.dpToPx(76)) {
            params.height = bottom;
        } else {
            params.height = DimenUtils.dpToPx(76);
        }

        binding.viewBottomPlaceholder.setLayoutParams(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyProductSuccess(BuyProductEvent event) {
        // After a purchase, a countdown lock moves to connect and hangs up, while a normal lock
        // simply closes. Both happen only when the new balance covers the fee; otherwise the popup
        // stays.
        if(lockModelActive){
            if (popupState == PopupState.countdown) {
                // Countdown popup view is displayed and purchase is successful.
                if (canAffordCall()) {
                    updatePopupState(PopupState.connect);
                    if(callback != null){
                        callback.hangUp();
                    }
                }
            } else if (popupState == PopupState.normal) {
                if (canAffordCall()) {
                    exitLockModel();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdateSuccess(final UserUpdateEvent event) {
        if (event == null || event.getUser() == null) return;
        // Runs only while the bar shows without the add button, so a balance that no longer covers
        // the fee brings the add button back.
        if (binding.llRvc2pcNoMoney.getVisibility() == View.VISIBLE
                && binding.tvRvc2pcAdd.getVisibility() == View.GONE) {
            updateTimeLimitBarLayout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPStatusRefresh(final ConversationListEvent event) {
        // Unlike the purchase handler, this moves any lock state to connect and hangs up once the
        // fee is covered.
        if (lockModelActive && canAffordCall()) {
            updatePopupState(PopupState.connect);
            if (callback != null) {
                callback.hangUp();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoEndRoomForMain(final AutoEndRoomEvent event) {
        LOGGER.debug("AutoEndRoomForMain:");
        // Skips with GOTO_MAIN. The callback is not null-checked here.
        callback.skipVideoChat("skipped", "other", AppConstants.ReportCallback.GOTO_MAIN);
    }

    /**
     * none hides the lock. normal and countdown share one layout, with countdown adding the timer.
     * connect and fail each show their own child view.
     */
    enum PopupState {
        none,
        normal,
        countdown,
        connect,
        fail
    }

    public boolean isLockModel() {
        return lockModelActive;
    }

    /**
     * Ignores null data.
     */
    public void showGiftDisplay(AppConfigInformation.Gift data, LifecycleOwner owner) {
        if (binding.vSendGiftSuccess != null && data != null) {
            binding.vSendGiftSuccess.showGift(data, owner);
        }
    }

    /**
     * Ignored before bindMatch. If the room has ended, it counts an invite and dismisses the call;
     * otherwise it only logs.
     */
    public void handleRoomEnd() {
        if (matchUser == null) {
            return;
        }
        if (roomEnded) {
            notifyMutualMatched(false);
        } else {
            onReceiveLike();
        }
    }

    /**
     * Sets the flag so a later handleRoomEnd takes the same ended branch.
     */
    public void markRoomEnded() {
        if (matchUser == null) return;
        roomEnded = true;
        notifyMutualMatched(false);
    }

    public void updateMessageListVisibility(boolean isShow) {
        // Does nothing while the list has no messages.
        if (binding.rvChatMessages == null
                || messagesAdapter == null
                || messagesAdapter.getItemCount() == 0) {
            return;
        }

        binding.matchSuccessDetailView.setControlsVisible(isShow);
        if (isShow) {
            ViewAnimator.getInstance().showViews(0, 0, binding.tvVideoCallDuration);
            ViewAnimator.getInstance().showViews(0, 0, binding.rvChatMessages);
        } else {
            ViewAnimator.getInstance().hideViews(0, 0, binding.rvChatMessages);
            // The duration view is hidden only while SelveRenTimer reports paused; it is shown
            // again on any show.
            if (SelveRenTimer.Companion.getInstance().isPaused()) {
                ViewAnimator.getInstance().hideViews(0, 0, binding.tvVideoCallDuration);
            }
        }
    }

    public void showAdFreeNotice() {
        // Adds the notice only during the ads flow.
        if (!AdsManager.INSTANCE.getInAdsFlow()) return;
        ChatMessage message = new ChatMessage(String.valueOf(R.drawable.kit_logo_100),
                ResourceUtils.getStringById(R.string.ad_free_call_match_notice),
                null);
        messagesAdapter.addMessage(message);
        try {
            // Scrolls to the newest item; any exception from the scroll is ignored.
            binding.rvChatMessages.scrollToPosition(messagesAdapter.getItemCount() - 1);
        } catch (Exception ignored) {
        }
    }
}
