package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

data class AddFriendListResponse(
    @c("id")
    var tpId: String,
    @c("first_name")
    var firstName: String,
    @c("icon")
    var icon: String,
    @c("age")
    var age: String,
    @c("nation")
    var nation: String,
    var isCancel: Boolean,
) : BaseResponse()
