package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

//分辨率
data class Resolution(@c("h") val h: Int, @c("w") val w: Int)
