/*
 * Builds and configures a web view with bridges, and pushes messages into it. createWebView gets a
 * view from WebViewProvider wired to a BridgeProvider, makes it transparent, installs
 * JsWebViewClient and applies the settings, and sendMessage later dispatches text to such a view.
 */
package app.webbridge

import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.util.DebugFlags
import message.DispatchMessage
import provider.WebViewProvider
import webview.BridgeWebView

object WebViewFactory {

    fun createWebView(activity: FragmentActivity, type: String): WebView? {
        // A failure while creating the view, or a null result, makes the method return null, so
        // callers must handle a missing web view.
        val webView = try {
            WebViewProvider.getInstance().create(activity, BridgeProvider(type, activity))
        } catch (e: Throwable) {
            return null
        }
        if (webView == null) {
            return null
        }
        webView.setBackgroundColor(0)
        webView.background?.alpha = 0
        webView.webChromeClient = WebChromeClient()
        // This switch is static and applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(DebugFlags.DEBUG_MODE)
        webView.webViewClient = JsWebViewClient()
        webView.settings?.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            allowFileAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(true)
            defaultTextEncodingName = "UTF-8"
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            builtInZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
        }
        return webView
    }

    fun sendMessage(webView: WebView?, msgParameter: String) {
        // Views not attached to a parent are skipped, and only a BridgeWebView gets the
        // "imMsgWebDispatch" message; other WebView types are ignored.
        if (webView == null || webView.parent == null) {
            return
        }
        if (webView is BridgeWebView) {
            webView.dispatch(DispatchMessage("imMsgWebDispatch", msgParameter))
        }
    }
}
