package com.renmeto.videochat.app.data.response

import sa.c

//分辨率
data class Resolution(@c("w") val h: Int, @c("h") val w: Int)
