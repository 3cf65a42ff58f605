/*
 * Sends client event notifications to the server as fire-and-forget requests. Each request carries
 * the stored session token, the event id and, when given, an order id, and its response goes to a
 * callback that ignores it.
 */
package app.config

import android.text.TextUtils
import app.util.ApiClient2
import com.renmeto.videochat.app.data.request.TriggerClientEventRequest
import com.renmeto.videochat.app.data.response.BaseResponse
import com.renmeto.videochat.app.data.response.HttpResponse

object ClientEventTrigger {
    var defaultEvent = 0x1
        private set

    @JvmField
    var eventTwo = 0x2

    @JvmField
    var eventThree = 0x3

    fun triggerEvent(event: Int) {
        triggerEventWithOrderId(event, "")
    }

    fun triggerEventWithOrderId(event: Int, orderId: String?) {
        val request = TriggerClientEventRequest()
        request.token = SessionManager.getInstance().storedToken
        request.eventId = event
        // Null and empty order ids are both skipped, so triggerEvent's empty string sends no order
        // id.
        if (!TextUtils.isEmpty(orderId)) {
            request.setOrdId(orderId!!)
        }
        ApiClient2.getApiService().triggerClientEvent(request).enqueue(ClientEventCallback())
    }

    class ClientEventCallback : ApiClient2.IgnoreResponseCallback<HttpResponse<BaseResponse>>()
}
