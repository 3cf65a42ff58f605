/*
 * Request that sends a list of pictures under pictures. Each entry is an UpdateProfilePicture
 * holding a pic_token and a fullsize string.
 */
package com.renmeto.videochat.app.data.request;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UpdateProfilePictureRequest extends BaseRequest {

  @SerializedName("pictures")
  private List<UpdateProfilePicture> mUpdateProfilePictures;

  /**
   * Keeps the caller's list itself, so what is sent is whatever that list holds at serialization
   * time.
   */
  public void setUpdateProfilePictures(List<UpdateProfilePicture> updateProfilePictures) {
    mUpdateProfilePictures = updateProfilePictures;
  }
  
  /**
   * Static, so entries can be built without an outer request object; both fields are set only
   * through setters.
   */
  public static class UpdateProfilePicture {
    @SerializedName("pic_token")
    private String picToken;

    @SerializedName("fullsize")
    private String fullsize;

    public void setFullsize(String fullsize) {
      this.fullsize = fullsize;
    }

    public void setPicToken(String picToken) {
      this.picToken = picToken;
    }
  }
}
