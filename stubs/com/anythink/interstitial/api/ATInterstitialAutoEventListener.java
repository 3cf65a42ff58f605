// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): an interstitial's
// play events.
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialAutoEventListener {
    void onInterstitialAdShow(ATAdInfo info);

    void onInterstitialAdClicked(ATAdInfo info);

    void onInterstitialAdVideoStart(ATAdInfo info);

    void onInterstitialAdVideoEnd(ATAdInfo info);

    void onInterstitialAdVideoError(AdError error);

    void onInterstitialAdClose(ATAdInfo info);
}
