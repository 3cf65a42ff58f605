/*
 * Request sending the target user id under target_uid, typed as a String.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

data class UserVisitDataRequest(
    @SerializedName("target_uid")
    var targetId: String = "",
) : BaseRequest()
