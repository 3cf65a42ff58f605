package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The target id is a String here, while most requests use Long.
 */
data class SetFirstTalentRequest(
        @field:JsonFieldName("target_uid")
        var targetId: String = "" //主播Id
) : BaseRequest()
