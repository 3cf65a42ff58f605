package com.renmeto.videochat.app.data.lottery

import com.google.gson.annotations.SerializedName

/**
 * 幸运转盘入口
 */
data class LotteryEnter(
    @SerializedName("icon")
    var iconUrl: String = "",

    // 是否显示免费转Tips
    @SerializedName("icon_tips")
    var iconTips: Boolean = false
)
