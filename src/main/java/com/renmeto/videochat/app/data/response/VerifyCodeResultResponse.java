/*
 * Holds the result of a code check as an integer result code plus a string payload, both filled
 * from JSON by Gson. isSuccess treats only result 1 as success.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class VerifyCodeResultResponse extends BaseResponse {

    @SerializedName("result")
    private int result;

    @SerializedName("data")
    private String data;

    /**
     * Any other value returns false, including 0, which is the value when the "result" field is
     * absent.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public void setResultCode(int result) {
        this.result = result;
    }

    public int getResultCode() {
        return result;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VerifyCodeResultResponse{" +
                "result=" + result +
                ", data='" + data + '\'' +
                '}';
    }
}
