/*
 * Gson response row for a friend entry, with age kept as a String.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class AddFriendListResponse(
    @SerializedName("id")
    var tpId: String,
    @SerializedName("first_name")
    var firstName: String,
    @SerializedName("icon")
    var icon: String,
    @SerializedName("age")
    var age: String,
    @SerializedName("nation")
    var nation: String,
    var isCancel: Boolean,
) : BaseResponse()
