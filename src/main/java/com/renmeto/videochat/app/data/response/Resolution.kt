package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

//分辨率
data class Resolution(@SerializedName("h") val h: Int, @SerializedName("w") val w: Int)
