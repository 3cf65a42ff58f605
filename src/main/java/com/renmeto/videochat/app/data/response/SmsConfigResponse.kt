package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * clientAccessToken has no default, so it must always be supplied.
 */
data class SmsConfigResponse(
  @c("client_access_token")
  val clientAccessToken: String
)
