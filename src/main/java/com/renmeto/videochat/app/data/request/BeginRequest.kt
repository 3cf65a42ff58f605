package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Both fields are nullable with no defaults, so every caller passes them.
 */
data class BeginRequest(
        @field:JsonFieldName("room_id")
        var roomId: String?,
        @field:JsonFieldName("target_uid")
        var targetUid: Long?
) : BaseRequest()
