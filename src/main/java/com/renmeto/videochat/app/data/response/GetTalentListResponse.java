/*
 * Talent list response that can be passed through an Android Parcel. Only the user list and
 * freeNum are written, and both read paths (the Parcel constructor used by CREATOR and
 * readFromParcel) must read them back in the same order writeToParcel writes them. Fields
 * inherited from BaseResponse are not written to the parcel.
 */
package com.renmeto.videochat.app.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeto.videochat.app.data.user.User;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetTalentListResponse extends BaseResponse implements Parcelable {

  @SerializedName("list")
  private ArrayList<User> list;

  /**
   * Refills an existing instance with the same steps as the Parcel constructor; the two must be
   * changed together.
   */
  public void readFromParcel(Parcel source) {
    list = source.createTypedArrayList(User.CREATOR);
    // The int has to be read after the list because writeToParcel writes the list first.
    freeNum = source.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeTypedList(list);
    dest.writeInt(freeNum);
  }

  public GetTalentListResponse() {}

  protected GetTalentListResponse(Parcel in) {
    list = in.createTypedArrayList(User.CREATOR);
    freeNum = in.readInt();
  }

  public static final Creator<GetTalentListResponse> CREATOR = new Creator<GetTalentListResponse>() {
    @Override
    public GetTalentListResponse createFromParcel(Parcel source) {
      return new GetTalentListResponse(source);
    }

    @Override
    public GetTalentListResponse[] newArray(int size) {
      return new GetTalentListResponse[size];
    }
  };

  public List<User> getList() {
    return list;
  }

  public void setList(ArrayList<User> user) {
    this.list = user;
  }

  /**
   * Declaration position does not matter for Gson or the parcel; the order of writes and reads is
   * what counts.
   */
  @SerializedName("free_num")
  private int freeNum;

  public int getFreeNum() {
    return freeNum;
  }

  public void setFreeNum(int freeNum) {
    this.freeNum = freeNum;
  }

  @Override
  public int describeContents() {
    return 0;
  }


}
