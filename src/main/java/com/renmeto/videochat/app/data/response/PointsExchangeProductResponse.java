/*
 * Parses a points-exchange listing on top of BaseResponse: the point balance, a list of
 * PointsExchangeProduct entries and an expiry kept as a raw string. A missing "my_points" key
 * leaves the balance at 0, and a missing "list" leaves the list null.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.product.PointsExchangeProduct;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PointsExchangeProductResponse extends BaseResponse {
    @SerializedName("expire_time")
    private String expireTime;

    @SerializedName("list")
    private List<PointsExchangeProduct> list;

    @SerializedName("my_points")
    private int myPoints;

    public String getExpireTime() {
        return expireTime;
    }

    public List<PointsExchangeProduct> getList() {
        return list;
    }

    public int getMyPoints() {
        return myPoints;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setList(List<PointsExchangeProduct> list) {
        this.list = list;
    }

    public void setMyPoints(int myPoints) {
        this.myPoints = myPoints;
    }

}
