/*
 * Holds the app id, app version, bundle id and device id for a config lookup. It does not extend
 * BaseRequest, so these four fields are all it carries. The string accessors map null to an empty
 * string on both set and get, so callers never read null from them.
 */
package com.renmeto.videochat.app.data.request;

public class GetConfigRequest {

    /**
     * app_id : 0
     * app_version : string
     * bundle_id : string
     * device_id : string
     */

    private int app_id;
    private String app_version;
    private String bundle_id;
    private String device_id;

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public String getApp_version() {
        return app_version == null ? "" : app_version;
    }

    public void setApp_version(String app_version) {
        // A null version is stored as "", and the getter guards too, so a value that was never set
        // also reads back as "".
        this.app_version = app_version == null ? "" : app_version;
    }

    public String getBundle_id() {
        return bundle_id == null ? "" : bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id == null ? "" : bundle_id;
    }

    public String getDevice_id() {
        return device_id == null ? "" : device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id == null ? "" : device_id;
    }
}
