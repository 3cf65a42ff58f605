package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Unlike the other requests here, this class does not extend BaseRequest.
 */
class PopCommandRequest (
        @field:JsonFieldName("token")
        var token: String,
        @field:JsonFieldName("pop_id")
        var popId: String,
        @field:JsonFieldName("dev_secret")
        var devSecret: String? = "YOUR_DEV_SECRET"
)
