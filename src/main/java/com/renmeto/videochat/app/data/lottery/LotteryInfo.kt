/*
 * Holds the lucky wheel's spin cost, free-spin count and prizes, and derives free-spin state by
 * comparing the expiry against server Unix seconds.
 */
package com.renmeto.videochat.app.data.lottery

import com.google.gson.annotations.SerializedName
import app.util.TimeUtils

/**
 * 幸运转盘信息
 */
data class LotteryInfo(
    // 免费转倒计时
    @SerializedName("free_countdown_expire")
    var freeCountdownExpire: Long = 0,
    @SerializedName("once_cost_coin")
    var onceCostCoin: Int = 0,
    @SerializedName("can_free_num")
    var canFreeNum: Int = 0,

    @SerializedName("prize_list")
    var prizeList: List<Prize> = ArrayList()
) {
    // 免费转剩余倒计时
    fun freeCountdownInFuture() = freeCountdownExpire - TimeUtils.getServerUnixSeconds()

    // 是否有免费转次数
    fun isFree(): Boolean {
        // A zero or negative count means no free spin.
        return canFreeNum > 0
    }

    // 有免费转次数，但是还在倒计时
    fun isFreeCountdown(): Boolean {
        // Example: expiry 1000 at server time 990 leaves 10 seconds, so true.
        return isFree() && freeCountdownInFuture() > 0
    }

    // 免费转次数未消耗
    fun hasUnusedFree(): Boolean {
        // At exactly the expiry second the remainder is 0, so this is true and isFreeCountdown is
        // false.
        return isFree() && freeCountdownInFuture() <= 0
    }

}
