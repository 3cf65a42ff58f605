package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * target_uid is a String here, and both fields default to null.
 */
class TalentStartV2Request(
        @field:JsonFieldName("action")
        var action: String? = null,
        @field:JsonFieldName("target_uid")
        var targetUid: String? = null
) : BaseRequest()
