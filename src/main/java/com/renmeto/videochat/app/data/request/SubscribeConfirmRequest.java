/*
 * Request carrying two strings, params and purchase_data. The fields are package-private and keep
 * snake_case Java names, and Gson writes them under the annotated keys.
 */
package com.renmeto.videochat.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SubscribeConfirmRequest extends BaseRequest{

  @SerializedName("params")
  String params;

  @SerializedName("purchase_data")
  String purchase_data;

  public void setParams(String params) {
    this.params = params;
  }

  public void setPurchase_data(String purchase_data) {
    this.purchase_data = purchase_data;
  }

  public String getParams() {
    return params;
  }

  public String getPurchase_data() {
    return purchase_data;
  }
}
