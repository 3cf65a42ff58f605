package com.renmeto.videochat.app.data.velrivex

import com.renmeto.videochat.app.data.user.User

/**
 * Same shape as FetchVelriVexListResp but with User items and no show_index.
 */
data class FetchVelriVexListRespByUser(
    var list: MutableList<User> = mutableListOf(),
    var language: Language4VelriVex? = null,
    var onlineNum: Int = 0
)
