package com.renmeto.videochat.app.data.freecall

import com.google.gson.annotations.SerializedName as c

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor.
 */
data class FreeCallVideo(
    @c("call_id")
    var callId: Int = 0,
    @c("call_url")
    var callUrl: String = "",
    @c("match_key")
    var matchKey: String = "",
    @c("call_popup_text1")
    var callPopupText1: String = "",
    @c("call_popup_text2")
    var callPopupText2: String = "",
)
