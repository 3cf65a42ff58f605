/*
 * Holds the parameters of a login request. Gson writes each field under the snake_case key in its
 * @SerializedName. Callers fill the fields through setters before sending. bundle_id and
 * shumei_device_id are fixed when the object is built, and tokenType can be written by two
 * different setters.
 */
package com.renmeto.videochat.app.data.request;

import app.util.DeviceUtils;

import com.google.gson.annotations.SerializedName;

public class AccountKitLoginRequest {
    @SerializedName("source")
    private String deepLinkSource;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("language")
    private String language;

    @SerializedName("user_access_token")
    private String accessToken;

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

    @SerializedName("access_token_type")
    protected String tokenType;

    @SerializedName("bddid")
    protected String bddid;

    public AccountKitLoginRequest() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeepLinkSource(String deepLinkSource) {
        this.deepLinkSource = deepLinkSource;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public void setTokenType(String tokenType) {
        // Shares tokenType with setUseInHouse, and whichever is called last wins. For example,
        // setTokenType("x") followed by setUseInHouse(false) leaves tokenType null.
        this.tokenType = tokenType;
    }

    /**
     * @description 为true时置为'monkey_account_kit'，否则为null
     */
    public void setUseInHouse(boolean isUseInhouseLogin){
        this.tokenType = isUseInhouseLogin ? "monkey_account_kit" : null;
    }

    public String getBddid() {
        return bddid;
    }

    public void setBddid(String bddid) {
        this.bddid = bddid;
    }

    @Override
    public String toString() {
        // The string leaves out bundleId, shumeiDeviceId and bddid.
        return "AccountKitLoginRequest{" +
                "deviceId='" + deviceId + '\'' +
                ", language='" + language + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", phoneModelName='" + phoneModelName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", deepLinkSource='" + deepLinkSource + '\'' +
                ", timezone=" + timezone +
                ", tokenType='" + tokenType + '\'' +
                '}';
    }

    public String getTokenType() {
        return tokenType;
    }
}
