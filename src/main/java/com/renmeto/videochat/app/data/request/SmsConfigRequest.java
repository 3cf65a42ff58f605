/*
 * Request body that gathers device and region details, including a device id, bundle id, app
 * version and the SIM and locale region codes. Fixed values are filled when the object is built.
 * The region codes and tmp_id are set afterwards, and the two region setters upper-case what they
 * receive.
 */
package com.renmeto.videochat.app.data.request;

import com.renmeto.videochat.app.CCApplication;

import app.util.DeviceUtils;

import com.google.gson.annotations.SerializedName;

public class SmsConfigRequest extends BaseRequest{

  @SerializedName("platform")
  private String platform = "getSmsTokenandroid";

  @SerializedName("dvid")
  private String dvid;


  @SerializedName("app_version")
  private String appVersion = "2.41.0";

  @SerializedName("bundle_id")
  private String bundleId = CCApplication.getInstance().getPackageName();
  /**
   * sim卡地区，入参需要是大写
   */
  @SerializedName("sim_code")
  private String simCode;

  /**
   * 本地网络地区,入参需是大写
   */
  @SerializedName("locale_code")
  private String localeCode;


  @SerializedName("tmp_id")
  private String tmpId;


  /**
   * Overrides platform and reads the device id once, at construction.
   */
  public SmsConfigRequest() {
    this.platform = "android";
    this.dvid = DeviceUtils.getDeviceId();
  }


  public void setLocaleCode(String localeCode) {
    // A null argument leaves the earlier value in place instead of clearing it; passing us, for
    // example, stores US.
    if(localeCode!=null){
      this.localeCode = localeCode.toUpperCase();
    }
  }

  public String getLocaleCode() {
    return localeCode;
  }

  public String getSimCode() {
    return simCode;
  }

  public String getTmpId() {
    return tmpId;
  }

  public void setSimCode(String simCode) {
    // Same rule as setLocaleCode: null is ignored and anything else is stored upper-cased.
    if (simCode != null) {
      this.simCode = simCode.toUpperCase();
    }

  }

  public void setTmpId(String tmpId) {
    this.tmpId = tmpId;
  }



}
