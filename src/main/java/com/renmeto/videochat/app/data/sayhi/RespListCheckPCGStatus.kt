/*
 * One user's status entry: the ID, the say-hi and follow flags in both directions, and an optional
 * User. Every parameter has a default, so Kotlin generates a no-arg constructor and Gson leaves
 * any absent keys at these defaults.
 */
package com.renmeto.videochat.app.data.sayhi

import com.renmeto.videochat.app.data.user.User
import com.google.gson.annotations.SerializedName

data class RespListCheckPCGStatus(
    /**
     * 用户 ID
     */
    @SerializedName("id")
    var id: Long = 0,

    /**
     * 是否已打招呼
     */
    @SerializedName("is_sayhi")
    var isSayHi: Boolean = false,

    /**
     * 当前用户是否关注了该用户
     */
    @SerializedName("is_my_follow")
    var isMyFollow: Boolean = false,

    /**
     * 该用户是否关注了当前人
     */
    @SerializedName("is_follow_me")
    var isFollowMe: Boolean = false,

    @SerializedName("user_info_lite")
    var userInfoLite: User? = null
)
