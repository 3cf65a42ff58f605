/*
 * Generic Gson envelope: a numeric result code, a message and a typed data payload. Success is
 * decided only from the code.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope of an http call.
 *
 * @param <T> the type of the desired object.
 */
public class HttpResponse<T> {

  /**
   * Boxed so that a missing "result" stays null and can be told apart from 0.
   */
  @SerializedName("result")
  private Integer code;

  @SerializedName("message")
  private String msg;

  @SerializedName("data")
  private T data;

  public Integer getCode() {
    return code;
  }

  public void setCode(Integer code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public T getData() {
    return data;
  }

  /**
   * Only a present code equal to 0 is success; a null code or any nonzero code gives false.
   */
  public boolean isSuccess() {
    return code != null && code == 0;
  }

  @Override
  public String toString() {
    return "HttpResponse{" +
        "code=" + code +
        ", msg=" + msg +
        ", data=" + data +
        '}';
  }
}
