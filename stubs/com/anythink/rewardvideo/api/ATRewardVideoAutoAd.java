// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): auto-loaded
// rewarded videos. An ad is always ready; showing it plays it through at once: play start, play
// end, the reward for watching it to the end, closed, each posted on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAutoAd {
    public static boolean isAdReady(String placementId) {
        return true;
    }

    public static void show(Activity activity, String placementId, String scenario, ATRewardVideoAutoEventListener listener) {
        ATAdInfo info = new ATAdInfo(placementId, scenario);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onRewardedVideoAdPlayStart(info));
        main.post(() -> listener.onRewardedVideoAdPlayEnd(info));
        main.post(() -> listener.onReward(info));
        main.post(() -> listener.onRewardedVideoAdClosed(info));
    }
}
