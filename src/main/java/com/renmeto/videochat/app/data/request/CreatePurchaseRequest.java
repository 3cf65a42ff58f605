/*
 * Adds one product_id string to BaseRequest, which is null until setProductId is called.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CreatePurchaseRequest extends BaseRequest {
    @SerializedName("product_id")
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
