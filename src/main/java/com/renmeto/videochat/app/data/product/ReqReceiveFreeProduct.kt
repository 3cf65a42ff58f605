/*
 * Request with a single timestamp field, written to JSON by Gson under the key "timestamp" and
 * starting at 0.
 */
package com.renmeto.videochat.app.data.product

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

data class ReqReceiveFreeProduct(
    @SerializedName("timestamp") var timestamp: Long = 0
) : BaseRequest()
