/*
 * One switch entry: a numeric type plus a raw JSON conf_val that isSuccess checks.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class SwitchParams(
    @SerializedName("type")
    var type: Int,

    @SerializedName("conf_val")
    var confVal: JsonElement
) {
    /**
     * True only when conf_val serializes to exactly 1, so the JSON string "1", which serializes
     * with quotes, does not match.
     */
    fun isSuccess(): Boolean {
        return confVal.toString() == "1"
    }
}
