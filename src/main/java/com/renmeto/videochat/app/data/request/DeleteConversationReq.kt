package com.renmeto.videochat.app.data.request

import json.JsonFieldName

/**
 * target_uid is required at construction and cannot change afterwards.
 */
class DeleteConversationReq(
        @field:JsonFieldName("target_uid")
        val targetUid: Long
) : BaseRequest()
