package com.renmeto.videochat.app.data.evaluation

import com.google.gson.annotations.SerializedName as c

/**
 * Items are grouped into good, medium and bad lists, each empty by default.
 */
data class EvaluateLabel(
    @c("good") var good: List<EvaluateItem> = ArrayList(),
    @c("medium") var medium: List<EvaluateItem> = ArrayList(),
    @c("bad") var bad: List<EvaluateItem> = ArrayList()
)
