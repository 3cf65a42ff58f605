package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The field is private with no accessor, so nothing outside reads it.
 */
class TargetUidReq (
        // 目标用户
        @field:JsonFieldName("target_uid")
        private val targetUid: Long
) : BaseRequest()
