package provider

import androidx.fragment.app.FragmentActivity
import webview.BridgeHost
import webview.BridgeWebView

/** Makes the web views that offer a host's bridges to their page. */
class WebViewProvider private constructor() {

    /** Null when the host offers no bridges now. */
    fun create(activity: FragmentActivity, host: BridgeHost): BridgeWebView? =
        if (host.isEnabled()) BridgeWebView(activity, host) else null

    companion object {
        private val instance = WebViewProvider()

        @JvmStatic
        fun getInstance(): WebViewProvider = instance
    }
}
