/*
 * Holds a match filter made of a gender code, a location value and three region lists, and moves
 * it to and from a NewMatchOption. convert parses the option's JSON string into this type with
 * GsonUtils, and getNewMatchOption serializes this object back to JSON under the type tag
 * "ONLINE_OPTION". Equality and hashing cover all five fields, so two filters with the same
 * content compare equal. The gender and location predicates read the same fields that the setters
 * write.
 */
package com.renmeto.videochat.app.data;

import app.util.GsonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class OnlineOption implements Serializable {

  private String gender;
  private String              location;
  private List<String> regionNameList;
  private List<Integer> regionFlagList;
  private List<String> regionList;

  public OnlineOption() {
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OnlineOption that = (OnlineOption) o;
    return
        Objects.equals(gender, that.gender) && Objects.equals(location, that.location) && Objects
            .equals(regionList, that.regionList) && Objects.equals(regionNameList, that.regionNameList)
        && Objects.equals(regionFlagList, that.regionFlagList);
  }

  /**
   * Hashes the same five fields that equals compares, so equal filters always produce equal
   * hashes.
   */
  @Override public int hashCode() {
    return Objects.hash(gender, location, regionList, regionNameList, regionFlagList);
  }

  /**
   * Copies field references, not list contents, so the new object shares the same three list
   * instances with the source. A null source leaves every field null.
   */
  public OnlineOption(OnlineOption option) {
    if (option != null) {
      this.gender = option.getGender();
      this.location = option.getLocation();
      this.regionNameList = option.getRegionNameList();
      this.regionFlagList = option.getRegionFlagList();
      this.regionList = option.getRegionList();
    }
  }

  /**
   * The inverse of getNewMatchOption: it parses the JSON string held in the given NewMatchOption
   * back into a filter.
   */
  public static OnlineOption convert(NewMatchOption newMatchOption) {
    return GsonUtils
        .fromJson(newMatchOption.getOption(), OnlineOption.class);
  }

  public String getGender() {
    return gender;
  }

  public String getLocation() {
    return location;
  }

  public NewMatchOption getNewMatchOption() {
    return new NewMatchOption("ONLINE_OPTION",
        GsonUtils.toJson(this));
  }

  public List<Integer> getRegionFlagList() {
    return regionFlagList;
  }

  public List<String> getRegionList() {
    return regionList;
  }

  public List<String> getRegionNameList() {
    return regionNameList;
  }

  public boolean isGirlGender() {
    return "F".equals(gender);
  }

  public boolean isGuyGender() {
    return "M".equals(gender);
  }

  public boolean isLgbtqGender() {
    return "L".equals(gender);
  }

  /**
   * The constant sits on the right here, so this needs a non-null location. The gender checks put
   * the constant first and return false on null.
   */
  public boolean isLocalOption() {
    return getLocation().equals("local");
  }

  /**
   * True for exactly the three codes F, M and L that the single gender checks test. Null or any
   * other value gives false.
   */
  public boolean isSpendGemsGender(){
    return "F".equals(gender) || "M".equals(gender) || "L".equals(gender);
  }

  public boolean isWorldWide() {
    return getLocation().equals("world");
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setRegionFlagList(
      List<Integer> regionFlagResList) {
    this.regionFlagList = regionFlagResList;
  }

  public void setRegionList(List<String> regionList) {
    this.regionList = regionList;
  }

  public void setRegionNameList(
      List<String> regionNameList) {
    this.regionNameList = regionNameList;
  }

  @Override public String toString() {
    return "OnlineOption{" +
        "gender='" + gender + '\'' +
        ", location='" + location + '\'' +
        ", regionList=" + regionList +
        ", regionNameList=" + regionNameList +
        ", regionFlagList=" + regionFlagList +
        '}';
  }
}
