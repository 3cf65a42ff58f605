package com.renmeto.videochat.app.data.lottery

import com.google.gson.annotations.SerializedName as c

/**
 * 幸运转盘入口
 */
data class LotteryEnter(
    @c("icon")
    var iconUrl: String = "",

    // 是否显示免费转Tips
    @c("icon_tips")
    var iconTips: Boolean = false
)
