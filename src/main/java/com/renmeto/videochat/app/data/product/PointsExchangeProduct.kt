package com.renmeto.videochat.app.data.product

import com.google.gson.annotations.SerializedName

/**
 * One item of the points store: spending [points] gives [num] coins. [status] 0 means the item
 * can't be exchanged now.
 */
data class PointsExchangeProduct(
    @SerializedName("id") var id: String = "",
    @SerializedName("points") var points: Int = 0,
    @SerializedName("num") var num: Int = 0,
    @SerializedName("status") var status: Int = 0,
    @SerializedName("subscript") var subscript: String? = null,
    @SerializedName("desc") var desc: String? = null,
    @SerializedName("dollar") var dollar: String? = null,
    @SerializedName("img") var img: String? = null
)
