/*
 * Request body naming one gift to buy by id, extending the shared request base.
 */
package com.renmeto.videochat.app.data.gift

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

data class BuyGiftReq(
    @SerializedName("gift_id")
    var giftId: Int = 0
) : BaseRequest()
