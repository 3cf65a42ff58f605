package com.renmeto.videochat.app.data.sayhi

import com.renmeto.videochat.app.data.user.User
import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * One entry per target user. isMyFollow and isFollowMe point in opposite directions, and
 * userInfoLite may stay null.
 */
data class RespListCheckPCGStatus(
    /**
     * 用户 ID
     */
    @JsonFieldName("id")
    var id: Long = 0,

    /**
     * 是否已打招呼
     */
    @JsonFieldName("is_sayhi")
    var isSayHi: Boolean = false,

    /**
     * 当前用户是否关注了该用户
     */
    @JsonFieldName("is_my_follow")
    var isMyFollow: Boolean = false,

    /**
     * 该用户是否关注了当前人
     */
    @JsonFieldName("is_follow_me")
    var isFollowMe: Boolean = false,

    @JsonFieldName("user_info_lite")
    var userInfoLite: User? = null
)
