/*
 * Wrapper holding BasicUserResp entries under key list, with no BaseResponse parent.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class BasicUserListResp(
    @SerializedName("list")
    val list: List<BasicUserResp>
)
