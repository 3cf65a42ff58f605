/*
 * Bundles nation, SIM and locale codes with a timezone offset on BaseRequest, each with a getter
 * and setter. The string codes stay null until set, and under Gson's default they are then dropped
 * from the JSON.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class FestivalConfigRequest extends BaseRequest {
    @SerializedName("nation_code")
    private String nationCode;

    @SerializedName("sim_code")
    private String simCode;

    @SerializedName("locale_code")
    private String localeCode;

    @SerializedName("timezone")
    private int timezone;

    public String getLocaleCode() {
        return localeCode;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getSimCode() {
        return simCode;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setLocaleCode(String localeCode) {
        this.localeCode = localeCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public void setSimCode(String simCode) {
        this.simCode = simCode;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // The timezone number is printed inside quotes like the string fields, for example
        // timezone='8'.
        return "PaymentConfigRequest{" +
                "nationCode='" + nationCode + '\'' +
                ", simCode='" + simCode + '\'' +
                ", localeCode='" + localeCode + '\'' +
                ", timezone='" + timezone + '\'' +
                '}';
    }
}
