/*
 * Groups a control price, the user's paid amount and a display flag.
 */
package com.renmeto.videochat.app.data

data class WaterFallShowInfo(
    /**
     * 控制价格
     */
    var controlPrice: Int,
    /**
     * 用户的支付金额
     */
    var userPayAmount: Float,
    /**
     * 是否进行展示
     */
    var showStatus: Boolean
)
