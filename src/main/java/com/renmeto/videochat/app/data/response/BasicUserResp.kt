/*
 * Gson model of one user in BasicUserListResp: age and money as Ints, user_id as a Long.
 */
package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a missing key can leave these fields null.
 */
data class BasicUserResp(
    @SerializedName("age")
    val age: Int,
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("icon_mini")
    val iconMini: String,
    @SerializedName("money")
    val money: Int,
    @SerializedName("nation")
    val nation: String,
    @SerializedName("nation_code")
    val nationCode: String,
    @SerializedName("user_id")
    val userId: Long
)
