package com.renmeto.videochat.app.data.request;

import app.util.TimeUtils;
import app.util.DeviceUtils;

import sa.c;

/**
 * The device fields are filled from DeviceUtils and TimeUtils when the object is built. Only the
 * bind fields have setters.
 */
public class BindAccountRequest {
    @c("device_id")
    private String deviceId = DeviceUtils.getDeviceId();

    @c("language")
    private String language = DeviceUtils.getSystemLanguage();

    @c("phone_model_name")
    private String phoneModelName = DeviceUtils.getDeviceModel();

    /**
     * This is a fixed literal, not read at runtime. It changes only when this line is edited.
     */
    @c("app_version")
    private String appVersion = "2.41.0";

    @c("timezone")
    private int timezone = TimeUtils.getUtcOffsetHours();

    @c("bundle_id")
    private String bundleId = "com.renmeto.videochat.lite";

    /**
     * This is a boxed Long, so it stays null until setUserId runs. type is a primitive and
     * defaults to 0 instead.
     */
    @c("migrate_user_id")
    protected Long userId;

    @c("type")
    private int type;

    @c("register_token")
    private String registerToken;

    @c("token")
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
