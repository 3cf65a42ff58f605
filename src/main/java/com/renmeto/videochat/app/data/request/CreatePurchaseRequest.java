package com.renmeto.videochat.app.data.request;

import sa.c;

/**
 * Holds only the product id. There is no getter.
 */
public class CreatePurchaseRequest extends BaseRequest {
    @c("product_id")
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
