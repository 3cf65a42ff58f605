/*
 * Request body that pairs one field name with its new value, both as strings, alongside
 * BaseRequest's token and language.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

/** Stores one named value (field) on the account. */
public class UpdateAccountStateRequest extends BaseRequest {

    @SerializedName("field")
    private String field;

    @SerializedName("value")
    private String value;

    public void setField(String field) {
        this.field = field;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
