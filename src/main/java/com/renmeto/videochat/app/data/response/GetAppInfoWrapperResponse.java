package com.renmeto.videochat.app.data.response;

import sa.c;

/**
 * Outer object whose only content is the GetAppInfoResponse; toString embeds that response's full
 * text.
 */
public class GetAppInfoWrapperResponse {

    @c("app_info")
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
