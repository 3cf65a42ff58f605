/*
 * Opens the gift dialog for a target user when the page asks, then replies "0" at once without
 * waiting on the dialog.
 */
package app.webbridge

import app.util.Navigator
import bridge.BaseBridge
import app.util.TaskScheduler
import message.BaseParams
import result.BridgeResult
import webview.BridgeWebView

class ShowGiftPageBridge : BaseBridge() {
    override fun name(): String {
        return "showGiftPage"
    }

    override fun paramsClass(): Class<out BaseParams> {
        return GiftPageParams::class.java
    }

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        TaskScheduler.execute { openGiftPage(params, jsBridge, callback) }
    }

    private fun openGiftPage(params: BaseParams?, jsBridge: BridgeWebView?, callback: Callback?) {
        if (params == null || params !is GiftPageParams) {
            return
        }
        // context is null when jsBridge is null, and it is passed on as it is.
        val context = jsBridge?.context
        // targetUid must be a decimal number, because toLong throws otherwise.
        Navigator.openGiftDialog(
            context,
            params.targetUid.toLong(),
            params.successBack,
            params.source
        )
        callback?.respond(BridgeResult("0", "", ""))
    }
}
