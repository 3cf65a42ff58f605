/*
 * Asks for the current user's information, sending a timezone offset, an app version and a device
 * id string with the base request.
 */
package com.renmeto.videochat.app.data.request;

import app.util.DeviceUtils;

import com.google.gson.annotations.SerializedName;

public class GetMyInformationRequest extends BaseRequest {
    @SerializedName(value = "timezone")
    private int timezone;

    @SerializedName(value = "app_version")
    private String appVersion;

    @SerializedName(value = "shumei_device_id")
    private final String shumeiDeviceId  = DeviceUtils.getAppChannel();

    public GetMyInformationRequest() {
        super();
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }
}
