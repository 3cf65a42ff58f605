package com.renmeto.videochat.app.data

import com.google.gson.annotations.SerializedName as c

/**
 * Built without arguments, gem is 0 and icon is empty.
 */
data class FreeProduct(
    @c("gems")
    var gem: Int = 0,
    @c("icon")
    var icon: String = ""
)
