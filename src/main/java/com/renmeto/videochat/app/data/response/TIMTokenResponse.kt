/*
 * Base response carrying the mbx_uid and tx_token strings from JSON.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class TIMTokenResponse(@SerializedName("mbx_uid") var mbxUid: String,
    @SerializedName("tx_token") var txToken: String) : BaseResponse() {
}
