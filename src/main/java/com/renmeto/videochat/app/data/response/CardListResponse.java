/*
 * Response holding a show value as an int and a list of CardUserInfo cards.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.user.CardUserInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CardListResponse  {

  @SerializedName("show")
  private  int show;

  @SerializedName("list")
  private List<CardUserInfo> list;

  public List<CardUserInfo> getList() {
    return list;
  }

  public int getShow() {
    return show;
  }

  public void setList(List<CardUserInfo> list) {
    this.list = list;
  }

  public void setShow(int show) {
    this.show = show;
  }

  /**
   * Prefixes the card count, with 0 for a null list, so three cards print as 3
   * CardListResponse{list=...}; show is left out.
   */
  @Override
  public String toString() {
    return (list == null ? 0 : list.size())+" CardListResponse{" +
        "list=" + list +
        '}';
  }
}
