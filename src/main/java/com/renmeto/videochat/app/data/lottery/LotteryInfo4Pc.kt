package com.renmeto.videochat.app.data.lottery

import com.google.gson.annotations.SerializedName

/**
 * PC幸运转信息接口返回的
 */
data class LotteryInfo4Pc(
    @SerializedName("enable")
    var enable: Boolean = false,
    @SerializedName("initial_play_count")
    var initialPlayCount: Int = 1000,
    @SerializedName("prize_list")
    var prizeList: List<Prize> = emptyList()
)
