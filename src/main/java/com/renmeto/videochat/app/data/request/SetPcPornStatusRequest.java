/*
 * Request that ties a room id to a list of screenshot strings; Gson writes the list as a JSON
 * array under screenshot, keeping the list's order.
 */
package com.renmeto.videochat.app.data.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SetPcPornStatusRequest extends BaseRequest {
  @SerializedName("room_id")
  private String roomId;

  @SerializedName("screenshot")
  private List<String> screenshot;

  public String getRoomId() {
    return roomId;
  }

  public List<String> getScreenshot() {
    return screenshot;
  }

  public void setRoomId(String roomId) {
    this.roomId = roomId;
  }

  /**
   * Stores the caller's list reference, so later changes to that list show up in what is sent.
   */
  public void setScreenshot(List<String> screenshot) {
    this.screenshot = screenshot;
  }
}
