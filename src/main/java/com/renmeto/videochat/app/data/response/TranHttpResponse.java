/*
 * Generic envelope for translation-platform replies: a numeric code, a message and a data payload
 * of type T. Gson fills data as T only when the full parameterized type, such as a TypeToken, is
 * given at parse time. With the raw class it builds generic maps and lists instead.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * 翻译平台响应对象
 */
public class TranHttpResponse<T> {
    @SerializedName("code") private Integer code;
    @SerializedName("data") private T data;
    @SerializedName("msg") private String msg;

    public Integer getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * isSuccess is true only when code is 0. code is unboxed here, so a reply without a "code" key
     * makes this throw NullPointerException.
     */
    public boolean isSuccess(){
        return code == 0;
    }

    /**
     * The label reads "HttpResponse", so log lines from this class show that name.
     */
    @Override
    public String toString() {
        return "HttpResponse{"
                + "code=" + code
                + ", msg=" + msg
                + ", data=" + data
                + '}';
    }
}
