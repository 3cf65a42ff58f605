/*
 * Response whose app_info key is parsed into an AppInfoV2Bean, in addition to whatever
 * BaseResponse carries.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoV2Response extends BaseResponse{

    @SerializedName("app_info")
    AppInfoV2Bean appInfo;

    public AppInfoV2Bean getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfoV2Bean appInfo) {
        this.appInfo = appInfo;
    }
}
