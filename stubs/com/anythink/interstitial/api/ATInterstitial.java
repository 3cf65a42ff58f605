// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): the interstitial
// ad; entering a scenario is only logged.
package com.anythink.interstitial.api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ATInterstitial {
    private static final Logger log = LoggerFactory.getLogger(ATInterstitial.class);

    public static void entryAdScenario(String placementId, String scenario) {
        log.debug("interstitial {} enters scenario {}", placementId, scenario);
    }
}
