package com.renmeto.videochat.app.data.response

import com.google.gson.annotations.SerializedName as c

//以下用于半屏商城
data class HalfStoreProductResponse(
    @c("products")
    var mProductInfoResponseList: List<GetStoreItemResponse>? = null,

    @c("product_type")
    var productType: Int? = null
) : BaseResponse()
