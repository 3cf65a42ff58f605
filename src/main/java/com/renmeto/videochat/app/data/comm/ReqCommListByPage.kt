/*
 * Paged list request where page defaults to 0 and pageSize defaults to 20 items.
 */
package com.renmeto.videochat.app.data.comm

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

data class ReqCommListByPage(
    @SerializedName("page") var page: Int = 0,
    @SerializedName("pageSize") var pageSize: Int = 20
) :
    BaseRequest()
