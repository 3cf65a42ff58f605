package com.renmeto.videochat.app.data.backpack

/**
 * Description：背包常量
 */
object BackpackConstant {
    /**
     * Zero selects every category; the concrete categories below run from 1 to 7.
     */
    const val TYPE_ALL = 0      //全部，包括下面7类

    /**
     * backpack categories
     */
    const val TYPE_PC_COUPON = 1    //PC券
    const val TYPE_CHARGE_COUPON = 2    //充值券
    const val TYPE_GIFT_COUPON = 3      //礼物券
    const val TYPE_PRIME = 4            //prime
    const val TYPE_USER_FRAME = 5       //用户边框
    const val TYPE_CHAT_BUBBLE = 6      //chat气泡
    const val TYPE_UNLIMITED_MATCH = 7  //无限匹配

    /**
     * backpack status
     */
    const val STATUS_UNUSED = 1         //暂未使用
    /**
     * Statuses start at 1, so 0 is not a valid status.
     */
    const val STATUS_USED = 2           //已使用
    const val STATUS_EXPIRED = 3        //已过期
    const val STATUS_DISABLED = 4        //已失效
}
