/*
 * Names an IM conversation by id, along with a target user id and an extension string. None of the
 * fields are annotated, so Gson uses their snake_case names as keys.
 */
package com.renmeto.videochat.app.data.request;

public class GetIMRequest extends BaseRequest {

    /**
     * conv_id : string
     * target_uid : 0
     * extension : string
     */

    private String conv_id;
    private long target_uid;
    private String extension;

    public String getConv_id() {
        return conv_id == null ? "" : conv_id;
    }

    public void setConv_id(String conv_id) {
        // Null is stored as "" here and in setExtension, and the getters repeat the check, so they
        // never return null.
        this.conv_id = conv_id == null ? "" : conv_id;
    }

    public long getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(long target_uid) {
        this.target_uid = target_uid;
    }

    public String getExtension() {
        return extension == null ? "" : extension;
    }

    public void setExtension(String extension) {
        this.extension = extension == null ? "" : extension;
    }
}
