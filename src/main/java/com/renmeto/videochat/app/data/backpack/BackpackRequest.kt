/*
 * Request body that adds a Gson-serialized ticket_type to the base fields; 0 matches
 * BackpackConstant.TYPE_ALL.
 */
package com.renmeto.videochat.app.data.backpack

import com.renmeto.videochat.app.data.request.BaseRequest

import com.google.gson.annotations.SerializedName

/**
 * Description：背包信息处理request
 */
class BackpackRequest : BaseRequest(){
    @SerializedName("ticket_type")
    var ticketType: Int = 0  //券类型
}
