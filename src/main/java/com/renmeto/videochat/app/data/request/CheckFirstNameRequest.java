/*
 * Sends a single name under the JSON key first_name on top of BaseRequest, and it has a setter
 * only.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CheckFirstNameRequest extends BaseRequest {
    @SerializedName(value = "first_name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
