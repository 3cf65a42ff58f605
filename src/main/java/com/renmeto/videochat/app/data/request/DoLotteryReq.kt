package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

/**
 * type has no SerializedName annotation, unlike target_uid beside it.
 */
data class DoLotteryReq(
        var type: String,
        @field:SerializedName("target_uid")
        var targetUid: Long = 0
) : BaseRequest()
