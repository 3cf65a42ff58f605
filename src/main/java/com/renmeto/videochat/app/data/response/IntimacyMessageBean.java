/*
 * Holds a user id, icon and first name, with getters and setters that turn null strings into "".
 */
package com.renmeto.videochat.app.data.response;

public class IntimacyMessageBean {


  private long user_id;
  private String icon;
  private String first_name;

  public long getUser_id() {
    return user_id;
  }

  public void setUser_id(long user_id) {
    this.user_id = user_id;
  }

  /**
   * Returns "" for a null icon so callers need no null check; the setter applies the same rule.
   */
  public String getIcon() {
    if (icon == null) {
      return "";
    }
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon == null ? "" : icon;
  }

  public String getFirst_name() {
    if (first_name == null) {
      return "";
    }
    return first_name;
  }

  public void setFirst_name(String first_name) {
    this.first_name = first_name == null ? "" : first_name;
  }
}
