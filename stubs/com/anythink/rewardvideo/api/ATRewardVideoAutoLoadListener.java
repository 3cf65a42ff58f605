// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): auto-loaded
// rewarded videos' load results.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
