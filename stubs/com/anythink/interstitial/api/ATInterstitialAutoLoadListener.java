// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): auto-loaded
// interstitials' load results.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
