package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * needSendMsg is keyed pc_end_allow, so the property and key names differ.
 */
data class EndVideoChatResponse(
    @c("pc_end_allow")
    var needSendMsg: Boolean,
) : BaseResponse()
