/*
 * Carries the upload descriptors for a source upload, read from source_upload_request, together
 * with a cdn_url string from the same response. The nested UploadRequest and FormData repeat the
 * layout of GetProfilePicturesResponse's types field for field. They are still separate classes,
 * so an instance of one cannot be passed where the other is expected. Gson fills the fields by
 * reflection, and the setters allow building or altering a request by hand.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetSourceResponse extends BaseResponse{

    @SerializedName("source_upload_request")
    private List<UploadRequest> mUploadRequestList;

    /**
     * Decoded from cdn_url and exposed only through its getter. Nothing in this class combines it
     * with an upload url or key.
     */
    @SerializedName("cdn_url")
    private String cdnUrl;

    public String getCdnUrl() {
        return cdnUrl;
    }

    public List<UploadRequest> getUploadRequestList() {
        return mUploadRequestList;
    }

    /**
     * enctype, formData, method and url carry no annotation, so they must match the JSON keys
     * exactly, including the camel-case formData.
     */
    public static class UploadRequest {

        private String enctype;
        private FormData formData;
        private String method;
        private String url;

        public String getEnctype() {
            return enctype;
        }

        public FormData getFormData() {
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

        public void setFormData(FormData formData) {
            this.formData = formData;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static class FormData {

            private String acl;

            @SerializedName("Content-Type")
            private String ContentType;
            private String key;
            private String Policy;
            @SerializedName("X-Amz-Algorithm")
            private String XAmzAlgorithm;
            @SerializedName("X-Amz-Credential")
            private String XAmzCredential;
            @SerializedName("X-Amz-Date")
            private String XAmzDate;
            @SerializedName("X-Amz-Signature")
            private String XAmzSignature;
            /**
             * Both metadata values are kept as strings, and the user id is not parsed to a number
             * here.
             */
            @SerializedName("x-amz-meta-type")
            private String xamzmetatype;
            @SerializedName("x-amz-meta-user_id")
            private String xamzmetauserId;

            public String getAcl() {
                return acl;
            }

            public String getContentType() {
                return ContentType;
            }

            public String getKey() {
                return key;
            }

            public String getPolicy() {
                return Policy;
            }

            public String getXAmzAlgorithm() {
                return XAmzAlgorithm;
            }

            public String getXAmzCredential() {
                return XAmzCredential;
            }

            public String getXAmzDate() {
                return XAmzDate;
            }

            public String getXAmzSignature() {
                return XAmzSignature;
            }

            public String getXamzmetatype() {
                return xamzmetatype;
            }

            public String getXamzmetauserId() {
                return xamzmetauserId;
            }

            public void setAcl(String acl) {
                this.acl = acl;
            }

            public void setContentType(String ContentType) {
                this.ContentType = ContentType;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setPolicy(String Policy) {
                this.Policy = Policy;
            }

            public void setXAmzAlgorithm(String XAmzAlgorithm) {
                this.XAmzAlgorithm = XAmzAlgorithm;
            }

            public void setXAmzCredential(String XAmzCredential) {
                this.XAmzCredential = XAmzCredential;
            }

            public void setXAmzDate(String XAmzDate) {
                this.XAmzDate = XAmzDate;
            }

            public void setXAmzSignature(String XAmzSignature) {
                this.XAmzSignature = XAmzSignature;
            }

            public void setXamzmetatype(String xamzmetatype) {
                this.xamzmetatype = xamzmetatype;
            }

            public void setXamzmetauserId(String xamzmetauserId) {
                this.xamzmetauserId = xamzmetauserId;
            }
        }
    }
}
