/*
 * Carries the upload descriptors the server returns for profile pictures, read from the
 * images_upload_request array. Each UploadRequest names a target url, an HTTP method and a form
 * encoding. It also holds a FormData block whose field names follow the Amazon S3 browser POST
 * form: acl, key, policy, credential, date, signature and x-amz-meta metadata. Gson fills every
 * field by reflection, and the setters let code build or alter a request by hand.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetProfilePicturesResponse extends BaseResponse {

    @SerializedName("images_upload_request")
    private List<UploadRequest> mUploadRequestList;

    public List<UploadRequest> getUploadRequestList() {
        return mUploadRequestList;
    }

    /**
     * These four fields carry no annotation, so the JSON must use the keys enctype, formData,
     * method and url exactly, with formData in camel case.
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

        /**
         * Holds every form value as a string, exactly as received. Nothing here builds or checks
         * the policy or signature, since both arrive ready-made from the server.
         */
        public static class FormData {

            private String acl;

            @SerializedName("Content-Type")
            private String ContentType;
            private String key;
            /**
             * acl, key and Policy have no annotation, so Gson matches them case-sensitively. The
             * JSON key must be Policy with a capital P; a lowercase policy key would leave this
             * field null.
             */
            private String Policy;
            @SerializedName("X-Amz-Algorithm")
            private String XAmzAlgorithm;
            @SerializedName("X-Amz-Credential")
            private String XAmzCredential;
            @SerializedName("X-Amz-Date")
            private String XAmzDate;
            @SerializedName("X-Amz-Signature")
            private String XAmzSignature;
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
