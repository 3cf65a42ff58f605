/*
 * Gathers the locale, SIM and temporary id values for a login config call. Platform, app version
 * and bundle id start preset to fixed strings, and no setters are provided for them.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器接口请求
 */
public class LoginConfigRequest extends BaseRequest {

    @SerializedName(value = "locale_code")
    private String localeCode;
    @SerializedName(value = "sim_code")
    private String simCode;
    @SerializedName(value = "tmp_id")
    private String tmpId;
    @SerializedName(value = "platform")
    private String platform = "android";

    @SerializedName(value = "app_version")
    private String appVersion = "2.41.0";
    @SerializedName(value = "bundle_id")
    private String bundleId = "com.renmeto.videochat.lite";

    public LoginConfigRequest() {

    }

    public String getLocaleCode() {
        return localeCode;
    }

    public String getSimCode() {
        return simCode;
    }

    public String getTmpId() {
        return tmpId;
    }

    public void setLocaleCode(String localeCode) {
        // Upper-cases the code before storing it, so "us" becomes "US". A null argument throws
        // NullPointerException.
        this.localeCode = localeCode.toUpperCase();
    }

    public void setSimCode(String simCode) {
        // Upper-cases the code the same way setLocaleCode does and has the same null behavior.
        this.simCode = simCode.toUpperCase();
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }


}
