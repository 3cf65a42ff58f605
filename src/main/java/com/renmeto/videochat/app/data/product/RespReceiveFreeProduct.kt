package com.renmeto.videochat.app.data.product

import sa.c

/**
 * gemsTotal defaults to 0, so zero may also mean unset.
 */
data class RespReceiveFreeProduct(
    @c("gems_total") var gemsTotal: Int = 0
)
