package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * codeRate is a plain Int; resolution is a nested Resolution object.
 */
data class CameraConfig(
    @c("code_rate")
    val codeRate: Int,
    @c("resolution")
    val resolution: Resolution
)
