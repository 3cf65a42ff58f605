package app.webview;

import com.bytedance.applog.util.WebViewJsUtil;
import com.tencent.smtt.sdk.ValueCallback;

// Holds an AppLog JS callback as a Tencent ValueCallback
public final class JsCallbackAdapter implements ValueCallback {

    /**
     * Public and final so holders can read back the wrapped callback unchanged.
     */
    public final WebViewJsUtil.b_2 callback;

    public JsCallbackAdapter(WebViewJsUtil.b_2 callback) {
        this.callback = callback;
    }

}
