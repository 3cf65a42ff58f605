package app.webbridge

import com.google.gson.annotations.SerializedName as JsonFieldName
import message.BaseParams

class GiftPageParams : BaseParams() {

    @JsonFieldName("target_uid")
    val targetUid: String = ""

    @JsonFieldName("isSuccessBack")
    var successBack: Boolean = false
        private set

    @JsonFieldName("source")
    val source: String = ""
}
