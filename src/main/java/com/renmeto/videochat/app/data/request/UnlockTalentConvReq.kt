/*
 * Gson-serialized request carrying a target user id and an unlock type.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

data class UnlockTalentConvReq(
    @SerializedName("target_uid")
    var targetId: Long = 0L,
    @SerializedName("unlock_type")
    var unlockType: Int = 1,
): BaseRequest()
