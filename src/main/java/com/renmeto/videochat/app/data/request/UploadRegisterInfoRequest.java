/*
 * Registration payload holding the user access token, profile details, device and app details, and
 * optional invite code and deep-link source. Unlike most requests here it does not extend
 * BaseRequest, so every key it sends is declared in this class. Two fields are fixed when the
 * object is built: the bundle id literal and the value read from DeviceUtils.getAppChannel(). The
 * rest come from setters, and only the token type setter changes its input.
 */
package com.renmeto.videochat.app.data.request;

import android.text.TextUtils;

import app.util.DeviceUtils;

import com.google.gson.annotations.SerializedName;

public class UploadRegisterInfoRequest {

  @SerializedName("user_access_token")
  private String token;

  @SerializedName("gender")
  private String gender;

  @SerializedName("first_name")
  private String firstName;

  @SerializedName("language")
  private String language;

  @SerializedName("birthday")
  private String birthday;

  @SerializedName("device_id")
  private String deviceId;

  @SerializedName("app_version")
  private String appVersion;

  @SerializedName("icon")
  private String icon;

  @SerializedName("icon_mini")
  private String iconMini;

  @SerializedName("bundle_id")
  private  String bundleId = "com.renmeto.videochat.lite";

  /**
   * 深层链接来源参数
   */
  @SerializedName("source")
  private String deepLinkSource;

  @SerializedName("phone_model_name")
  private String phoneName;

  /**
   * 邀请码
   */
  @SerializedName("invite_code")
  private String inviteCode;

  @SerializedName("shumei_device_id")
  private final String shumeiDeviceId = DeviceUtils.getAppChannel();

  @SerializedName("timezone")
  protected int timezone;

  @SerializedName("bddid")
  protected String bddid;

  @SerializedName("access_token_type")
  protected String tokenType;


  /**
   * Null and an empty string both become null, so the field holds either a non-empty string or
   * nothing.
   */
  public void setTokenType(String tokenType) {
    if(TextUtils.isEmpty(tokenType)){
      this.tokenType = null;
    }else{
      this.tokenType = tokenType;
    }

  }

  public String getBddid() {
    return bddid;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setBddid(String bddid) {
    this.bddid = bddid;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setDeepLinkSource(String deepLinkSource) {
    this.deepLinkSource = deepLinkSource;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconMini(String iconMini) {
    this.iconMini = iconMini;
  }

  public void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setPhoneName(String phoneName) {
    this.phoneName = phoneName;
  }

  public void setTimezone(int timezone) {
    this.timezone = timezone;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Covers most fields, but leaves out timezone, bddid, tokenType, bundleId and the channel-based
   * id; the token is printed as is.
   */
  @Override
  public String toString() {
    return "UploadRegisterInfoRequest{" +
        "token='" + token + '\'' +
        ", gender='" + gender + '\'' +
        ", firstName='" + firstName + '\'' +
        ", language='" + language + '\'' +
        ", birthday='" + birthday + '\'' +
        ", phoneName='" + phoneName + '\'' +
        ", deviceId='" + deviceId + '\'' +
        ", icon='" + icon + '\''+
        ", iconMini='" + iconMini + '\''+
        ", appVersion='" + appVersion + '\''+
        ", deepLinkSource='" + deepLinkSource + '\''+
        ", inviteCode='" + inviteCode + '\''+
        '}';
  }
}
