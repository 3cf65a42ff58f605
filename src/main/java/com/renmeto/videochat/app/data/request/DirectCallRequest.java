/*
 * Builds a direct-call request on BaseRequest from a target uid, a pc_scene int and a conv_scene
 * code derived from a scene name.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class DirectCallRequest extends BaseRequest {
    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("pc_scene")
    private int pcScene;

    /**
     * Stays 0 until setScene receives one of the five recognised names.
     */
    @SerializedName("conv_scene")
    private int scene;

    // maps the scene name to its numeric conv_scene code; unknown names leave it unchanged
    public void setScene(String scene) {
        // A switch on a String throws NullPointerException when scene is null. For example,
        // "swipe" sets 2 and "push_accept" sets 10.
        switch (scene) {
            case "pc_guide":
                this.scene = 8;
                break;
            case "swipe":
                this.scene = 2;
                break;
            case "recommend":
                this.scene = 7;
                break;
            case "push_accept":
                this.scene = 10;
                break;
            case "pc_link":
                this.scene = 11;
                break;
        }
    }

    public void setPcScene(int pcScene) {
        this.pcScene = pcScene;
    }

    public void setTargetUid(long targetUid) {

        this.targetUid = targetUid;
    }
}
