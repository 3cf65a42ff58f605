/*
 * Pairs an id with a discount value, both defaulting to zero.
 */
package com.renmeto.videochat.app.data.lottery

data class Product4GiftPrize(
        var id: Int = 0,
        var discount: Int = 0
)
