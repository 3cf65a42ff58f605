/*
 * Gson model pairing a subscription name with its integer end_at value, both mapped by
 * SerializedName and exposed through plain getters and setters.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class Subscription {

    @SerializedName("name")
    String name;
    @SerializedName("end_at")
    int end_at;

    public int getEnd_at() {
        return end_at;
    }

    public String getName() {
        return name;
    }

    public void setEnd_at(int end_at) {
        this.end_at = end_at;
    }

    public void setName(String name) {
        this.name = name;
    }
}
