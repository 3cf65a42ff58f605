package com.renmeto.videochat.app.data.evaluation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as c

/**
 * Parcelable so it can travel inside a parcelled EvaluateItem; both strings default empty.
 */
@Parcelize
data class EvaluateIcon(
    @c("selected") var selected: String = "",
    @c("unselected") var unselected: String = ""
) : Parcelable
