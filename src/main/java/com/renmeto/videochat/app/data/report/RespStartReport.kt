package com.renmeto.videochat.app.data.report

import com.google.gson.annotations.SerializedName as c

/**
 * status defaults to true; only an explicit false makes it false.
 */
data class RespStartReport(@c("status") var status: Boolean = true)
