/*
 * Request whose single Int field serializes as next_id_ts, starting at 0.
 */
package com.renmeto.videochat.app.data.request

import com.google.gson.annotations.SerializedName

class UserIntimacyRelationListRequest : BaseRequest() {
    @SerializedName("next_id_ts")
    var nextIdTs: Int = 0
}
