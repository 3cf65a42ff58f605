/*
 * Presents an incoming video-call screen for a match user passed in as JSON, where the viewer can
 * accept or reject while a ringtone loops, the match's first video plays muted and a countdown
 * runs toward an automatic reject. onCreate parses the extras, fetches the match's profile and
 * builds the views. onStart loads the current user and restarts the countdown. Accepting checks
 * for a free quality call or enough balance and otherwise opens a first-recharge dialog or the
 * store. A call goes out through sendCallRequest after an accept, a successful store result or a
 * purchase event, and the screen finishes one second later through the shared handler. Labels,
 * page codes and statistics 'from' values all follow whether SOURCE equals defaultSource.
 */
package com.renmeto.videochat.app.mvp.videoanswer;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import app.ads.FirstRechargeManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.callback.UserCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.userprofile.GetUserBean;
import com.renmeto.videochat.app.mvp.carddiscover.view.video.player.CustomPlayerView;
import com.renmeto.videochat.app.mvp.common.BaseAgoraActivity;
import com.renmeto.videochat.app.mvp.profile.UserInfoViewModel;
import com.renmeto.videochat.databinding.ActivityAgencyVideoAnswerBinding;
import com.renmeto.videochat.databinding.LayoutVideoAnswerConnectBinding;
import com.renmeto.videochat.lite.R;

import app.util.ClickDebouncer;
import app.util.DisplayUtils;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.ResourceUtils;
import app.util.StatisticUtils;
import app.util.StatusBarUtils;
import app.util.StoreLauncher;

import java.io.IOException;

import event.GiftSelectionState;

import app.analytics.ViewExtsKt;

import app.config.RemoteConfigManager2;
import app.config.SessionManager;

import app.selveren.PcHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.store.StoreTip;

import app.main.mvp.AgoraEventHandlers;

import backpack.BackpackManager;

public class AgencyVideoAnswerActivity extends BaseAgoraActivity implements BaseAgoraActivity.PermissionListener {
    private static final Logger logger = LoggerFactory.getLogger(AgencyVideoAnswerActivity.class);
    private ActivityAgencyVideoAnswerBinding binding;
    private LayoutVideoAnswerConnectBinding connectBinding;
    private OldMatchUser matchUser;
    /**
     * Set only by the loader in onStart, so it is null until that load returns; until then
     * onAcceptClick ignores clicks and onPurchaseSuccess skips the money update.
     */
    private OldUser user;
    /**
     * True until the first onResume or an accept; once false, each onResume tries to restart
     * mediaPlayer2.
     */
    boolean callRinging = true;
    /**
     * Replaced on each user load in onStart; an accept or a reject cancels it so its auto_reject
     * doesn't also fire.
     */
    private CountDownTimer countDownTimer;
    /**
     * When SOURCE equals this value, the 'false_video_replace' labels and page code 31 are used;
     * any other source gets 'card_false_pc' and 28.
     */
    private String defaultSource = "agent_send_2022";
    private UserInfoViewModel viewModel;
    private String source;
    /**
     * Created in onCreate only for valid extras and cleared in onDestroy; each use checks it for
     * null.
     */
    private Handler handler;
    /**
     * Posted 1000 ms after each call request.
     */
    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finishIfInactive();
        }
    };
    /**
     * Plays the raw video_tone ringtone; null before startMusic and after stopMusic.
     */
    protected MediaPlayer mediaPlayer2;

    private void finishIfInactive() {
        // Does nothing when ClickDebouncer.isDoubleClick() returns true or Navigator reports the
        // activity invalid.
        if (ClickDebouncer.isDoubleClick() || Navigator.isActivityInvalid(this)) {
            return;
        }
        finish();
    }

    /**
     * Builds the call from matchUser, so matchUser must be set. The quality flag, page code,
     * source, store channel and backend store source all come from the same SOURCE comparison. It
     * is reached from acceptCall, a successful store result and onPurchaseSuccess.
     */
    private void sendCallRequest(){
        PcHelper.Builder builder;
        AppConstants.ChatActionListener chatActionListener;
        if(defaultSource.equals(source)){
            chatActionListener = AppConstants.ChatActionListener.false_video_replace;
            builder = PcHelper.Companion.createBuilder(matchUser.getUser()).setPageCode(31).setSelveRen(matchUser.isQuality()).setPcSource("false_video_replace");
        }else{
            chatActionListener = AppConstants.ChatActionListener.card_false_pc;
            builder = PcHelper.Companion.createBuilder(matchUser.getUser()).setPageCode(28).setSelveRen(matchUser.isQuality()).setPcSource("card_false_pc");
        }
        builder.setStoreChannel(chatActionListener);
        builder.setBackendStoreSource(defaultSource.equals(source) ? "false_video_replace" : "card_false_pc");

        builder.build().startCall(this);
        if(handler != null){
            // Removing before posting keeps a single pending finish, so repeated requests restart
            // the 1000 ms delay rather than stacking.
            handler.removeCallbacks(finishRunnable);
            handler.postDelayed(finishRunnable, 1000);
        }
    }

    private void setupViews() {
        // Integer math on screen width: 1080 px gives 1080 * 176 / 640 = 297 px of top margin.
        int imageTop = DisplayUtils.getScreenWidth() * 176 / 640;
        StatusBarUtils.setMargins(connectBinding.matchAvatar, 0, imageTop, 0, 0);
        binding.connectLayout.videoCallDes.setText(ResourceUtils.getFormattedString(R.string.chat_video_permission_request, matchUser.getFirstName()));
        ResourceUtils.setFormattedTextWithCoin(R.string.pc_price, connectBinding.videoCallPrice, matchUser.getSelveRenFee());
        PcCouponTicket pcCoupon = BackpackManager.INSTANCE.getEarliestPcCoupon();
        // With a coupon, the discounted price is shown beside the full price; without one, those
        // two views keep their layout visibility.
        if(pcCoupon != null){
            ViewExtsKt.setAllVisible(true, connectBinding.tvDiscountLine, connectBinding.tvCoinsFree);
            int oldPrice = matchUser.getSelveRenFee();
            int discountPrice = pcCoupon.getDiscountPrice(oldPrice, matchUser.getIsSelveRenFee());
            ResourceUtils.setFormattedTextWithCoin(R.string.pc_price, connectBinding.tvCoinsFree, discountPrice);
        }

        connectBinding.btCallCancel.setVisibility(View.VISIBLE);
        connectBinding.btCallStart.setVisibility(View.VISIBLE);
        connectBinding.callLike.setVisibility(View.VISIBLE);
        // Each Lottie view plays and hides itself at the end; the ringtone starts together with
        // the buttons.
        playAnimationThenHide(connectBinding.callLike);
        playAnimationThenHide(connectBinding.btCallStart);
        startMusic();

        connectBinding.btCallCancel.setOnClickListener(this::onRejectClick);
        connectBinding.btCallStart.setOnClickListener(this::onAcceptClick);
    }


    /**
     * True only for a quality match while the session still has a free quality call; the balance
     * check in onAcceptClick is skipped then.
     */
    private boolean isQualityCallAvailable() {
        if (matchUser == null) return false;
        return matchUser.isQuality() && SessionManager.getInstance().hasFreeQualityCall();
    }

    private void onRejectClick(View v) {
        Tracker.onClick(v);
        if (ClickDebouncer.isDoubleClick() || Navigator.isActivityInvalid(this)) return;
        // Cancelling first keeps the countdown from reporting auto_reject after this reject.
        if(countDownTimer != null) countDownTimer.cancel();
        StatisticUtils.create("VIDEO_CHAT_RECEIVED_CLICK")
                .putParam("from",source.equals(defaultSource) ? "false_video_replace" : "card_false_pc")
                .putParam("talent_uid", String.valueOf(matchUser.getUid()))
                .putParam("result","reject")
                .putParam("with_dwh_app_id", "" + matchUser.getAppId())
                .reportAll();
        stopMusic();
        finish();
    }

    private void onAcceptClick(View v) {
        Tracker.onClick(v);
        if (ClickDebouncer.isDoubleClick()) return;
        if (user == null || matchUser == null) return;
        // Example: with a fee of 60, no free quality call and a balance of 40, the first-recharge
        // dialog opens when active, else the store opens with request code 135. A balance of 60
        // passes on.
        if (!isQualityCallAvailable() && user.getMoney() < matchUser.getSelveRenFee()) {
            if (FirstRechargeManager.Companion.getInstance().isActive()) {
                FirstRechargeManager.Companion.getInstance().showDialog(defaultSource.equals(source) ? "false_video_replace" : "card_false_pc", this, defaultSource.equals(source) ? "false_video_replace" : "card_false_pc", "pc").showDialog(getSupportFragmentManager());
                return;
            }

            AppConstants.ChatActionListener chatActionListener;
            String entryPoint ;
            if(defaultSource.equals(source)){
                chatActionListener = AppConstants.ChatActionListener.false_video_replace;
                entryPoint = "false_video_replace";
            }else{
                chatActionListener = AppConstants.ChatActionListener.card_false_pc;
                entryPoint = "card_false_pc";
            }
            new StoreLauncher.Builder().setStoreChannel(chatActionListener)
                    .setStoreTip(StoreTip.common)
                    .setFg(true)
                    .setBackendStoreSource(entryPoint)
                    .setRechargeReason("pc")
                    .build()
                    .launchForResult(this, 135);
            return;
        }
        // When requestBluetoothPermission() returns true the click stops here;
        // onBluetoothPermissionResult later calls acceptCall.
        if (requestBluetoothPermission()) {
            return;
        }

        acceptCall();
    }

    @Override
    public void onBluetoothPermissionResult() {
        // A result that arrives while the activity is finishing starts no call.
        if (isFinishing()) return;
        acceptCall();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 135 is the store launched in onAcceptClick; on RESULT_OK the call goes out
        // through sendCallRequest directly, after the same Bluetooth check.
        if (requestCode == 135) {
            if (resultCode == RESULT_OK) {
                if (matchUser != null) {
                    if (requestBluetoothPermission()) {
                        return;
                    }
                    sendCallRequest();
                }
            }
        }
    }

    private void acceptCall() {
        // Clearing callRinging makes later onResume calls try to restart the ringtone player if it
        // still exists.
        callRinging = false;
        sendCallRequest();
        if(countDownTimer != null) countDownTimer.cancel();
        // sendCallRequest has already posted finishRunnable; this removes and reposts it, leaving
        // one post 1000 ms from now.
        if(handler != null){
            handler.removeCallbacks(finishRunnable);
            handler.postDelayed(finishRunnable, 1000);
        }
        if (matchUser != null) {
            StatisticUtils.create("VIDEO_CHAT_RECEIVED_CLICK")
                    .putParam("from",source.equals(defaultSource) ? "false_video_replace" : "card_false_pc")
                    .putParam("talent_uid", String.valueOf(matchUser.getUid()))
                    .putParam("result","accept")
                    .putParam("with_dwh_app_id", "" + matchUser.getAppId()).reportAll();
        }
    }

    private void playAnimationThenHide(final LottieAnimationView animationView) {
        // The end listener is attached after playAnimation; when the animation ends it is
        // cancelled and the view hidden.
        animationView.setVisibility(View.VISIBLE);
        animationView.playAnimation();
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animationView.cancelAnimation();
                animationView.setVisibility(View.GONE);
            }
        });
    }

    private void playFirstVideo(GetUserBean user) {
        String videoUrl = user.getFirstVideoUrl();
        // The observed user is ignored unless its uid matches matchUser and it has a first video
        // URL.
        if (matchUser.getUid() != user.getUid()) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        CustomPlayerView videoView = connectBinding.videoView;
        videoView.setVisibility(View.VISIBLE);
        videoView.setResizeMode(3);
        videoView.setLimitEnabled(true);
        // The video loops, muted, from position 0.
        videoView.setLooping(true);
        videoView.setMute(true);
        videoView.seekToPosition(0L);
        videoView.setSource(videoUrl);
        videoView.startPlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityAgencyVideoAnswerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        connectBinding = binding.connectLayout;
        // The screen finishes without content when extras are missing, MATCH_DATA is empty or
        // doesn't parse, or SOURCE is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        String matchData = bundle.getString("MATCH_DATA");
        if (TextUtils.isEmpty(matchData)) {
            finish();
            return;
        }

        matchUser = GsonUtils.fromJson(matchData, OldMatchUser.class);
        source = bundle.getString("SOURCE");
        // This branch doesn't return, so EventBus is still registered below after finish().
        if (matchUser == null || source == null) {
            finish();
        } else {
            // The profile fetch fills getUserLiveData, whose observer plays the first video once
            // the matching user arrives.
            viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
            viewModel.fetchUser(matchUser.getUid());
            viewModel.getUserLiveData().observe(this, this::playFirstVideo);
            setupViews();

            if(matchUser.isQuality() && SessionManager.getInstance().hasFreeQualityCall()){
                connectBinding.tvFreeCall1.setVisibility(View.VISIBLE);
            }else{
                connectBinding.tvFreeCall1.setVisibility(View.GONE);
            }

            // Created on the thread running onCreate, so finishRunnable runs on that thread too.
            handler = new Handler();

            StatisticUtils.create("VIDEO_CHAT_RECEIVED")
                    .putParam("from",source.equals(defaultSource) ? "false_video_replace" : "card_false_pc")
                    .putParam("talent_uid", String.valueOf(matchUser.getUid()))
                    .putParam("with_dwh_app_id", "" + matchUser.getAppId())
                    .reportAll();

            // Paired with setListenerRegistered(this, false) in onDestroy.
            setListenerRegistered(this, true);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Teardown runs in this order: EventBus off, pending finish removed, handler nulled so no
     * later request can schedule one, ringtone and video released, listener unregistered, then
     * super.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(handler != null){
            handler.removeCallbacks(finishRunnable);
        }
        handler = null;
        stopMusic();
        releaseVideoPlayer();
        setListenerRegistered(this, false);
        super.onDestroy();
    }

    public void releaseVideoPlayer() {
        // connectBinding is assigned in onCreate before any early finish, so it is set whenever
        // onCreate ran.
        CustomPlayerView videoView = connectBinding.videoView;
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.releasePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(GiftSelectionState state) {
        // The event's getGiftId value is compared with the call fee and then stored as the user's
        // money. A call starts when the value covers the fee: with a fee of 60, a value of 60
        // starts the call.
        if (state.getGiftId() >= matchUser.getSelveRenFee()) {
            sendCallRequest();
        }
        if (user != null) {
            // Skipped while the user hasn't loaded; the call check above runs regardless.
            user.setMoney(state.getGiftId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // prepare throws IllegalStateException on a player that is already playing; any exception
        // here is caught and printed.
        if (!callRinging && mediaPlayer2 != null) {
            try {
                mediaPlayer2.prepare();
                mediaPlayer2.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callRinging = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart.
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser u) {
                user = u;
                connectBinding.matchAvatar.loadAvatars(user.getMiniAvatar(), matchUser.getAvatar());
                connectBinding.matchAvatar.playSpreadAnimation();

                // Only one countdown runs; each onStart, including a return from the store,
                // restarts the full wait.
                if(countDownTimer != null) countDownTimer.cancel();

                // Waits the remote-configured duration with 1000 ms ticks that do nothing; only
                // onFinish acts.
                countDownTimer = new CountDownTimer(RemoteConfigManager2.getInstance()
                        .getPcWaitingDuration(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // An invalid activity gets neither finish nor the auto_reject statistic.
                        if (Navigator.isActivityInvalid(AgencyVideoAnswerActivity.this)) return;
                        finish();
                        StatisticUtils.create("VIDEO_CHAT_RECEIVED_CLICK")
                                .putParam("from", source.equals(defaultSource) ? "false_video_replace" : "card_false_pc")
                                .putParam("talent_uid", String.valueOf(matchUser.getUid()))
                                .putParam("result", "auto_reject")
                                .putParam("with_dwh_app_id", "" + matchUser.getAppId()).reportAll();
                    }
                };
                countDownTimer.start();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Set after the first successful prepare and never cleared, so startMusic starts the tone at
     * most once per activity, even after stopMusic.
     */
    private boolean musicStarted2 = false;

    @Override
    public void startMusic() {
        logger.debug("startMusic");
        if (musicStarted2) {
            return;
        }
        try {
            if (mediaPlayer2 != null) {
                return;
            }
            mediaPlayer2 = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.video_tone);
            try {
                mediaPlayer2.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
            } finally {
                // The descriptor is closed once setDataSource returns, whether it succeeded or
                // threw.
                assetFileDescriptor.close();
            }
            // Prepares synchronously on the calling thread; only IOException is caught below.
            mediaPlayer2.prepare();
            musicStarted2 = true;
            mediaPlayer2.start();
            // Restarting on completion loops the tone until stopMusic releases the player.
            mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Checks mediaPlayer2 for null because stopMusic clears it.
                    if(mediaPlayer2 != null)
                    mediaPlayer2.start();
                }
            });
        } catch (IOException e) {
            logger.warn("Failed to play music", e);
        }
    }


    /**
     * Returns whether the tone was playing when stopped, or false when there is no player; a
     * present player is stopped, released and set to null.
     */
    @Override
    public boolean stopMusic() {
        logger.debug("stopMusic");
        if (mediaPlayer2 != null) {
            boolean isPlaying = mediaPlayer2.isPlaying();
            mediaPlayer2.stop();
            mediaPlayer2.release();
            mediaPlayer2 = null;
            return isPlaying;
        }

        return false;
    }


    /**
     * Each permission callback from here to the end hands this activity to its own
     * AgoraEventHandlers method and does nothing else.
     */
    @Override
    public void onCameraPermissionBlocked() {
        AgoraEventHandlers.handleAgoraEventA(this);
    }

    @Override
    public void onLocationPermissionGranted() {
        AgoraEventHandlers.handleAgoraEventB(this);
    }

    @Override
    public void onAgoraPermissionsGranted() {
        AgoraEventHandlers.handleAgoraEventC(this);
    }

    @Override
    public void onAudioPermissionBlocked() {
        AgoraEventHandlers.handleAgoraEventD(this);
    }

    @Override
    public void onCameraPermissionGranted() {
        AgoraEventHandlers.handleAgoraEventE(this);
    }

    @Override
    public void onPermissionDenied() {
        AgoraEventHandlers.handleAgoraEventF(this);
    }

    @Override
    public void onAgoraPermissionChanged() {
        AgoraEventHandlers.handleAgoraEventG(this);
    }

    @Override
    public void onAudioPermissionDenied() {
        AgoraEventHandlers.handleAgoraEventH(this);
    }

    @Override
    public void onLocationPermissionBlocked() {
        AgoraEventHandlers.handleAgoraEventI(this);
    }

    @Override
    public void onAudioPermissionGranted() {
        AgoraEventHandlers.handleAgoraEventJ(this);
    }

    @Override
    public void onLocationPermissionDenied() {
        AgoraEventHandlers.handleAgoraEventK(this);
    }

    @Override
    public void onLocationPermissionChanged() {
        AgoraEventHandlers.handleAgoraEventL(this);
    }

    @Override
    public void onAgoraReady() {
        AgoraEventHandlers.handleAgoraEventM(this);
    }

}
