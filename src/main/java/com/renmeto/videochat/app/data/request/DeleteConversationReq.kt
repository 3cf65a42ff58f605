package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * target_uid is required at construction and cannot change afterwards.
 */
class DeleteConversationReq(
        @field:JsonFieldName("target_uid")
        val targetUid: Long
) : BaseRequest()
