/*
 * Response that exposes the pc_end_allow flag under the name needSendMsg.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class EndVideoChatResponse(
    @SerializedName("pc_end_allow")
    var needSendMsg: Boolean,
) : BaseResponse()
