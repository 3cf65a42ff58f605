/*
 * Keeps navigation inside the same web view: shouldOverrideUrlLoading loads the requested URL
 * itself through Tracker.loadUrl and returns true, so the system does not handle it.
 */
package app.webbridge

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.applog.tracker.Tracker

class JsWebViewClient : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (view != null) {
            Tracker.loadUrl(view, request?.url.toString())
        }
        return true
    }
}
