package app.webbridge

import json.JsonFieldName
import message.BaseParams

class UrlParams : BaseParams() {

    @JsonFieldName("url")
    val url: String = ""

    @JsonFieldName("source")
    private val source: String = ""
}
