package app.webbridge

import com.google.gson.annotations.SerializedName as JsonFieldName
import message.BaseParams

class GooglePriceParams : BaseParams() {

    @JsonFieldName("product_ids")
    val productIds = arrayOf<String>()

    @JsonFieldName("is_subs")
    var subs: Boolean = false
        private set
}
