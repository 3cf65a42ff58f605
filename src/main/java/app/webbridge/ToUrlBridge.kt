/*
 * Hands a URL from the page to WebLauncher.open and replies "0"; unlike ToOutUrlBridge it needs no
 * web view context.
 */
package app.webbridge

import bridge.BaseBridge
import app.util.TaskScheduler
import com.renmeto.videochat.app.mvp.webview.WebLauncher
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

class ToUrlBridge : BaseBridge() {

    override fun name(): String = "toUrl"

    override fun paramsClass(): Class<out BaseParams> = UrlParams::class.java

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        TaskScheduler.execute { openUrl(params, callback) }
    }

    private fun openUrl(params: BaseParams?, callback: Callback?) {
        // A missing or mistyped payload returns with no reply, so the page's callback never fires.
        if (params == null || params !is UrlParams) {
            return
        }
        WebLauncher.open(params.url)
        callback?.respond(BridgeResult("0", "", ""))
    }
}
