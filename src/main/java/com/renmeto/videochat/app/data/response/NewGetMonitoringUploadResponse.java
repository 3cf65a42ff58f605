/*
 * Carries one server-described upload request, nested under "upload_request" on top of
 * BaseResponse. The request consists of a URL string, a method string, an enctype string and a
 * string-to-string map of form data.
 */
package com.renmeto.videochat.app.data.response;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * 新监控上报参数返回
 */
public class NewGetMonitoringUploadResponse extends BaseResponse {
    @SerializedName("upload_request")
    private UploadRequest uploadRequest;

    public UploadRequest getUploadRequest() {
        return uploadRequest;
    }

    public void setUploadRequest(UploadRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }

    public static class UploadRequest {
        private String enctype;
        private Map<String, String> formData;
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

}
