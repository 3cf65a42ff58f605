package com.renmeto.videochat.app.data.response

import sa.c

/**
 * list has no default value, so every instance must be given one.
 */
data class BasicUserListResp(
    @c("list")
    val list: List<BasicUserResp>
)
