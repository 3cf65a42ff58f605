package app.webbridge

import json.JsonFieldName
import message.BaseParams

class GooglePriceParams : BaseParams() {

    @JsonFieldName("product_ids")
    val productIds = arrayOf<String>()

    @JsonFieldName("is_subs")
    var subs: Boolean = false
        private set
}
