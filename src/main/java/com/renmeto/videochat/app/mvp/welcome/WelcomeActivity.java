/*
 * Runs the launch screen: it plays a one-shot intro video and records deep-link and
 * push-notification data into preferences and analytics. It then gates auto-login behind an
 * optional cold-start splash ad and the storage permission. On each onStart, when no splash
 * attempt is running and tryShowSplashAd declines, checkStoragePermission runs directly. Otherwise
 * the ad's dismissal, failure or timeout reaches onSplashFinished, which releases the ad and runs
 * the same check. Once storage access is held, the presenter auto-logs in and calls back showHome
 * or showLogin, which dispatch the intent or open login and finish this activity.
 */
package com.renmeto.videochat.app.mvp.welcome;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.renmeto.videochat.app.ActivityLifecycleTracker;
import com.renmeto.videochat.app.data.response.NotificationSource;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.app.mvp.dispatch.IntentDispatcher;
import com.renmeto.videochat.app.view.MyVideoView;
import com.renmeto.videochat.app.widget.dialog.BasePermissionSelectDialog;
import com.renmeto.videochat.databinding.ActWelcomeBinding;
import com.renmeto.videochat.lite.R;

import app.welcome.contract.LoginContract;
import app.welcome.contract.LoginPresenter;
import app.welcome.contract.LoginView;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.DimenUtils;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.PermissionUtils;
import app.util.PrefsManager;
import app.util.StatisticUtils;

import java.util.HashMap;

import app.config.RemoteConfigManager2;
import app.config.SessionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ads2.AdsManager;

public class WelcomeActivity extends BaseActivity implements LoginContract {
    private static final Logger LOG = LoggerFactory.getLogger(WelcomeActivity.class);


    private ActWelcomeBinding binding;
    /**
     * This is created in onCreate and nulled in onDestroy, receives the start, stop and auto-login
     * calls, and reports back through showHome and showLogin.
     */
    private LoginView presenter;
    /**
     * A single dialog instance is reused for every display, and the isAdded guards keep it from
     * being added twice or removed while absent.
     */
    private LaunchPermissionSelectDialog permissionDialog;

    private MyVideoView videoView;
    private int flags;
    /**
     * This is set when the dispatcher starts; onResume then opens the chat target if the activity
     * has not been stopped.
     */
    private boolean pendingGoToChat;
    private boolean stopped;
    /**
     * This stays empty unless a valid notification payload carried a source, and it selects the
     * notification variant of the APP_START events.
     */
    private String pushSource = "";
    /**
     * This starts true and is cleared after the first logged-in APP_START event, so repeated
     * showHome calls log that event once.
     */
    private boolean autoLoginHandled = true;

    private ATSplashAd splashAd;
    /**
     * This is true from the start of a splash attempt until onSplashFinished, so onStart neither
     * starts a second attempt nor runs the permission check while an ad is loading or showing.
     */
    private boolean splashLoading = false;
    /**
     * This is set when an ad became ready while the app was in the background; onResume then shows
     * it if it is still ready, or otherwise continues as if the splash had finished.
     */
    boolean adShowPending;

    /**
     * Called from the prepared listener so the intro video plays once and stops on its last frame
     * instead of repeating.
     */
    private static void disableLooping(MediaPlayer mp) {
        mp.setLooping(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG.debug("onCreate()");

        binding = ActWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new LoginPresenter(this, this);
        presenter.onCreate();
        // This context-taking call comes before every PrefsManager.getInstance() use in this
        // activity.
        PrefsManager.getInstanceFor(this);
        flags = 0;
        LOG.debug("onCreate mFlags = {}", flags);
        permissionDialog = new LaunchPermissionSelectDialog();
        permissionDialog.setListener(permissionListener);

        videoView = findViewById(R.id.video_view);
        setupVideo();

        if (getIntent() != null && getIntent().getData() != null) {
            Uri deepLinkData = getIntent().getData();
            LOG.debug("deep link data :{}", deepLinkData.toString());
            LOG.error("deep link source :{}", deepLinkData.getQueryParameter("source"));
            // The deep link source and the full link are stored in prefs; the link to open (the
            // full link for the goto= form, else target_url) is stored only when non-empty.
            PrefsManager.getInstance().putString("DEEP_LINK_SOURCE", deepLinkData.getQueryParameter("source"));

            // For example, a link with goto=x stores the whole link, a link with only target_url=y
            // stores y, and a link with neither stores nothing under this key.
            String url = deepLinkData.getQueryParameter("goto") != null ? deepLinkData.toString() : deepLinkData.getQueryParameter("target_url");
            if (!TextUtils.isEmpty(url)) {
                PrefsManager.getInstance().putString("LAUNCH_FB_DEEP_LINK", url);
            }

            PrefsManager.getInstance().putString("LAUNCH_DEEP_LINK", deepLinkData.toString());
        }


        // Push extras with an empty data field but a from field log NOTIFY_CLICK with the source
        // extra, or with other when the source is empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            LOG.debug("onCreate extra:{}", getIntent().getExtras());

            String data = getIntent().getExtras().getString("data");
            if (TextUtils.isEmpty(data)) {
                String from = getIntent().getExtras().getString("from");
                if (!TextUtils.isEmpty(from)) {
                    String source = getIntent().getExtras().getString("source");
                    if (TextUtils.isEmpty(source)) {
                        AnalyticsEventLogger.getInstance().trackEventWithParam("NOTIFY_CLICK", "source", "other");
                    } else {
                        AnalyticsEventLogger.getInstance().trackEventWithParam("NOTIFY_CLICK", "source", source);
                    }
                }
            } else {
                boolean isValidityJson = GsonUtils.isJsonValid(data);
                boolean isArray = GsonUtils.isJsonArray(data);

                // Detect whether the value following "source" starts a JSON array
                String[] array = data.split("source");
                boolean isSourceContainJSONArray = false;
                // For example, {"source":["a"]} splits after the first "source" into ":["a"]}",
                // whose third character is "[", so the JSON is not parsed; {"source":"x"} has a
                // quote there and is parsed.
                if (array != null && array.length > 1 && array[1] != null
                        && array[1].toString() != null
                        && array[1].toString().length() > 3 && "[".equals(array[1].toString().substring(2, 3))) {
                    isSourceContainJSONArray = true;
                }

                LOG.debug("onCreate jsonData = {}, isValidityJson = {}, isContainJSONArray = {}, isSourceContainJSONArray = {}",
                        data, isValidityJson, isArray, isSourceContainJSONArray);
                //parse json
                if (isValidityJson && !isArray && !isSourceContainJSONArray) {
                    NotificationSource notificationSource = GsonUtils.fromJson(data, NotificationSource.class);
                    LOG.debug("onCreate NotificationSource={}", notificationSource);
                    // A parsed payload without a source still counts as a click with source other,
                    // and pushSource then stays empty.
                    if (notificationSource == null || TextUtils.isEmpty(notificationSource.getSource())) {
                        AnalyticsEventLogger.getInstance().trackEventWithParam("NOTIFY_CLICK", "source", "other");
                    } else {
                        pushSource = notificationSource.getSource();
                        AnalyticsEventLogger.getInstance().trackEventWithParam("NOTIFY_CLICK", "source", notificationSource.getSource());
                    }

                    // Store the notification link for later navigation
                    if (notificationSource != null && !TextUtils.isEmpty(notificationSource.getLink())) {
                        String link = notificationSource.getLink();
                        PrefsManager.getInstance().putString("NOTIFICATION_LINK", link);
                    }
                }
            }
        }
    }

    @Override

    protected void onDestroy() {
        LOG.debug("onDestroy()");
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }

        presenter.onDestroy();
        presenter = null;
        if (null != permissionDialog) {
            removePermissionDialog();
            permissionDialog = null;
        }
        permissionListener = null;

        if (videoView != null) {
            videoView.suspend();
        }
        releaseSplashAd();
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            // The actual permission is rechecked rather than relying on grantResults; a grant
            // removes any visible dialog and starts auto-login.
            if (PermissionUtils.hasStoragePermission()) {
                if (permissionDialog.isAdded()) {
                    removePermissionDialog();
                }
                presenter.autoLogin();
            } else if (grantResults.length > 0) {
                boolean isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // A denial with no rationale to show is recorded as never-ask, so later checks
                // open the settings form of the dialog instead of asking the system again.
                if (!isGranted && !showRequestPermissionRationale) {
                    PrefsManager.getInstance().putBoolean("STORAGE_PERMISSION_NEVER_ASK", true);
                }
                // After any denial the dialog is shown, in its never-ask form if the flag was ever
                // recorded, unless it is already visible.
                if (!permissionDialog.isAdded()) {
                    boolean neverAsk = PrefsManager.getInstance().getBoolean("STORAGE_PERMISSION_NEVER_ASK", false);
                    permissionDialog.setNeverAsk(neverAsk);
                    showPermissionDialog();
                }
            }
        }
    }

    @Override

    protected void onResume() {
        LOG.debug("onResume()");
        try {
            super.onResume();
            // A deferred ad is shown only if it is still ready; otherwise onSplashFinished moves
            // on to the permission check so the launch does not stall.
            if(adShowPending) {
                AdsManager.INSTANCE.logInfo("anythink_nova切换到前台， 重新展示开屏广告");
                adShowPending = false;
                if(splashAd != null && splashAd.isAdReady()) {
                    splashAd.show(this, binding.adsContainer, AdsManager.INSTANCE.getSplashPlacementKey(true));
                } else {
                    onSplashFinished();
                }
            } else if (!stopped && pendingGoToChat) {
                goToChat();
                pendingGoToChat = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override

    protected void onStart() {
        super.onStart();
        LOG.debug("onStart()");
        stopped = false;
        presenter.onStart();
        if (!splashLoading && !tryShowSplashAd()) {
            checkStoragePermission();
        }
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        stopped = true;
        super.onStop();
        LOG.debug("onStop()");
    }

    /**
     * With access held, any dialog is removed and auto-login starts. Without it, a recorded
     * never-ask shows the settings form of the dialog when it is not visible. In every other case,
     * including never-ask with the dialog already visible, any dialog is removed and the system is
     * asked again with code 4.
     */
    private void checkStoragePermission() {
        if (PermissionUtils.hasStoragePermission()) {
            if (null != permissionDialog && permissionDialog.isAdded()) {
                removePermissionDialog();
            }
            presenter.autoLogin();
        } else {
            boolean neverAsk = PrefsManager.getInstance().getBoolean("STORAGE_PERMISSION_NEVER_ASK", false);
            if (neverAsk && !permissionDialog.isAdded()) {
                permissionDialog.setNeverAsk(neverAsk);
                showPermissionDialog();
            } else {
                if (permissionDialog.isAdded()) {
                    removePermissionDialog();
                }
                checkAndRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
            }
        }
    }

    /**
     * Returns true when the splash has taken over the launch flow, meaning an ad was shown,
     * deferred or is loading, and false when the caller should go straight to the permission
     * check. It declines when there is no stored uid (0 or less), a reward is pending, a load is
     * already running, AdsManager declines, or the placement id or key is empty.
     */
    private boolean tryShowSplashAd() {
        AdsManager.INSTANCE.logInfo("anythink_nova开始检查是否需要展示开屏广告");
        if(SessionManager.getInstance().getStoredUid() <=0) {
            return false;
        }
        if(AdsManager.INSTANCE.getPendingReward()) {
            return false;
        }
        if(splashLoading) {
            return false;
        }
        boolean shouldShowAd = AdsManager.INSTANCE.shouldShowSplash(true);
        if (shouldShowAd) {
            // This is set before the empty-placement check and reset inside it, so a declined
            // attempt leaves no loading state behind.
            splashLoading = true;
            String placementId = AdsManager.INSTANCE.getSplashPlacementId(true);
            String placementKey = AdsManager.INSTANCE.getSplashPlacementKey(true);
            if(TextUtils.isEmpty(placementId) || TextUtils.isEmpty(placementKey)) {
                AdsManager.INSTANCE.logInfo("anythink_nova冷启开屏广告，广告位或场景吗为空");
                splashLoading = false;
                return false;
            }
            // Report entry into the splash ad scenario
            ATSplashAd.entryAdScenario(placementId, placementKey);

            // The listener callbacks that end the splash (load timeout, no fill, dismissal and
            // onAdLoadTimeout) all pass through onSplashFinished, which resumes the launch flow.
            splashAd = new ATSplashAd(this, placementId, new ATSplashAdListener() {

                @Override
                public void onAdLoaded(boolean isTimeout) {
                    // A load that completes after the activity has started finishing is ignored.
                    if(isFinishing()) {
                        return;
                    }
                    if (!isTimeout) {
                        AdsManager.INSTANCE.logInfo("anythink_nova开屏广告加载成功：");
                        // The ad is shown at once only while the app is in the foreground;
                        // otherwise adShowPending defers display to onResume.
                        if(ActivityLifecycleTracker.Companion.isAppForeground()) {
                            splashAd.show(WelcomeActivity.this, binding.adsContainer, placementKey);
                        } else {
                            adShowPending = true;
                        }
                    } else {
                        AdsManager.INSTANCE.logInfo("anythink_nova开屏广告加载超时：");
                        onSplashFinished();
                    }
                }

                @Override
                public void onNoAdError(AdError adError) {
                    onSplashFinished();
                    AdsManager.INSTANCE.logInfo("anythink_nova开屏广告加载失败：" + adError);
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                    StatisticUtils.create("ad_open_app_play").putParam("type", "cold_start").submit();
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                    StatisticUtils.create("ad_open_app_click").putParam("type", "cold_start").submit();
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                    AdsManager.INSTANCE.logInfo("anythink_nova开屏广告关闭");
                    onSplashFinished();
                }

                @Override
                public void onAdLoadTimeout() {
                    onSplashFinished();
                }
            }, RemoteConfigManager2.getInstance().getAdsSplashColdTimeout(), "");

            // A ready ad is shown without loading, while an unready one first gets its local
            // extras and then a load limited by the remote-config cold-start timeout.
            if (splashAd.isAdReady()) {
                AdsManager.INSTANCE.logInfo("anythink_nova需要展示开屏广告， 已经准备好，直接展示");
                if(ActivityLifecycleTracker.Companion.isAppForeground()) {
                    splashAd.show(this, binding.adsContainer, placementKey);
                } else {
                    AdsManager.INSTANCE.logInfo("anythink_nova开屏广告加载完成，未在前台，不展示");
                    adShowPending = true;
                }
            } else {
                AdsManager.INSTANCE.logInfo("anythink_nova需要展示开屏广告， 没有准备好，开始加载, 超时时间：" + RemoteConfigManager2.getInstance().getAdsSplashColdTimeout());
                setSplashLocalExtra();
                splashAd.loadAd();
            }
            return true;
        }
        return false;
    }

    /**
     * Empties the ad container and clears the three listeners set on the ad before dropping the
     * reference; onDestroy and onSplashFinished both call it.
     */
    private void releaseSplashAd() {
        if ( binding.adsContainer != null) {
            binding.adsContainer.removeAllViews();
        }
        if (splashAd != null) {
            splashAd.setAdListener(null);
            splashAd.setAdDownloadListener(null);
            splashAd.setAdSourceStatusListener(null);
            splashAd = null;
        }
    }

    /**
     * This is the common exit for every splash outcome, and clearing splashLoading lets a later
     * onStart make a new attempt.
     */
    private void onSplashFinished() {
        releaseSplashAd();
        splashLoading = false;
        checkStoragePermission();
    }

    /**
     * The video is a raw resource addressed by an android.resource URI and sized to 360 by 384 dp
     * converted to pixels.
     */
    private void setupVideo() {
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.welcome_video;
        videoView.setVideoURI(Uri.parse(uri));
        videoView.setVideoSize(DimenUtils.dpToPx(360.0F), DimenUtils.dpToPx(384.0F));
        videoView.setOnPreparedListener(mp -> disableLooping(mp));
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after the
     * activity has saved its state, because permission results and ad callbacks can arrive late.
     */
    private void removePermissionDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(permissionDialog);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Attaches extra request data filled in by AdsManager, and does nothing when no ad object
     * exists.
     */
    private void setSplashLocalExtra() {
        if (splashAd == null) {
            return;
        }
        HashMap<String, Object> localExtra = new HashMap<>();
        AdsManager.INSTANCE.putAdmobUrls(localExtra);
        splashAd.setLocalExtra(localExtra);
    }

    /**
     * Confirm only closes the dialog, while cancel opens the app's system settings page, from
     * which onStart rechecks access on return.
     */
    private BasePermissionSelectDialog.PermissionSelectListener permissionListener = new BasePermissionSelectDialog.PermissionSelectListener() {
        @Override
        public void onConfirm() {
            if (permissionDialog.isAdded()) {
                removePermissionDialog();
            }
        }

        @Override
        public void onCancel() {
            Navigator.openAppSettings(WelcomeActivity.this);
        }
    };

    /**
     * The dialog is added under this activity's simple class name as its tag, and the commit
     * tolerates state loss like the removal above.
     */
    private void showPermissionDialog() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(permissionDialog, getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void showHome() {
        if (checkPlayServices(true)) {
            LOG.debug("onAutoLoginSuccess()");
            startDispatch();
            if(autoLoginHandled) {
                if (TextUtils.isEmpty(pushSource)) {
                    AnalyticsEventLogger.getInstance().trackEventWithTwoParams("APP_START",
                            "login_status", "true", "method", "manual_login");
                    AnalyticsTracker.getInstance().logEventWithTwoParams("APP_START",
                            "login_status", "true", "method", "manual_login");
                } else {
                    AnalyticsEventLogger.getInstance().trackEventWithTwoParams("APP_START",
                            "login_status", "true", "method", "notification");
                    AnalyticsTracker.getInstance().logEventWithTwoParams("APP_START",
                            "login_status", "true", "method", "notification");
                }
                autoLoginHandled = false;
            }
        }
    }

    /**
     * The dispatcher's onStart marks chat as pending for onResume. Its result opens the main
     * screen when dispatch failed and finishes this activity either way.
     */
    private void startDispatch() {
        IntentDispatcher.dispatchActivity(this, getIntent(), new IntentDispatcher.DispatchCallback() {
            @Override
            public void onResult(boolean success) {
                if(!success) {
                    Navigator.openMain(WelcomeActivity.this);
                }
                finish();
            }

            @Override
            public void onStart() {
                pendingGoToChat = true;
            }
        });
    }

    private void goToChat() {
        Navigator.openMainTarget(WelcomeActivity.this, "GO_TO_CHAT");
        finish();
    }

    @Override
    public void showLogin() {
        if (checkPlayServices(true)) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Navigator.openLogin(WelcomeActivity.this);
                    finish();
                    if (TextUtils.isEmpty(pushSource)) {
                        AnalyticsEventLogger.getInstance().trackEventWithTwoParams("APP_START",
                                "login_status", "false", "method", "manual_login");
                        AnalyticsTracker.getInstance().logEventWithTwoParams("APP_START",
                                "login_status", "false", "method", "manual_login");
                    } else {
                        AnalyticsEventLogger.getInstance().trackEventWithTwoParams("APP_START",
                                "login_status", "false", "method", "notification");
                        AnalyticsTracker.getInstance().logEventWithTwoParams("APP_START",
                                "login_status", "false", "method", "notification");
                    }
                }
            }, 1000L);
        }
    }

}
