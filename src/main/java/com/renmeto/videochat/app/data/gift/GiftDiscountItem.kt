package com.renmeto.videochat.app.data.gift

import com.google.gson.annotations.SerializedName as c

/**
 * Stored per gift in GiftDiscountBought.giftDiscount; zero defaults look the same as unset.
 */
data class GiftDiscountItem(
    /**
     * 当前礼物折扣价格
     */
    @c("discount_price")
    var discountPrice: Int = 0,

    /**
     * 当前礼物折扣数量
     */
    @c("discount_number")
    var discountNumber: Int = 0
)
