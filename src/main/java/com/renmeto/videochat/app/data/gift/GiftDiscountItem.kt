/*
 * Gson-mapped discount state for one gift, holding its current discount price and discount
 * quantity, both defaulting to zero.
 */
package com.renmeto.videochat.app.data.gift

import com.google.gson.annotations.SerializedName

data class GiftDiscountItem(
    /**
     * 当前礼物折扣价格
     */
    @SerializedName("discount_price")
    var discountPrice: Int = 0,

    /**
     * 当前礼物折扣数量
     */
    @SerializedName("discount_number")
    var discountNumber: Int = 0
)
