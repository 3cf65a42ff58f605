/*
 * Per-field validation errors from the server. Each profile field maps to its own list of reason
 * strings, and each list is null when the server raised nothing for that field. LoginResponse
 * embeds this under "invalid_values".
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvalidParamResponse extends BaseResponse {

  /**
   * Filled from the JSON key "user_name"; each list element is one reason for that field.
   */
  @SerializedName("user_name")
  private List<String> invalidUsernameReasons;
  @SerializedName("first_name")
  private List<String> invalidFirstNameReasons;
  @SerializedName("job")
  private List<String> invalidJobReasons;
  @SerializedName("education")
  private List<String> invalidEducationReasons;

  /**
   * Same shape as the other lists: null when the key is absent, otherwise one string per reason.
   */
  @SerializedName("introduction")
  private List<String> invalidIntroductionReasons;

  public List<String> getInvalidUsernameReasons() {
    return invalidUsernameReasons;
  }

  public List<String> getInvalidFirstNameReasons() {
    return invalidFirstNameReasons;
  }

  public List<String> getInvalidJobReasons() {
    return invalidJobReasons;
  }

  public List<String> getInvalidEducationReasons() {
    return invalidEducationReasons;
  }

  public List<String> getInvalidIntroductionReasons() {
    return invalidIntroductionReasons;
  }
}
