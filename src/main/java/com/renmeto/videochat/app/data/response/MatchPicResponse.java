package com.renmeto.videochat.app.data.response;

import java.util.List;

import sa.c;

/**
 * Each list stays null until set, and the getters return the stored list itself, so callers need a
 * null check.
 */
public class MatchPicResponse {
    @c("both_img")
    private List<String> bothList;

    @c("boys_img")
    private List<String> boysList;

    @c("girls_img")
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
