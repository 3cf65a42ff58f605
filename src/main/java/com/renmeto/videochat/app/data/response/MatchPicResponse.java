/*
 * Holds three lists of image strings that Gson parses from the keys "both_img", "boys_img" and
 * "girls_img". Any list whose key is absent stays null, so callers must check before iterating.
 * The getters return the stored lists themselves.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MatchPicResponse {
    @SerializedName("both_img")
    private List<String> bothList;

    @SerializedName("boys_img")
    private List<String> boysList;

    @SerializedName("girls_img")
    private List<String> girlsList;

    public List<String> getBothList() {
        return bothList;
    }

    public List<String> getBoysList() {
        return boysList;
    }

    public List<String> getGirlsList() {
        return girlsList;
    }

    public void setBothList(List<String> bothList) {
        this.bothList = bothList;
    }

    public void setBoysList(List<String> boysList) {
        this.boysList = boysList;
    }

    public void setGirlsList(List<String> girlsList) {
        this.girlsList = girlsList;
    }
}
