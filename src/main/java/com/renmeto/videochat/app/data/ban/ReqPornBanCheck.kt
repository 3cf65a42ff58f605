/*
 * Request that sends the screenshot strings as a JSON list alongside the base request fields.
 */
package com.renmeto.videochat.app.data.ban

import com.renmeto.videochat.app.data.request.BaseRequest

import com.google.gson.annotations.SerializedName

data class ReqPornBanCheck(
    @SerializedName("screenshot")
    var screenshot: List<String>
):BaseRequest()
