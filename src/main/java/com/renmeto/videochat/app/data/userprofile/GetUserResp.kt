/*
 * Gson model holding the "list" array of GetUserBean, empty by default.
 */
package com.renmeto.videochat.app.data.userprofile

import com.google.gson.annotations.SerializedName

data class GetUserResp(
    @SerializedName("list")
    var list: MutableList<GetUserBean> = mutableListOf()
)
