/*
 * Holds feature switches keyed by name; indexing with a key returns its SwitchParams, or null when
 * absent.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

data class GetAppInfoResp(
    @SerializedName("control")
    var control: HashMap<String, SwitchParams> = hashMapOf()
) {
    operator fun get(key: String): SwitchParams? {
        return control[key]
    }
}
