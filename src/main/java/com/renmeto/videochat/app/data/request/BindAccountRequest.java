/*
 * Builds an account-binding payload whose device, language, model, version, timezone and bundle
 * fields fill themselves in at construction. Callers set only type, the two tokens and the
 * migrating user id. Nothing here has a getter, so values are read back only through Gson
 * serialization or toString.
 */
package com.renmeto.videochat.app.data.request;

import app.util.TimeUtils;
import app.util.DeviceUtils;

import com.google.gson.annotations.SerializedName;

public class BindAccountRequest {
    @SerializedName("device_id")
    private String deviceId = DeviceUtils.getDeviceId();

    @SerializedName("language")
    private String language = DeviceUtils.getSystemLanguage();

    @SerializedName("phone_model_name")
    private String phoneModelName = DeviceUtils.getDeviceModel();

    /**
     * A fixed string with no setter to override it.
     */
    @SerializedName("app_version")
    private String appVersion = "2.41.0";

    @SerializedName("timezone")
    private int timezone = TimeUtils.getUtcOffsetHours();

    @SerializedName("bundle_id")
    private String bundleId = "com.renmeto.videochat.lite";

    @SerializedName("migrate_user_id")
    protected Long userId;

    @SerializedName("type")
    private int type;

    @SerializedName("register_token")
    private String registerToken;

    @SerializedName("token")
    private String token;

    public BindAccountRequest() {
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }


    @Override
    public String toString() {
        return "BindAccountRequest{" +
                "deviceId='" + deviceId + '\'' +
                ", language='" + language + '\'' +
                ", phoneModelName='" + phoneModelName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", timezone=" + timezone +
                ", bundleId='" + bundleId + '\'' +
                ", type=" + type +
                ", registerToken='" + registerToken + '\'' +
                ", token='" + token + '\'' +
                ", userId=" + userId +
                '}';
    }



}
