/*
 * Request model extending BaseRequest with one own field, the target user id serialized as
 * target_uid.
 */
package com.renmeto.videochat.app.data.evaluation

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

data class FetchPCEvaluateLabelsReq(
    @SerializedName("target_uid")
    var targetUid: String = ""
) : BaseRequest()
