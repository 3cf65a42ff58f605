// Stand-in for the AnyThink ads SDK (com.anythink, not served; ads need its cloud): the native ad
// view a layout names.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

public class ATNativeView extends ATNativeAdView {
    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
