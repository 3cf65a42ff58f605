/*
 * Response whose porn_ban_info object stays null when the JSON omits it.
 */
package com.renmeto.videochat.app.data.ban

import com.google.gson.annotations.SerializedName

data class RespPornBanCheck(
    @SerializedName("porn_ban_info")
    var pornBanInfo: PornBanInfo?=null
)
