/*
 * Gson model pairing optional evaluation labels with a reward coin count, default zero.
 */
package com.renmeto.videochat.app.data.evaluation

import com.google.gson.annotations.SerializedName

data class EvaluateOpt(
    @SerializedName("group_labels")
    var labels: EvaluateLabel? = null,
    @SerializedName("reward_coin")
    var rewardCoin: Int = 0
)
