/*
 * Parcelable evaluation option with id, name, type, optional icon and mark count, plus a selection
 * flag.
 */
package com.renmeto.videochat.app.data.evaluation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class EvaluateItem(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("name") var name: String = "",
    @SerializedName("type") var type: String = "",
    @SerializedName("icon") var icon: EvaluateIcon? = null,
    @SerializedName("mark_count") var markCount: Int = 0,
    var isSelected: Boolean = false
) : Parcelable {
    /**
     * Caps the displayed count, so 1000 becomes "999+" while 999 stays "999".
     */
    fun getMarkCountStr(): String = if (markCount > 999) {
        "999+"
    } else {
        "$markCount"
    }
}
