package com.renmeto.videochat.app.data.lottery

import com.google.gson.annotations.SerializedName as c

/**
 * 转盘返回
 */
data class DoLotteryResp(
    @c("coin_total")
    var coinTotal: Int = 0,
    @c("score_total")
    var scoreTotal: Int = 0,

    // 免费转倒计时
    @c("free_countdown_expire")
    var freeCountdownExpire: Long = 0,

    @c("once_cost_coin")
    var onceCostCoin: Int = 0,
    @c("can_free_num")
    var canFreeNum: Int = 0,

    @c("gems_type")
    var gemsType: String = "",

    // 转盘奖品
    @c("prize")
    var prize: Prize,
    @c("pc_game_once_second")
    var pcGameOnceSecond: Int = 0
)
