package com.renmeto.videochat.app.data

/**
 * top100 list
 */
data class Top100Girl(
    var icon: String = ""
)
