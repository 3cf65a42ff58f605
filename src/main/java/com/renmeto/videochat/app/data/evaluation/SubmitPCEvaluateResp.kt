package com.renmeto.videochat.app.data.evaluation

import sa.c

/**
 * Holds only userTotalCoin, which stays 0 unless a value is assigned.
 */
data class SubmitPCEvaluateResp(
    @c("user_total_coin")
    var userTotalCoin: Int = 0

)
