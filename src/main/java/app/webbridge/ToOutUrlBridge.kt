/*
 * Opens a URL from the page through Navigator.openUrl, using the web view's context, and replies
 * "0".
 */
package app.webbridge

import app.util.Navigator
import bridge.BaseBridge
import app.util.TaskScheduler
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

class ToOutUrlBridge : BaseBridge() {

    override fun name(): String = "toOutUrl"

    override fun paramsClass(): Class<out BaseParams> = UrlParams::class.java

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        TaskScheduler.execute { openOutUrl(jsBridge, params, callback) }
    }

    private fun openOutUrl(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        // The context check runs first, so with no web view the call returns with no reply before
        // the payload is read.
        val context = jsBridge?.context ?: return
        if (params == null || params !is UrlParams) {
            return
        }
        Navigator.openUrl(context, params.url)
        callback?.respond(BridgeResult("0", "", ""))
    }
}
