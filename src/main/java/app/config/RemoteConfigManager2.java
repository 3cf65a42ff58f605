/*
 * Lazily created wrapper around Firebase Remote Config that sets a minimum fetch interval and XML
 * defaults, starts one fetchAndActivate, and exposes typed getters for named keys. Getters read
 * whatever values are active when they are called, so they can return defaults or earlier values
 * until the fetch activates. Some getters multiply the stored number by 1000 (a stored 5 becomes
 * 5000), others return it raw, and most switch getters count only a value of exactly 1 as enabled.
 */
package app.config;

import androidx.annotation.NonNull;

import com.renmeto.videochat.lite.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.config4.BooleanConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteConfigManager2 {
    private static final Logger log = LoggerFactory.getLogger(RemoteConfigManager2.class);
    private FirebaseRemoteConfig remoteConfig;
    private static RemoteConfigManager2 instance;
    /**
     * 3600 seconds gives a minimum gap of one hour between fetches unless the DEBUG flag lowers
     * it.
     */
    private long fetchIntervalSeconds = 3600;

    /**
     * None of the three asynchronous calls here is awaited; the constructor returns while
     * settings, defaults and the fetch are still pending.
     */
    private RemoteConfigManager2() {
        // Get Remote Config instance.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Set the minimum fetch interval; a short one when the flag is set.
        long fetchInterval = BooleanConstants.DEBUG.booleanValue() ? 60 : fetchIntervalSeconds;
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchInterval)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Set default Remote Config parameter values.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // The outcome is only logged; nothing waits for activation, and a failed fetch leaves
        // earlier values in effect.
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            log.debug("fetch remote config succeed");
                        } else {
                            log.error("fetch remote config failed");
                        }
                    }
                });
    }

    /**
     * A stored 30 is returned as 30000.
     */
    public long getMatchExitTime() {
        return remoteConfig.getLong("match_exit_time_config") * 1000L;
    }

    public long getStage3WaitingTime() {
        return remoteConfig.getLong("stage3_waiting_time") * 1000L;
    }

    public boolean isTranslationVideoMode() {
        // Only the exact, case-sensitive string "on" enables the mode; "ON" or any other value
        // counts as off.
        return remoteConfig.getString("translation_video_mode").equals("on");
    }

    /**
     * Created on the first call and reused afterwards; the first call also triggers the fetch.
     */
    public static RemoteConfigManager2 getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager2();
        }
        return instance;
    }

    public boolean isZendeskHelpCenterEnabled() {
        // Exactly 1 enables the switch; 0, 2 or any other value leaves it off.
        return remoteConfig.getLong("zendesk_help_center_switch") == 1;
    }

    public boolean isChatTpProfileEnabled() {
        return remoteConfig.getLong("chat_tp_profile_switch") == 1;
    }

    public boolean isConvoQuickReplyEnabled() {
        return remoteConfig.getLong("convo_quick_reply_switch") == 1;
    }

    public boolean isLimitDiscountPopupEnabled() {
        return remoteConfig.getLong("limit_discount_popup_ui_switch") == 1;
    }


    public long getMaxAutoSkipTimes() {
        return remoteConfig.getLong("max_auto_skip_times");
    }
    public long getRetentionPopupTimes() {
        return remoteConfig.getLong("retention_popup_times");
    }

    public long getFreeMsgCount() {
        return remoteConfig.getLong("free_msg_count");
    }

    public long getPcCommodityEntrance() {
        return remoteConfig.getLong("pc_commodity_entrance");
    }

    public long getMatchCommodityEntrance() {
        return remoteConfig.getLong("match_commodity_entrance");
    }

    public long getStrongReminder() {
        return remoteConfig.getLong("strong_reminder");
    }

    public long getRvcAutomaticPc() {
        return remoteConfig.getLong("rvc_automatic_pc");
    }

    public long getMatchAcceptPagePhotoClarity() {
        return remoteConfig.getLong("match_accpet_page_photo_clarity");
    }

    public boolean isMatchCommodityEntranceEnabled() {
        return remoteConfig.getLong("match_commodity_entrance_switch") == 1;
    }

    public long getMatchNextContinuousTimes() {
        return remoteConfig.getLong("match_next_continuous_times");
    }

    public long getSwipeCardPreloading() {
        return remoteConfig.getLong("swipe_card_preloading");
    }

    public boolean isHalfScreenStorePopupEnabled() {
        return remoteConfig.getLong("half_screen_store_popup_switch") == 1;
    }

    public long getHalfScreenStorePopupTiming() {
        return remoteConfig.getLong("half_screen_store_popup_timing");
    }

    public long getMatchMaxWaitTime() {
        return remoteConfig.getLong("match_max_wait_time") * 1000L;
    }

    /**
     * Unlike the switch getters, this returns the raw number rather than comparing it with 1.
     */
    public long getRvcPurchasePopupSwitch() {
        return remoteConfig.getLong("rvc_purchase_popup_switch");
    }

    public long getPcGuideAutoSkipTime() {
        return remoteConfig.getLong("pc_guide_auto_skip_time") * 1000L;
    }

    public long getPcWaitingCountdown() {
        return remoteConfig.getLong("pc_waiting_countdown");
    }

    public long getPcWaitingDuration() {
        return remoteConfig.getLong("pc_waiting_duration") * 1000L;
    }

    public long getSwipeCardReloadInterval() {
        return remoteConfig.getLong("swipe_card_reload_interval");
    }

    public long getRateAlertPopupVideoTime() {
        return remoteConfig.getLong("rate_alert_popup_video_time");
    }

    public long getRvcRoomContinueTime() {
        return remoteConfig.getLong("rvc_room_continue_time");
    }

    public long getPcUnavailableDuration() {
        return remoteConfig.getLong("pc_unavailable_duration");
    }

    public long getRvcToPcCheck() {
        return remoteConfig.getLong("rvc_to_pc_check");
    }


    public int getAdsSplashColdTimeout() {
        // The product is cast to int, so a stored 3 gives 3000, while a product above
        // Integer.MAX_VALUE wraps on the cast.
        return (int) (remoteConfig.getLong("ads_splash_cold_timeout") * 1000L);
    }

    public int getAdsSplashHotTimeout() {
        return (int) (remoteConfig.getLong("ads_splash_hot_timeout") * 1000L);
    }

    public long getAgoraMaxConnectTime() {
        // A stored 10 is returned as 10000.
        return remoteConfig.getLong("agora_max_connect_time") * 1000L;
    }

    public long getExposureDurationAdjust() {
        return remoteConfig.getLong("exposure_duration_adjust");
    }

    public long getAdsNoticeCheckDuration() {
        return remoteConfig.getLong("ads_notice_check_duration") * 1000L;
    }

    public boolean isAdsMatchOverFirst() {
        // Read as a boolean value, unlike the other switch getters that compare a long with 1.
        return remoteConfig.getBoolean("ads_match_over_first_switch");
    }
}
