/*
 * Parcelable media entry holding a URL with read, video and locked flags; only url has an explicit
 * Gson name.
 */
package com.renmeto.videochat.app.data.user

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class CommUrlBean(@field:SerializedName("url") var url: String = "",
                       var isRead: Boolean = false/*true: read*/,
                       var isVideo: Boolean = false/*true: video*/,
                       var isLocked: Boolean = false/*true: locked*/,
                       var mid: String = "") : Parcelable {

    /**
     * Private whenever mid is non-empty, so entries built with the default mid are public.
     */
    val isPrivate: Boolean
        get() = !mid.isEmpty()

}
