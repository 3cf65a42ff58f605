package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

/**
 * age and money are Int and userId is Long; no field has a default.
 */
data class BasicUserResp(
    @c("age")
    val age: Int,
    @c("app_name")
    val appName: String,
    @c("first_name")
    val firstName: String,
    @c("gender")
    val gender: String,
    @c("icon_mini")
    val iconMini: String,
    @c("money")
    val money: Int,
    @c("nation")
    val nation: String,
    @c("nation_code")
    val nationCode: String,
    @c("user_id")
    val userId: Long
)
