// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): a loaded native
// ad.
package com.anythink.nativead.api;

public class NativeAd {
    public void setNativeEventListener(Object listener) {
    }

    public void setDislikeCallbackListener(Object listener) {
    }

    public void destory() {
    }
}
