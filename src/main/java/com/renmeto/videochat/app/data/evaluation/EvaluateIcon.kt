/*
 * Parcelable pair of icon strings for an evaluation option's selected and unselected states, both
 * empty by default.
 */
package com.renmeto.videochat.app.data.evaluation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class EvaluateIcon(
    @SerializedName("selected") var selected: String = "",
    @SerializedName("unselected") var unselected: String = ""
) : Parcelable
