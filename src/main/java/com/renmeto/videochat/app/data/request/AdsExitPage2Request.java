package com.renmeto.videochat.app.data.request;

import sa.c;

/**
 * Both fields are plain strings. The class does no checks on scene or info.
 */
public class AdsExitPage2Request extends BaseRequest {

    @c("info")
    private String info;
    @c("scene")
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
