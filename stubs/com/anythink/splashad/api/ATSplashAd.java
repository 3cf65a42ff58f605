// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): a splash ad.
// loadAd loads it in time (loaded, not timed out); show shows it and dismisses it at once. Each
// callback is posted on the main looper and goes to the listener set at that moment.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ATSplashAd {
    private static final Logger log = LoggerFactory.getLogger(ATSplashAd.class);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenario) {
        log.debug("splash {} enters scenario {}", placementId, scenario);
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(Object listener) {
    }

    public void setAdSourceStatusListener(Object listener) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        main.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container, String scenario) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, scenario);
        main.post(() -> {
            if (listener != null) listener.onAdShow(info);
        });
        main.post(() -> {
            if (listener != null) listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}
