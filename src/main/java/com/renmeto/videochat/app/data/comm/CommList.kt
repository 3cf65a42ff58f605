package com.renmeto.videochat.app.data.comm

import sa.c

/**
 * The list is nullable despite its empty default, so callers must check null.
 */
data class CommList<T>(@c("list") var list: List<T>? = ArrayList())
