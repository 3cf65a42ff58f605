package com.renmeto.videochat.app.data.comm

import com.google.gson.annotations.SerializedName as c

/**
 * The list is nullable despite its empty default, so callers must check null.
 */
data class CommList<T>(@c("list") var list: List<T>? = ArrayList())
