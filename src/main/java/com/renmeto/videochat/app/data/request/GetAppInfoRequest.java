/*
 * Gathers device and install details on BaseRequest: link source, device id, phone model, app
 * version, a talent_msg int, timezone, and the pa_source and pa_campaign strings. All values come
 * in through setters. Only the two pa fields have getters.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetAppInfoRequest extends BaseRequest {
    @SerializedName("source")
    private String deepLinkSource;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("phone_model_name")
    private String phoneModelName;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("talent_msg")
    protected int talentMsg;

    @SerializedName("timezone")
    protected int timezone;

    @SerializedName("pa_source")
    private String paSource;

    @SerializedName("pa_campaign")
    private String paCampaign;

    public GetAppInfoRequest() {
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

    public String getPaCampaign() {
        return paCampaign;
    }

    public String getPaSource() {
        return paSource;
    }

    public void setPaCampaign(String paCampaign) {
        this.paCampaign = paCampaign;
    }

    public void setPaSource(String paSource) {
        this.paSource = paSource;
    }

    public void setPhoneModelName(String phoneModelName) {
        this.phoneModelName = phoneModelName;
    }

    public void setTalentMsg(int talentMsg) {
        this.talentMsg = talentMsg;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // paSource and paCampaign are not included in the string.
        return "GetAppInfoRequest{" +
                "appVersion='" + appVersion + '\'' +
                ", deepLinkSource='" + deepLinkSource + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", phoneModelName='" + phoneModelName + '\'' +
                ", timezone=" + timezone +
                ", talentMsg=" + talentMsg +
                '}';
    }
}
