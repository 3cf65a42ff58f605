/*
 * Request body that carries the target user IDs and the names of the fields to return. Gson
 * serializes both under the keys target_uids and fields.
 */
package com.renmeto.videochat.app.data.sayhi

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

data class ReqListCheckPCGStatus(
    /**
     * 目标用户列表
     */
    @SerializedName("target_uids")
    var targetUids: List<Long> = mutableListOf(),

    /**
     * 需要返回的字段
     */
    @SerializedName("fields")
    var fields: List<String> = mutableListOf(),

    ) : BaseRequest()
