package com.renmeto.videochat.app.data.request;

import sa.c;

/**
 * Purchase data and signature are passed through as given strings. productSource is the only field
 * with a getter.
 */
public class FinishPurchaseRequest extends BaseRequest {
    //serializeName和实体类变量名不一致，需要@c
    @c("purchase_data")
    private String purchaseData;

    @c("signature")
    private String dataSignature;

    @c("transaction_token")
    private String transactionToken;

    @c("product_type")
    private String productType;

    @c("product_source")
    private String productSource;

    /**
     * params is a single string, so any structured data has to be encoded by the caller first.
     */
    @c("params")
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
