package com.renmeto.videochat.app.data.backpack

import com.renmeto.videochat.app.data.request.BaseRequest

import sa.c

/**
 * Description：背包信息处理request
 */
class BackpackRequest : BaseRequest(){
    /**
     * Serialized as ticket_type; the default 0 equals TYPE_ALL.
     */
    @c("ticket_type")
    var ticketType: Int = 0  //券类型
}
