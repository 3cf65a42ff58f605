/*
 * Plain fee setting for sending pictures in IM: a type, name, description and integer value. Its
 * getters and setters turn null strings into "".
 */
package com.renmeto.videochat.app.data.response;

public class ImSendPicFeeBean {
  private int type;
  private String conf_name;
  private String conf_desc;
  private int conf_val;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * Gson can still leave the field null, so the getter maps null to "" as well as the setter.
   */
  public String getConf_name() {
    if (conf_name == null) {
      return "";
    }
    return conf_name;
  }

  public void setConf_name(String conf_name) {
    // Stores "" instead of null, so later reads never see null through this path.
    this.conf_name = conf_name == null ? "" : conf_name;
  }

  public String getConf_desc() {
    if (conf_desc == null) {
      return "";
    }
    return conf_desc;
  }

  public void setConf_desc(String conf_desc) {
    this.conf_desc = conf_desc == null ? "" : conf_desc;
  }

  public int getConf_val() {
    return conf_val;
  }

  public void setConf_val(int conf_val) {
    this.conf_val = conf_val;
  }

  /**
   * Prints the raw fields, so a null left by Gson appears as "null" here even though the getter
   * returns "".
   */
  @Override
  public String toString() {
    return "ImSendPicFeeBean{" +
          "type=" + type +
          ", conf_name='" + conf_name + '\'' +
          ", conf_desc='" + conf_desc + '\'' +
          ", conf_val=" + conf_val +
          '}';
  }
}
