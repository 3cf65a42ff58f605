/*
 * Adds a list of field names, sent as fields, to BaseRequest. The list is stored by reference, not
 * copied.
 */
package com.renmeto.videochat.app.data.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetAccountInfoRequest extends BaseRequest{
    @SerializedName("fields")
    List<String> fields;

    public void setFields(List<String> fields) {
        this.fields = fields;
    }
}
