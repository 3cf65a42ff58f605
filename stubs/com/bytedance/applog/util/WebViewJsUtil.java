// Stand-in for ByteDance AppLog's web view bridge (com.bytedance.applog, not served): the JS
// callback type the app wraps. The nested name is the one the app's code uses.
package com.bytedance.applog.util;

public class WebViewJsUtil {
    public interface b_2 {
    }
}
