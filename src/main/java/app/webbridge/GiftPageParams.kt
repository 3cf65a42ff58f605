/*
 * Holds a gift page request: target user id, a success-back flag and a source tag, read by
 * ShowGiftPageBridge.
 */
package app.webbridge

import com.google.gson.annotations.SerializedName
import message.BaseParams

class GiftPageParams : BaseParams() {

    @SerializedName("target_uid")
    val targetUid: String = ""

    @SerializedName("isSuccessBack")
    var successBack: Boolean = false
        private set

    @SerializedName("source")
    val source: String = ""
}
