/*
 * Passes a URL from the page to DeepLinkHelper as a deep link and replies "0", without needing the
 * web view's context.
 */
package app.webbridge

import app.util.DeepLinkHelper
import bridge.BaseBridge
import app.util.TaskScheduler
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

class ToNativeUrlBridge : BaseBridge() {

    override fun name(): String = "toNativeUrl"

    override fun paramsClass(): Class<out BaseParams> = UrlParams::class.java

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        TaskScheduler.execute { openNativeUrl(params, callback) }
    }

    private fun openNativeUrl(params: BaseParams?, callback: Callback?) {
        // A missing or mistyped payload returns with no reply.
        if (params == null || params !is UrlParams) {
            return
        }
        DeepLinkHelper.handleDeepLink(params.url)
        callback?.respond(BridgeResult("0", "", ""))
    }
}
