package com.renmeto.videochat.app.data.response;

import sa.c;

/**
 * Three separate counts; nothing here derives both from boys plus girls.
 */
public class MatchOnLineNumResponse {

    @c("both")
    private int both;

    @c("boys")
    private int boys;

    @c("girls")
    private int girls;

    public int getBoth() {
        return both;
    }

    public int getBoys() {
        return boys;
    }

    public int getGirls() {
        return girls;
    }

    public void setBoth(int both) {
        this.both = both;
    }

    public void setBoys(int boys) {
        this.boys = boys;
    }

    public void setGirls(int girls) {
        this.girls = girls;
    }
}
