package com.renmeto.videochat.app.data.lottery

import com.google.gson.annotations.SerializedName as c

/**
 * PC幸运转信息接口返回的
 */
data class LotteryInfo4Pc(
    @c("enable")
    var enable: Boolean = false,
    @c("initial_play_count")
    var initialPlayCount: Int = 1000,
    @c("prize_list")
    var prizeList: List<Prize> = emptyList()
)
