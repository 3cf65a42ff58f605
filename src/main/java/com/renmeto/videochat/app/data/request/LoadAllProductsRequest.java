/*
 * Request body for loading the store's products: BaseRequest's token and language, plus the client
 * platform sent under "platform".
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class LoadAllProductsRequest extends BaseRequest {

    @SerializedName("platform")
    private String platform;

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
