package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * list has no default value, so every instance must be given one.
 */
data class BasicUserListResp(
    @c("list")
    val list: List<BasicUserResp>
)
