// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): the rewarded
// video ad; entering a scenario is only logged.
package com.anythink.rewardvideo.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ATRewardVideoAd {
    private static final Logger log = LoggerFactory.getLogger(ATRewardVideoAd.class);

    public static void entryAdScenario(String placementId, String scenario) {
        log.debug("reward video {} enters scenario {}", placementId, scenario);
    }
}
