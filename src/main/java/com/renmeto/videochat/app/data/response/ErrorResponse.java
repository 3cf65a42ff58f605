package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the SMS verification service; a positive code means the call failed.
 */
public class ErrorResponse {

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
