package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

data class GetAppInfoResp(
    @c("control")
    var control: HashMap<String, SwitchParams> = hashMapOf()
) {
    /**
     * Returns null when the key is absent from control.
     */
    operator fun get(key: String): SwitchParams? {
        return control[key]
    }
}
