/*
 * Holds the server's answer on which profile fields may be edited now: an integer flag for age and
 * a next-edit time for the username, kept as a string.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetEditFromInfoResponse extends BaseResponse {
    @SerializedName("age_can_edit")
    private int ageCanEdit;
    @SerializedName("username_next_edit_time")
    private String nextEditTime;

    /**
     * True only when age_can_edit is exactly 1; 0, 2 or a missing value, which leaves the int at
     * 0, give false.
     */
    public boolean canEditAge(){
        return ageCanEdit == 1;
    }

    public int getAgeCanEdit() {
        return ageCanEdit;
    }

    public String getNextEditTime() {
        return nextEditTime;
    }


}
