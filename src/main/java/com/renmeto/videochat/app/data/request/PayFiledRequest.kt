package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * method defaults to native, and orderId stays null unless given.
 */
class PayFiledRequest(@field:JsonFieldName("method") var method: String = "native",
                      @field:JsonFieldName("order_id") var orderId: String? = null
) : BaseRequest()
