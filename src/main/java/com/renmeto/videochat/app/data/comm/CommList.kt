/*
 * Generic wrapper for a JSON "list" field, which may be null.
 */
package com.renmeto.videochat.app.data.comm

import com.google.gson.annotations.SerializedName

data class CommList<T>(@SerializedName("list") var list: List<T>? = ArrayList())
