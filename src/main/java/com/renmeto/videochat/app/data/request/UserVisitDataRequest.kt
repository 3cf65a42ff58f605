package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as c

/**
 * targetId is a String here, while UnlockTalentConvReq types target_uid as Long.
 */
data class UserVisitDataRequest(
    @c("target_uid")
    var targetId: String = "",
) : BaseRequest()
