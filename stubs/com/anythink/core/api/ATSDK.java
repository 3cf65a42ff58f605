// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): the SDK's
// settings; the consent level is only logged, as no data is uploaded.
package com.anythink.core.api;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ATSDK {
    private static final Logger log = LoggerFactory.getLogger(ATSDK.class);

    private ATSDK() {
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        log.info("AnyThink GDPR upload level {}", level);
    }
}
