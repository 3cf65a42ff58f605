/*
 * Gson-mapped result of a gift purchase: the quantity bought and the account's money total
 * afterwards.
 */
package com.renmeto.videochat.app.data.gift

import com.google.gson.annotations.SerializedName

data class BuyGiftResp(
    /**
     * 用户购买礼物数量
     */
    @SerializedName("gift_number")
    var giftBoughtNumber: Int = 0,

    /**
     * 购买后账户Money总量
     */
    @SerializedName("money")
    var money: Int = 0
)
