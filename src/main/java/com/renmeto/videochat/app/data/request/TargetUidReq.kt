/*
 * Sends one target_uid; Gson reads the private field by reflection, so it is still serialized.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class TargetUidReq (
        // 目标用户
        @field:SerializedName("target_uid")
        private val targetUid: Long
) : BaseRequest()
