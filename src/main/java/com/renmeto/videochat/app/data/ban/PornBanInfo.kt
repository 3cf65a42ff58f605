/*
 * Holds ban details that Gson fills from snake_case JSON keys, and turns two integer codes into
 * display strings. genderOptionString and typeString are recomputed on every read, so reassigning
 * genderOption or banType changes what they return.
 */
package com.renmeto.videochat.app.data.ban

import com.google.gson.annotations.SerializedName

data class PornBanInfo(
    @SerializedName("ban_expired")
    var banExpired: Long = 0,
    @SerializedName("ban_start_time")
    var banStartTime: Long = 0,
    @SerializedName("unseal_type")
    var banType: Int = 0, // 1 警告 2 付费解封 3 禁止付费解封 4 永久封禁
    @SerializedName("gems")
    var gems: Int = 60,
    @SerializedName("route_id")
    var routeId: String = "",
    @SerializedName("ban_have_notice")
    var banHaveNotice: String = "",
    @SerializedName("ban_group")
    var banGroup: String = "",
    @SerializedName("ban_content_type")
    var banContextType: String = "",
    @SerializedName("gender_option")
    var genderOption: Int, //1 male 2 female 0 both
    @SerializedName("ban_im_type")
    var banImType: Int
) {
    /**
     * Codes outside 0–2 give the literal text "null", not a Kotlin null.
     */
    val genderOptionString: String get() = when (genderOption) {
        1 -> {
            "Guys"
        }
        2 -> {
            "Girls"
        }
        0 -> {
            "Guys & Girls"
        }
        else -> {
            "null"
        }
    }
    /**
     * 封禁的类型
     * 1 警告 2 付费解封 3 禁止付费解封 4 永久封禁
     */
    val typeString: String get() = when (banType) {
        1 -> {
            "warning"
        }
        2 -> {
            "pay_unlock"
        }
        // Every code other than 1–3, including 4 and unexpected values such as 0, falls to the
        // else branch and gives "permanent_ban".
        3 -> {
            "prohibit_pay_unlock"
        }
        else -> {
            "permanent_ban"
        }
    }
}
