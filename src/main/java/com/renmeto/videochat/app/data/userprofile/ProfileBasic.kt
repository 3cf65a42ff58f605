/*
 * Gson model of one profile entry, with icon, value and "filed" strings that each default to
 * empty.
 */
package com.renmeto.videochat.app.data.userprofile

import com.google.gson.annotations.SerializedName

data class ProfileBasic(
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("value")
    var value: String = "",
    @SerializedName("filed")
    var filed: String = ""
)
