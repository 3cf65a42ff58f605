// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): the native ad
// loader.
package com.anythink.nativead.api;

public class ATNative {
}
