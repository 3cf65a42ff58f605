/*
 * Request body naming which banner location to list, defaulting to "popular".
 */
package com.renmeto.videochat.app.data.banner

import com.renmeto.videochat.app.data.request.BaseRequest
import com.google.gson.annotations.SerializedName

data class ReqListBanner(@SerializedName("location") var location: String = "popular") :
    BaseRequest()
