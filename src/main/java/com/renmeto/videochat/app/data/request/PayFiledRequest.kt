/*
 * Sends method, which is "native" by default, and an order_id that Gson omits when it is null.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class PayFiledRequest(@field:SerializedName("method") var method: String = "native",
                      @field:SerializedName("order_id") var orderId: String? = null
) : BaseRequest()
