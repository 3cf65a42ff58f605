package com.renmeto.videochat.app.data.lottery

import com.google.gson.annotations.SerializedName

/**
 * 转盘返回
 */
data class DoLotteryResp(
    @SerializedName("coin_total")
    var coinTotal: Int = 0,
    @SerializedName("score_total")
    var scoreTotal: Int = 0,

    // 免费转倒计时
    @SerializedName("free_countdown_expire")
    var freeCountdownExpire: Long = 0,

    @SerializedName("once_cost_coin")
    var onceCostCoin: Int = 0,
    @SerializedName("can_free_num")
    var canFreeNum: Int = 0,

    @SerializedName("gems_type")
    var gemsType: String = "",

    // 转盘奖品
    @SerializedName("prize")
    var prize: Prize,
    @SerializedName("pc_game_once_second")
    var pcGameOnceSecond: Int = 0
)
