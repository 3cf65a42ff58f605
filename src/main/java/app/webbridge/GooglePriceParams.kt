/*
 * Holds the product ids to price and the subscription flag passed to queryProducts.
 */
package app.webbridge

import com.google.gson.annotations.SerializedName
import message.BaseParams

class GooglePriceParams : BaseParams() {

    @SerializedName("product_ids")
    val productIds = arrayOf<String>()

    @SerializedName("is_subs")
    var subs: Boolean = false
        private set
}
