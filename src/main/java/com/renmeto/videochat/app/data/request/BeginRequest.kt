/*
 * Pairs a room id with a target user id; Gson drops either field when it is null.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

data class BeginRequest(
        @field:SerializedName("room_id")
        var roomId: String?,
        @field:SerializedName("target_uid")
        var targetUid: Long?
) : BaseRequest()
