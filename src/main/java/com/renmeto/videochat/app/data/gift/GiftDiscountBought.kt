/*
 * Pairs bought counts with discount details in two mutable maps keyed by Int.
 */
package com.renmeto.videochat.app.data.gift

data class GiftDiscountBought(
    var giftBought: MutableMap<Int, Int> = mutableMapOf(),
    var giftDiscount: MutableMap<Int, GiftDiscountItem> = mutableMapOf()
)
