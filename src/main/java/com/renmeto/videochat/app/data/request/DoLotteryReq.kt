package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * type has no JsonFieldName annotation, unlike target_uid beside it.
 */
data class DoLotteryReq(
        var type: String,
        @field:JsonFieldName("target_uid")
        var targetUid: Long = 0
) : BaseRequest()
