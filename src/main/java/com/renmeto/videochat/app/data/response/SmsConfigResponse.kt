/*
 * Wraps the single client_access_token string read from JSON.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class SmsConfigResponse(
  @SerializedName("client_access_token")
  val clientAccessToken: String
)
