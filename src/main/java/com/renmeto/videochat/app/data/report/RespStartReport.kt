/*
 * Report response whose status flag comes from the JSON key "status" and starts as true.
 */
package com.renmeto.videochat.app.data.report

import com.google.gson.annotations.SerializedName

data class RespStartReport(@SerializedName("status") var status: Boolean = true)
