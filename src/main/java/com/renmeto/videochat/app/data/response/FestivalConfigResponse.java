package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

/** How the payment page opens: its method (native or web) and, for the web, its url. */
public class FestivalConfigResponse extends BaseResponse {

    @SerializedName("method")
    private String method;

    @SerializedName("url")
    private String url;

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
