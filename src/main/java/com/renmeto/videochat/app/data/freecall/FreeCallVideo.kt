/*
 * Carries a free video call's id, URL, match key and two popup texts, mapped by Gson from
 * snake_case JSON keys.
 */
package com.renmeto.videochat.app.data.freecall

import com.google.gson.annotations.SerializedName

data class FreeCallVideo(
    @SerializedName("call_id")
    var callId: Int = 0,
    @SerializedName("call_url")
    var callUrl: String = "",
    @SerializedName("match_key")
    var matchKey: String = "",
    @SerializedName("call_popup_text1")
    var callPopupText1: String = "",
    @SerializedName("call_popup_text2")
    var callPopupText2: String = "",
)
