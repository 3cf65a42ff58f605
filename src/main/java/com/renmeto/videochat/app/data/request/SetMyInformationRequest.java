/*
 * Request body for updating the current user's profile: two VIP flags plus profile text such as
 * user name, social ids, first name, birthday, introduction, education and icon links. Gson
 * serializes it under the snake_case keys in the annotations. Apart from getEmotional, every field
 * here is set through a setter and never read back by this class.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SetMyInformationRequest extends BaseRequest {

  /**
   * The boolean fields default to false, so a request that never calls this still sends vip_no_age
   * as false rather than leaving it out.
   */
  public void setNoVipAge(boolean noVipAge) {
    this.noVipAge = noVipAge;
  }

  public void setNoVipDistance(boolean noVipDistance) {
    this.noVipDistance = noVipDistance;
  }

  @SerializedName("vip_no_age")
  private boolean noVipAge;

  @SerializedName("vip_no_distance")
  private boolean noVipDistance;

  @SerializedName("user_name")
  private String userName;

  @SerializedName("instagram_id")
  private String instagramId;

  @SerializedName("snapchat_id")
  private String snapchatId;

  @SerializedName("first_name")
  private String firstName;

  @SerializedName("birthday")
  private String birthday;

  @SerializedName("introduction")
  private String introduction;

  @SerializedName("emotional")
  private String emotional;

  /**
   * Named work in Java but sent under the key job, which matters when matching server field names.
   */
  @SerializedName("job")
  private String work;

  @SerializedName("icon")
  private String icon;

  @SerializedName("icon_mini")
  private String iconMini;

  @SerializedName("education")
  private String education;

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setInstagramId(String instagramId) {
    this.instagramId = instagramId;
  }

  public void setSnapchatId(String snapchatId) {
    this.snapchatId = snapchatId;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public void setEmotional(String emotional) {
    this.emotional = emotional;
  }

  public void setWork(String work) {
    this.work = work;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconMini(String iconMini) {
    this.iconMini = iconMini;
  }

  public String getEmotional() {
    return emotional;
  }

  public void setEducation(String education) {
    this.education = education;
  }

}
