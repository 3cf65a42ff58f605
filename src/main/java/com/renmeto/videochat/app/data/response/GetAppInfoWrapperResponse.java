/*
 * Outer envelope whose only content is the app_info object. It is parsed into GetAppInfoResponse,
 * and toString nests that object's own text.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoWrapperResponse {

    @SerializedName("app_info")
    GetAppInfoResponse getAppInfoResponse;

    public GetAppInfoResponse getGetAppInfoResponse() {
        return getAppInfoResponse;
    }

    @Override
    public String toString() {
        return "GetAppInfoWrapperResponse{" +
                "getAppInfoResponse=" + getAppInfoResponse +
                '}';
    }
}
