package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName

//以下用于半屏商城
data class HalfStoreProductResponse(
    @SerializedName("products")
    var mProductInfoResponseList: List<GetStoreItemResponse>? = null,

    @SerializedName("product_type")
    var productType: Int? = null
) : BaseResponse()
