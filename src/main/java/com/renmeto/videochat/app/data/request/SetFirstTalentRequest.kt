/*
 * Sends the target id as a JSON string under target_uid, empty by default.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

data class SetFirstTalentRequest(
        @field:SerializedName("target_uid")
        var targetId: String = "" //主播Id
) : BaseRequest()
