/*
 * Video chat request carrying pc_type, pc_scene, conv_scene, call_id and a target user id, all
 * numeric and 0 until set. It also implements the PcType interface.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class VideoChatRequest extends BaseRequest implements PcType {
  @SerializedName("pc_type")
  private int pcType = 0;

  /**
   * 指定匹配的用户
   */
  @SerializedName("target_uid")
  private long targetUid;

  @SerializedName("pc_scene")
  private int pcScene;

  /**
   * 当前场景
   */
  @SerializedName("conv_scene")
  private int convScene;

  /**
   * 通话id
   */
  @SerializedName("call_id")
  private int callId;

  public int getConvScene() {
    return convScene;
  }

  public void setCallId(int callId) {
    this.callId = callId;
  }

  public void setConvScene(int convScene) {
    this.convScene = convScene;
  }

  public void setPcScene(int pcScene) {
    this.pcScene = pcScene;
  }

  public void setPcType(int pcType) {
    this.pcType = pcType;
  }

  /**
   * Despite its name, this sets targetUid, which is sent as target_uid; leaving it unset sends 0.
   */
  public void setUserId(long targetUid) {
    this.targetUid = targetUid;
  }
}
