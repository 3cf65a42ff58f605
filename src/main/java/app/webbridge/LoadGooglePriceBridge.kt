/*
 * Looks up Google Play prices for the product ids the page sends, and the reply is built by the
 * GooglePriceCallback handed to queryProducts.
 */
package app.webbridge

import app.util.TaskScheduler
import bridge.BaseBridge
import message.BaseParams
import payment.googleplay.GooglePlayPurchaseHelper
import result.BridgeResult
import webview.BridgeWebView

class LoadGooglePriceBridge : BaseBridge() {

    override fun name(): String {
        return "loadGooglePrice"
    }

    override fun paramsClass(): Class<out BaseParams> {
        return GooglePriceParams::class.java
    }

    override fun handle(jsBridge: BridgeWebView?, params: BaseParams?, callback: Callback?) {
        TaskScheduler.execute { loadPrices(params, callback) }
    }

    private fun loadPrices(params: BaseParams?, callback: Callback?) {
        // A null or mistyped payload ends the call with no reply.
        params ?: return
        if (params !is GooglePriceParams) {
            return
        }
        // A null or empty id array answers "1" without querying.
        if (params.productIds == null || params.productIds.size == 0) {
            callback?.respond(BridgeResult("1", "", ""))
            return
        }
        GooglePlayPurchaseHelper.getInstance().queryProducts(params.subs, GooglePriceCallback(callback), *params.productIds)
    }
}
