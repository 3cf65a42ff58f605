/*
 * Gson model wrapping a single Long id, defaulting to zero.
 */
package com.renmeto.videochat.app.data.follow

import com.google.gson.annotations.SerializedName

data class ListFollowId (
    @SerializedName("id")
    var id: Long = 0
)
