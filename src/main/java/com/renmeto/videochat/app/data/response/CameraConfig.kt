/*
 * Camera settings pairing an Int code_rate with a nested Resolution object.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class CameraConfig(
    @SerializedName("code_rate")
    val codeRate: Int,
    @SerializedName("resolution")
    val resolution: Resolution
)
