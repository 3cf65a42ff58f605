/*
 * Decodes the say_hi_list JSON array into a list of strings; unlike the sibling responses, it does
 * not extend BaseResponse.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetResAccountInfoResponse {

    @SerializedName("say_hi_list")
    List<String> sayHiList;

    public List<String> getSayHiList() {
        return sayHiList;
    }

    public void setSayHiList(List<String> sayHiList) {
        this.sayHiList = sayHiList;
    }
}
