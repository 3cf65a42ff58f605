/*
 * Carries the details needed to finish a purchase as strings on BaseRequest: purchase data, its
 * signature, a transaction token, product type and source, and extra params. Only productSource
 * can be read back, and the rest are set-only.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class FinishPurchaseRequest extends BaseRequest {
    //serializeName和实体类变量名不一致，需要@c
    @SerializedName("purchase_data")
    private String purchaseData;

    @SerializedName("signature")
    private String dataSignature;

    @SerializedName("transaction_token")
    private String transactionToken;

    @SerializedName("product_type")
    private String productType;

    @SerializedName("product_source")
    private String productSource;

    @SerializedName("params")
    private String params;

    public String getProductSource() {
        return productSource;
    }

    public void setDataSignature(String dataSignature) {
        this.dataSignature = dataSignature;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public void setTransactionToken(String transactionToken) {
        this.transactionToken = transactionToken;
    }
}
