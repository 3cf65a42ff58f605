/*
 * Parses a server response carrying the details of a form upload: target URL, HTTP method,
 * encoding type, and a map of form fields to send. The values are kept as sent, without the
 * null-to-empty replacement of the IM upload response.
 */
package com.renmeto.videochat.app.data.response;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class GetMonitoringUploadReponse extends BaseResponse {
    /**
     * These fields have no SerializedName, so Gson matches them to JSON keys by their Java names:
     * enctype, formData, method and url.
     */
    public static class UploadRequest {
        private String enctype;
        /**
         * Held as a string-to-string map, so the server can send any set of form field names
         * without a fixed class; each entry is one field to post.
         */
        private Map<String,String> formData;
        private String method;
        private String url;

        public String getEnctype() {
            return enctype;
        }

        public Map<String, String> getFormData() {
            return formData;
        }

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }

        public void setEnctype(String enctype) {
            this.enctype = enctype;
        }

        public void setFormData(Map<String, String> formData) {
            this.formData = formData;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Null when upload_request is missing from the response.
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
