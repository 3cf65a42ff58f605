package com.renmeto.videochat.app.data.ban

import com.google.gson.annotations.SerializedName as c

/**
 * Defaults to null, meaning no ban info was given.
 */
data class RespPornBanCheck(
    @c("porn_ban_info")
    var pornBanInfo: PornBanInfo?=null
)
