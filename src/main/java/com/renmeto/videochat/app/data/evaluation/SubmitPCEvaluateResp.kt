package com.renmeto.videochat.app.data.evaluation

import com.google.gson.annotations.SerializedName as c

/**
 * Holds only userTotalCoin, which stays 0 unless a value is assigned.
 */
data class SubmitPCEvaluateResp(
    @c("user_total_coin")
    var userTotalCoin: Int = 0

)
