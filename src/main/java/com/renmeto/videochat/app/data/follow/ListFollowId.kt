package com.renmeto.videochat.app.data.follow

import com.google.gson.annotations.SerializedName as c

/**
 * id is a Long, so values beyond Int range are not truncated. It defaults to 0.
 */
data class ListFollowId (
    @c("id")
    var id: Long = 0
)
