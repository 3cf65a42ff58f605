// Stand-in for the Mintegral ads SDK (com.mbridge.msdk, not served): its debug log, sent to slf4j.
package com.mbridge.msdk.foundation.tools;

import org.slf4j.LoggerFactory;

public final class LogUtil {
    public static void d(String tag, String message) {
        LoggerFactory.getLogger(tag).debug(message);
    }
}
