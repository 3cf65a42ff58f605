/*
 * Reports a client event by eventId; setOrdId stores an order id in extra as a nested JSON string.
 */
package com.renmeto.videochat.app.data.request

import app.util.GsonUtils
import com.google.gson.annotations.SerializedName

class TriggerClientEventRequest : BaseRequest() {

    @field:SerializedName("event_id")
    var eventId: Int = 0

    @field:SerializedName("extra")
    var extra: String = ""

    /**
     * Each call overwrites extra with GsonUtils.toJson of a fresh ExtraParam that holds only
     * ordId, so the outer request sends extra as a string, not an object.
     */
    fun setOrdId(ordId: String) {
        val param = ExtraParam()
        param.orderId = ordId
        extra = GsonUtils.toJson(param)
    }

    inner class ExtraParam {
        @field:SerializedName("order_id")
        var orderId: String = ""
    }
}
