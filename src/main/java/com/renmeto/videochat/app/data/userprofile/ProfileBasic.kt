package com.renmeto.videochat.app.data.userprofile

import com.google.gson.annotations.SerializedName as JsonFieldName

data class ProfileBasic(
    @JsonFieldName("icon")
    var icon: String = "",
    @JsonFieldName("value")
    var value: String = "",
    @JsonFieldName("filed")
    var filed: String = ""
)
