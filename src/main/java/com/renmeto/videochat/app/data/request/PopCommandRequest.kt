/*
 * Sends only token, pop_id and dev_secret, since it extends no BaseRequest and declares no other
 * fields.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class PopCommandRequest (
        @field:SerializedName("token")
        var token: String,
        @field:SerializedName("pop_id")
        var popId: String,
        @field:SerializedName("dev_secret")
        var devSecret: String? = "YOUR_DEV_SECRET"
)
