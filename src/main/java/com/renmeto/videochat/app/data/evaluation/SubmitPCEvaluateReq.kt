/*
 * Request model extending BaseRequest that sends a target uid, a score defaulting to 5 and label
 * ids serialized as labels.
 */
package com.renmeto.videochat.app.data.evaluation

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

data class SubmitPCEvaluateReq(
    @SerializedName("target_uid")
    var targetUid: String = "",
    @SerializedName("score")
    var score: Int = 5,
    @SerializedName("labels")
    var LabelIds: MutableList<Int> = arrayListOf()
) : BaseRequest()
