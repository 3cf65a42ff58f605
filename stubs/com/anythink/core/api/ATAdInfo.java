// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): which ad was
// shown, for the app's log.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String scenario;

    public ATAdInfo(String placementId, String scenario) {
        this.placementId = placementId;
        this.scenario = scenario;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", scenario=" + scenario + ", network=stand-in}";
    }
}
