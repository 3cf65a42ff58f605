package app.webbridge

import com.google.gson.annotations.SerializedName as JsonFieldName
import message.BaseParams

class UrlParams : BaseParams() {

    @JsonFieldName("url")
    val url: String = ""

    @JsonFieldName("source")
    private val source: String = ""
}
