/*
 * Groups evaluation options into good, medium and bad lists, each empty by default.
 */
package com.renmeto.videochat.app.data.evaluation

import com.google.gson.annotations.SerializedName

data class EvaluateLabel(
    @SerializedName("good") var good: List<EvaluateItem> = ArrayList(),
    @SerializedName("medium") var medium: List<EvaluateItem> = ArrayList(),
    @SerializedName("bad") var bad: List<EvaluateItem> = ArrayList()
)
