package com.renmeto.videochat.app.data.evaluation

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName as c

/**
 * score defaults to 5. Each new instance gets its own empty LabelIds list, because the default is
 * evaluated on every construction.
 */
data class SubmitPCEvaluateReq(
    @c("target_uid")
    var targetUid: String = "",
    @c("score")
    var score: Int = 5,
    @c("labels")
    var LabelIds: MutableList<Int> = arrayListOf()
) : BaseRequest()
