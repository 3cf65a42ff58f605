/*
 * Gson-mapped online match options (gender, preferred regions, preferred location, fee), with a
 * static converter that copies them into an OnlineOption.
 */
package com.renmeto.videochat.app.mvp.rvc.entry.resp;

import com.renmeto.videochat.app.data.OnlineOption;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetOnlineOptionsResponse {

    @SerializedName("gender")
    private String gender;

    @SerializedName("preferred_regions")
    private List<String> regions;

    @SerializedName("preferred_location")
    private String location;

    @SerializedName("fee")
    private int fee;

    /**
     * Copies gender, location and regions but not fee. A null gender becomes an empty string,
     * while location and regions pass through unchanged and so may be null. The response itself
     * must be non-null.
     */
    public static OnlineOption convert(GetOnlineOptionsResponse response) {
        OnlineOption option =  new OnlineOption();
        option.setGender(response.getGender() != null ? response.getGender() : "");
        option.setLocation(response.getLocation());
        option.setRegionList(response.getRegions());
        return option;
    }

    public int getFee() {
        return fee;
    }

    public String getGender() {
        return gender;
    }

    public String getLocation() {
        return location;
    }

    public List<String> getRegions() {
        return regions;
    }
}
