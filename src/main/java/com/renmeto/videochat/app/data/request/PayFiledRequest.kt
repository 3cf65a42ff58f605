package com.renmeto.videochat.app.data.request

import json.JsonFieldName

/**
 * method defaults to native, and orderId stays null unless given.
 */
class PayFiledRequest(@field:JsonFieldName("method") var method: String = "native",
                      @field:JsonFieldName("order_id") var orderId: String? = null
) : BaseRequest()
