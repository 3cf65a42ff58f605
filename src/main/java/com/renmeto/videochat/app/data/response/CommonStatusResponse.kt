package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

/** Answer that only says whether the asked action went through. */
data class CommonStatusResponse(
    @SerializedName("status") var status: Boolean? = null
)
