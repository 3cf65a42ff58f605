/*
 * Carries a login token, a login type and a session token for a migration call. It also holds a
 * bundle id and an app version, which start at fixed values but can be overridden. The class does
 * not extend BaseRequest, so super() reaches Object and only the five fields declared here are
 * serialized.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MigrationRequest {
    @SerializedName(value = "login_token")
    private String loginToken;
    /**
     * loginType is a plain int, so it sends 0 if it is never set.
     */
    @SerializedName(value = "login_type")
    private int loginType;
    @SerializedName(value = "token")
    private String token;

    /**
     * This default bundle id is sent unless setBundleId replaces it; setAppVersion does the same
     * for the app_version default below.
     */
    @SerializedName(value = "bundle_id")
    private String bundleId = "com.renmeto.videochat.lite";
    @SerializedName(value = "app_version")
    private String appVersion = "2.41.0";

    public MigrationRequest() {
        super();
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getToken() {
        return token;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "MigrationRequest{" +
                "loginToken='" + loginToken + '\'' +
                ", loginType=" + loginType +
                ", token='" + token + '\'' +
                ", bundleId='" + bundleId + '\'' +
                ", appVersion='" + appVersion + '\'' +
                '}';
    }
}
