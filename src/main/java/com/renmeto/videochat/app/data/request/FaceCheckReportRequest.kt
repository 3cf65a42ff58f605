package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Defaults report no face and an empty room id until set.
 */
class FaceCheckReportRequest : BaseRequest() {
    @field:JsonFieldName("is_face")
    var isHaveFace: Boolean = false
    @field:JsonFieldName("room_id")
    var roomId: String = ""
}
