/*
 * Reports whether a face was seen, as is_face, for the room given by room_id.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class FaceCheckReportRequest : BaseRequest() {
    @field:SerializedName("is_face")
    var isHaveFace: Boolean = false
    @field:SerializedName("room_id")
    var roomId: String = ""
}
