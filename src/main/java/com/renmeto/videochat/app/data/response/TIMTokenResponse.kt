package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * Neither mbxUid nor txToken has a default; both are required.
 */
data class TIMTokenResponse(@c("mbx_uid") var mbxUid: String,
    @c("tx_token") var txToken: String) : BaseResponse() {
}
