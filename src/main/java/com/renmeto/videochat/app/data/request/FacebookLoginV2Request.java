/*
 * Holds the parameters of a login request that carries a user access token. Gson writes each field
 * under the snake_case key in its @SerializedName. It has the same fields as
 * AccountKitLoginRequest except the token-type field. Like that class, it fixes bundle_id and
 * shumei_device_id at construction.
 */
package com.renmeto.videochat.app.data.request;

import app.util.DeviceUtils;

import com.google.gson.annotations.SerializedName;

public class FacebookLoginV2Request {
    @SerializedName("source")
    private String deepLinkSource;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("language")
    private String language;

    @SerializedName("user_access_token")
    private String facebookAccessToken;

    @SerializedName("bundle_id")
    private String bundleId = "com.renmeto.videochat.lite";

    @SerializedName("phone_model_name")
    private String phoneModelName;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("shumei_device_id")
    private final String shumeiDeviceId = DeviceUtils.getAppChannel();

    @SerializedName("timezone")
    protected int timezone;

    @SerializedName("bddid")
    protected String bddid;

    public FacebookLoginV2Request() {
    }

    public String getBddid() {
        return bddid;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBddid(String bddid) {
        this.bddid = bddid;
    }

    public void setDeepLinkSource(String deepLinkSource) {
        this.deepLinkSource = deepLinkSource;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFacebookAccessToken(String facebookAccessToken) {
        this.facebookAccessToken = facebookAccessToken;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPhoneModelName(String phoneModelName) {
        this.phoneModelName = phoneModelName;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // The string leaves out bundleId, shumeiDeviceId, timezone and bddid.
        return "FacebookLoginV2Request{" +
                "deviceId='" + deviceId + '\'' +
                ", language='" + language + '\'' +
                ", facebookAccessToken='" + facebookAccessToken + '\'' +
                ", phoneModelName='" + phoneModelName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deepLinkSource='" + deepLinkSource + '\'' +
                '}';
    }
}
