package com.renmeto.videochat.app.data.response;

import java.util.List;

import sa.c;

public class GetResAccountInfoResponse {

    /**
     * Stored and returned by reference; null until assigned.
     */
    @c("say_hi_list")
    List<String> sayHiList;

    public List<String> getSayHiList() {
        return sayHiList;
    }

    public void setSayHiList(List<String> sayHiList) {
        this.sayHiList = sayHiList;
    }
}
