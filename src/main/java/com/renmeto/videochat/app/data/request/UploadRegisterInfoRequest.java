package com.renmeto.videochat.app.data.request;

import android.text.TextUtils;

import app.util.DeviceUtils;

import annotation.JsonFieldName;

/**
 * Registration payload. Unlike most requests it does not extend BaseRequest, so it inherits
 * nothing from that class.
 */
public class UploadRegisterInfoRequest {

  @JsonFieldName("user_access_token")
  private String token;

  @JsonFieldName("gender")
  private String gender;

  @JsonFieldName("first_name")
  private String firstName;

  @JsonFieldName("language")
  private String language;

  @JsonFieldName("birthday")
  private String birthday;

  @JsonFieldName("device_id")
  private String deviceId;

  @JsonFieldName("app_version")
  private String appVersion;

  @JsonFieldName("icon")
  private String icon;

  @JsonFieldName("icon_mini")
  private String iconMini;

  @JsonFieldName("bundle_id")
  private  String bundleId = "com.renmeto.videochat.lite";

  /**
   * 深层链接来源参数
   */
  @JsonFieldName("source")
  private String deepLinkSource;

  @JsonFieldName("phone_model_name")
  private String phoneName;

  /**
   * 邀请码
   */
  @JsonFieldName("invite_code")
  private String inviteCode;

  @JsonFieldName("shumei_device_id")
  private final String shumeiDeviceId = DeviceUtils.getAppChannel();

  @JsonFieldName("timezone")
  protected int timezone;

  @JsonFieldName("bddid")
  protected String bddid;

  @JsonFieldName("access_token_type")
  protected String tokenType;


  /**
   * TextUtils.isEmpty treats null and "" alike, so both are stored as null rather than as an empty
   * string.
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
   * Leaves out timezone, bddid, tokenType, bundleId and shumeiDeviceId.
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
