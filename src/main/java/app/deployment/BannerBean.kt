/*
 * Holds one banner picture address, read by Gson from the "url" key.
 */
package app.deployment

import com.google.gson.annotations.SerializedName

data class BannerBean(
    @SerializedName("url")
    val url: String,
)
