/*
 * Response that reads gems_total into moneyTotal, which stays 0 when the key is absent.
 */
package com.renmeto.videochat.app.data.ban

import com.google.gson.annotations.SerializedName

data class RespPornBanUnlock(
    @SerializedName("gems_total")
    var moneyTotal: Int = 0
)
