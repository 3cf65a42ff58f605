package com.renmeto.videochat.app.data.response;

import json.JsonFieldName;

import java.util.List;

/**
 * Generic envelope whose only payload is the array under the "list" key.
 */
public class ListResponse<T> {
  @JsonFieldName("list")
  private List<T> list;

  public List<T> getList() {
    return list;
  }

  @Override
  public String toString() {
    return "ListResponse{" +
        "data=" + list +
        '}';
  }
}
