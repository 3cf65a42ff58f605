/*
 * Describes a server-prepared upload: the target URL, HTTP method, encoding type and form fields
 * that the client is to send with the file.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class GetUploadResponse extends BaseResponse {
  @SerializedName("upload_request")
  private UploadRequest uploadRequest;

  public UploadRequest getUploadRequest() {
    return uploadRequest;
  }

  public void setUploadRequest(UploadRequest uploadRequest) {
    this.uploadRequest = uploadRequest;
  }

  /**
   * These fields carry no SerializedName, so Gson matches them by their Java names (url, method,
   * enctype, formData). Any of them stays null when its key is absent.
   */
  public static class UploadRequest {
    private String url;

    private String method;

    private String enctype;

    /**
     * Extra form fields to send with the upload, keyed by form field name; null rather than empty
     * when the server sends none.
     */
    private HashMap<String, String> formData;

    public String getUrl() {
      return url;
    }

    public String getMethod() {
      return method;
    }

    public String getEnctype() {
      return enctype;
    }

    public HashMap<String, String> getFormData() {
      return formData;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public void setMethod(String method) {
      this.method = method;
    }

    public void setEnctype(String enctype) {
      this.enctype = enctype;
    }

    public void setFormData(HashMap<String, String> formData) {
      this.formData = formData;
    }
  }
}
