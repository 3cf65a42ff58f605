/*
 * Turns a Google Play product query result into a bridge reply: code "1" for no products or an
 * error, otherwise code "0" with JSON that maps each productId to its constructOriginJson() value.
 */
package app.webbridge

import app.callback.FetchCallback
import app.util.GsonUtils
import bridge.BaseBridge
import com.renmeto.videochat.app.data.ProductDetailsWrapper
import result.BridgeResult

class GooglePriceCallback(private val callback: BaseBridge.Callback?) : FetchCallback<List<ProductDetailsWrapper>> {

    override fun onFetched(data: List<ProductDetailsWrapper>?) {
        if (data.isNullOrEmpty()) {
            callback?.respond(BridgeResult("1", "", ""))
            return
        }
        HashMap<String, Any?>().apply {
            // Products that share an id collapse to one entry, and the later one wins.
            data.forEach { this[it.productId] = it.constructOriginJson() }
        }.also {
            callback?.respond(BridgeResult("0", "", GsonUtils.toJson(it)))
        }
    }

    override fun onError(rawError: String?) {
        callback?.respond(BridgeResult("1", rawError ?: "", ""))
    }
}
