/*
 * Holds one VelriVex list response: UserInfo items, optional Language4VelriVex labels, an online
 * count and show_index.
 */
package com.renmeto.videochat.app.data.velrivex

import com.renmeto.videochat.app.data.user.UserInfo

data class FetchVelriVexListResp(
    var list: MutableList<UserInfo> = mutableListOf(),
    var language: Language4VelriVex? = null,
    var onlineNum: Int = 0,
    var show_index: Int = 0
)
