/*
 * Response that maps the JSON key "gems_total" to gemsTotal, which starts at 0.
 */
package com.renmeto.videochat.app.data.product

import com.google.gson.annotations.SerializedName

data class RespReceiveFreeProduct(
    @SerializedName("gems_total") var gemsTotal: Int = 0
)
