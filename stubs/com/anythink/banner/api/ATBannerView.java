// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): a banner, a
// plain frame. loadAd loads it and shows it, each callback posted on the main looper.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ATBannerListener listener;
    private String placementId;
    private String scenario;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATAdInfo info = new ATAdInfo(placementId, scenario);
        main.post(() -> {
            if (listener != null) listener.onBannerLoaded();
        });
        main.post(() -> {
            if (listener != null) listener.onBannerShow(info);
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
