/*
 * Adds two string fields, info and scene, to BaseRequest, each with a getter and setter and each
 * sent under the same key name.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class AdsExitPage2Request extends BaseRequest {

    @SerializedName("info")
    private String info;
    @SerializedName("scene")
    private String scene;

    public String getInfo() {
        return info;
    }

    public String getScene() {
        return scene;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
