package com.renmeto.videochat.app.data.response

import com.google.gson.JsonElement as i_2
import com.google.gson.annotations.SerializedName

data class SwitchParams(
    @SerializedName("type")
    var type: Int,

    @SerializedName("conf_val")
    var confVal: i_2
) {
    /**
     * True only when confVal.toString() is exactly "1"; anything else is false.
     */
    fun isSuccess(): Boolean {
        return confVal.toString() == "1"
    }
}
