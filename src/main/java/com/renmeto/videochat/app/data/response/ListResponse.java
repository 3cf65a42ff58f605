/*
 * Generic Gson wrapper for any payload whose items sit under a "list" key.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse<T> {
  @SerializedName("list")
  private List<T> list;

  public List<T> getList() {
    return list;
  }

  /**
   * Labels the list as "data" in its output.
   */
  @Override
  public String toString() {
    return "ListResponse{" +
        "data=" + list +
        '}';
  }
}
