package com.renmeto.videochat.app.data.evaluation

import com.google.gson.annotations.SerializedName as c

/**
 * labels may be null. rewardCoin defaults to 0, so a no-argument instance exists.
 */
data class EvaluateOpt(
    @c("group_labels")
    var labels: EvaluateLabel? = null,
    @c("reward_coin")
    var rewardCoin: Int = 0
)
