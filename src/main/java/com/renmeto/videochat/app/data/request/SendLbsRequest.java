/*
 * Request body that sends one location fix as JSON. It carries latitude and longitude, plus the
 * city, region, nation and country code resolved for them, on top of BaseRequest's token and
 * language.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

/** The device's location as resolved on the phone. */
public class SendLbsRequest extends BaseRequest {

    /**
     * Primitive doubles, so a coordinate that is never set is sent as 0.0 rather than left out.
     */
    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    @SerializedName("city")
    private String city;

    @SerializedName("region")
    private String region;

    @SerializedName("nation")
    private String nation;

    @SerializedName("country_code")
    private String countryCode;

    /**
     * A primitive boolean, so it is sent as false unless setForceUpdate(true) is called.
     */
    @SerializedName("force_update")
    private boolean forceUpdate;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
