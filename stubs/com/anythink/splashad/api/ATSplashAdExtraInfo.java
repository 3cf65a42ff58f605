// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): how a splash ad
// was dismissed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
