package com.renmeto.videochat.app.data.ban

import sa.c

/**
 * Serialized as gems_total but held as moneyTotal; starts at 0.
 */
data class RespPornBanUnlock(
    @c("gems_total")
    var moneyTotal: Int = 0
)
