// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): auto-loaded
// interstitials. An ad is always ready; showing it plays it through at once: shown, video start and
// end, closed, each posted on the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitialAutoAd {
    public static boolean isAdReady(String placementId) {
        return true;
    }

    public static void show(Activity activity, String placementId, String scenario, ATInterstitialAutoEventListener listener) {
        ATAdInfo info = new ATAdInfo(placementId, scenario);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onInterstitialAdShow(info));
        main.post(() -> listener.onInterstitialAdVideoStart(info));
        main.post(() -> listener.onInterstitialAdVideoEnd(info));
        main.post(() -> listener.onInterstitialAdClose(info));
    }
}
