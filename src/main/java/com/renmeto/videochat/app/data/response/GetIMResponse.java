/*
 * Gson maps the upload_request JSON onto nested objects describing an HTTP form upload: a URL,
 * method, encoding type, and a FormData object holding the form fields. The field names follow the
 * S3 browser POST form, with policy, signature, credential and algorithm fields plus x-amz-meta-*
 * metadata fields. Every string getter and setter turns null into an empty string, so code
 * building the form gets no null field values. The FormData object itself is returned as stored
 * and may be null.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetIMResponse {

  /**
   * Groups where and how to send the upload: url and method say where, enctype says how the body
   * is encoded, and formData holds the fields to send with it.
   */
  public static class UploadRequest {
    /**
     * Each field maps to one form field key sent with the upload; the hyphenated JSON names cannot
     * be Java identifiers, so SerializedName carries the real key.
     */
    public static class FormData {
      /**
       * The metadata fields carry sender uid, target uid, type, conversation id and this flag,
       * exactly as the server sent them.
       */
      @SerializedName("x-amz-meta-is_monkey")
      private String xamzmetaisMonkey;
      @SerializedName("x-amz-meta-from_uid")
      private String xamzmetafromUid;
      @SerializedName("x-amz-meta-target_uid")
      private String xamzmetatargetUid;
      @SerializedName("x-amz-meta-type")
      private String xamzmetatype;
      @SerializedName("x-amz-meta-conv_id")
      private String xamzmetaconvId;
      @SerializedName("acl")
      private String acl;
      @SerializedName("key")
      private String key;
      @SerializedName("X-Amz-Algorithm")
      private String xAmzAlgorithm;
      @SerializedName("X-Amz-Credential")
      private String xAmzCredential;
      @SerializedName("X-Amz-Date")
      private String xAmzDate;
      @SerializedName("Policy")
      private String policy;
      @SerializedName("X-Amz-Signature")
      private String xAmzSignature;
      @SerializedName("Content-Type")
      private String contentType;

      /**
       * Getters return an empty string in place of null, so a key absent from the JSON reads as an
       * empty value, not null.
       */
      public String getAcl() {
        return acl == null ? "" : acl;
      }

      public String getContentType() {
        return contentType == null ? "" : contentType;
      }

      public String getKey() {
        return key == null ? "" : key;
      }

      public String getPolicy() {
        return policy == null ? "" : policy;
      }

      public String getXamzmetaconvId() {
        return xamzmetaconvId == null ? "" : xamzmetaconvId;
      }

      public String getXamzmetafromUid() {
        return xamzmetafromUid == null ? "" : xamzmetafromUid;
      }

      public String getXamzmetaisMonkey() {
        return xamzmetaisMonkey == null ? "" : xamzmetaisMonkey;
      }

      public String getXamzmetatargetUid() {
        return xamzmetatargetUid == null ? "" : xamzmetatargetUid;
      }

      public String getXamzmetatype() {
        return xamzmetatype == null ? "" : xamzmetatype;
      }

      public String getxAmzAlgorithm() {
        return xAmzAlgorithm == null ? "" : xAmzAlgorithm;
      }

      public String getxAmzCredential() {
        return xAmzCredential == null ? "" : xAmzCredential;
      }

      public String getxAmzDate() {
        return xAmzDate == null ? "" : xAmzDate;
      }

      public String getxAmzSignature() {
        return xAmzSignature == null ? "" : xAmzSignature;
      }

      /**
       * Setters also store an empty string for null, so a field set through them never holds null
       * afterwards.
       */
      public void setAcl(String acl) {
        this.acl = acl == null ? "" : acl;
      }

      public void setContentType(String contentType) {
        this.contentType = contentType == null ? "" : contentType;
      }

      public void setKey(String key) {
        this.key = key == null ? "" : key;
      }

      public void setPolicy(String policy) {
        this.policy = policy == null ? "" : policy;
      }

      public void setXamzmetaconvId(String xamzmetaconvId) {
        this.xamzmetaconvId = xamzmetaconvId == null ? "" : xamzmetaconvId;
      }

      public void setXamzmetafromUid(String xamzmetafromUid) {
        this.xamzmetafromUid = xamzmetafromUid == null ? "" : xamzmetafromUid;
      }

      public void setXamzmetaisMonkey(String xamzmetaisMonkey) {
        this.xamzmetaisMonkey = xamzmetaisMonkey == null ? "" : xamzmetaisMonkey;
      }

      public void setXamzmetatargetUid(String xamzmetatargetUid) {
        this.xamzmetatargetUid = xamzmetatargetUid == null ? "" : xamzmetatargetUid;
      }

      public void setXamzmetatype(String xamzmetatype) {
        this.xamzmetatype = xamzmetatype == null ? "" : xamzmetatype;
      }

      public void setxAmzAlgorithm(String xAmzAlgorithm) {
        this.xAmzAlgorithm = xAmzAlgorithm == null ? "" : xAmzAlgorithm;
      }

      public void setxAmzCredential(String xAmzCredential) {
        this.xAmzCredential = xAmzCredential == null ? "" : xAmzCredential;
      }

      public void setxAmzDate(String xAmzDate) {
        this.xAmzDate = xAmzDate == null ? "" : xAmzDate;
      }

      public void setxAmzSignature(String xAmzSignature) {
        this.xAmzSignature = xAmzSignature == null ? "" : xAmzSignature;
      }
    }

    @SerializedName("enctype")
    private String enctype;
    @SerializedName("method")
    private String method;
    @SerializedName("url")
    private String url;
    /**
     * Unlike the string fields, this object is not replaced when null.
     */
    @SerializedName("formData")
    private FormData formData;

    public String getEnctype() {
      return enctype == null ? "" : enctype;
    }

    /**
     * May return null when formData was absent from the JSON; callers must check before reading
     * its fields.
     */
    public FormData getFormData() {
      return formData;
    }

    public String getMethod() {
      return method == null ? "" : method;
    }

    public String getUrl() {
      return url == null ? "" : url;
    }

    public void setEnctype(String enctype) {
      this.enctype = enctype == null ? "" : enctype;
    }

    /**
     * Stores the argument as given, null included.
     */
    public void setFormData(FormData formData) {
      this.formData = formData;
    }

    public void setMethod(String method) {
      this.method = method == null ? "" : method;
    }

    public void setUrl(String url) {
      this.url = url == null ? "" : url;
    }
  }

  /**
   * May be null if upload_request was missing from the response.
   */
  @SerializedName("upload_request")
  private UploadRequest uploadRequest;

  public UploadRequest getUploadRequest() {
    return uploadRequest;
  }

  public void setUploadRequest(UploadRequest uploadRequest) {
    this.uploadRequest = uploadRequest;
  }
}
