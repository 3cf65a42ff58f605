/*
 * Holds the url and source fields read by the three URL bridges.
 */
package app.webbridge

import com.google.gson.annotations.SerializedName
import message.BaseParams

class UrlParams : BaseParams() {

    @SerializedName("url")
    val url: String = ""

    @SerializedName("source")
    private val source: String = ""
}
