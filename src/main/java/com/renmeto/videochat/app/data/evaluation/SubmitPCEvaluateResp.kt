/*
 * Response model holding the user's coin total, zero unless the JSON sets it.
 */
package com.renmeto.videochat.app.data.evaluation

import com.google.gson.annotations.SerializedName

data class SubmitPCEvaluateResp(
    @SerializedName("user_total_coin")
    var userTotalCoin: Int = 0

)
