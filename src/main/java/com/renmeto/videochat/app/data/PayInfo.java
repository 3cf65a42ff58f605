/*
 * Describes a purchase request: the product, its gem count and price, where the purchase started,
 * filter and extra maps, a conversation ID and an order ID, plus an optional
 * ProductDetailsWrapper. It implements PurchaseInfo, and several getters fall back to other
 * sources. getProductId uses the wrapper when no explicit ID is set, and getPageSource, which
 * getEnterSource returns, prefers the enum channel's tag over the string channel. The object
 * crosses component boundaries as a Parcelable, with the same field order on the write path and on
 * both read paths.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.renmeto.videochat.app.AppConstants;

import java.util.HashMap;

import payment.googleplay.PurchaseInfo;

public class PayInfo implements Parcelable,PurchaseInfo {

    private String productId;

    private int gemcount;

    private double dollarPrice;

    private String productType;

    /**
     * Parcelled by ordinal, so reordering the enum constants changes how stored parcels decode.
     */
    private AppConstants.ChatActionListener storeChannel;

    private String storeChannelStr;

    private String backendStoreSourceParams;

    private String roomType;

    /**
     * Public alongside its getter and setter, so callers may also write it directly.
     */
    public boolean isFg;

    /**
     * Public, and written to the Parcel as a Serializable, so a null map comes back as null after
     * the round trip.
     */
    public HashMap<String, String> filterMap;

    public HashMap<String, String> extraMap;

    private String convId;

    /**
     * Supplies the product ID when productId is empty, and is the only source for getPrice.
     */
    private ProductDetailsWrapper mProductDetailsWrapper;

    private String orderId;

    /**
     * Two PayInfo objects are equal when their product IDs, resolved through getProductId, match,
     * so an explicit ID and a wrapper-derived ID can compare equal. Any non-PayInfo argument, null
     * included, falls through to Object.equals and gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PayInfo) {
            return this.getProductId().equals(((PayInfo) obj).getProductId());
        }
        return super.equals(obj);
    }

    /**
     * Prefers the enum channel's tag, then a non-empty channel string, and otherwise returns "".
     * For example, a null channel with storeChannelStr "home" returns "home".
     */
    public String getPageSource(){
        if (getStoreChannel() != null){
            return getStoreChannel().getTag();
        }else if (!TextUtils.isEmpty(getStoreChannelStr())){
            return getStoreChannelStr();
        }
        return "";
    }

    /**
     * An empty or null productId defers to ProductDetailsWrapper.getWrapperProductId, which
     * receives the wrapper even when the wrapper is null.
     */
    @Override
    public String getProductId() {
        if (!TextUtils.isEmpty(productId)) {
            return productId;
        }
        return ProductDetailsWrapper.getWrapperProductId(mProductDetailsWrapper);
    }

    /**
     * Refills an existing instance using exactly the read sequence of the Parcel constructor. Any
     * field added to writeToParcel has to be added here and there at the same position.
     */
    public void readFromParcel(Parcel source) {
        this.productId = source.readString();
        this.gemcount = source.readInt();
        this.dollarPrice = source.readDouble();
        this.productType = source.readString();
        int tmpStoreChannel = source.readInt();
        // -1 marks a null channel; any other value indexes values(), so ordinal 2 restores the
        // third constant.
        this.storeChannel = tmpStoreChannel == -1 ? null : AppConstants.ChatActionListener.values()[tmpStoreChannel];
        this.storeChannelStr = source.readString();
        this.backendStoreSourceParams = source.readString();
        this.roomType = source.readString();
        this.isFg = source.readByte() != 0;
        this.filterMap = (HashMap<String, String>) source.readSerializable();
        this.extraMap = (HashMap<String, String>) source.readSerializable();
        this.convId = source.readString();
        this.mProductDetailsWrapper = source.readParcelable(ProductDetails.class.getClassLoader());
        this.orderId = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeInt(this.gemcount);
        dest.writeDouble(this.dollarPrice);
        dest.writeString(this.productType);
        // Encodes the nullable enum as its ordinal, with -1 standing for null because ordinals
        // start at 0.
        dest.writeInt(this.storeChannel == null ? -1 : this.storeChannel.ordinal());
        dest.writeString(this.storeChannelStr);
        dest.writeString(this.backendStoreSourceParams);
        dest.writeString(this.roomType);
        // Booleans go in as one byte, 1 for true and 0 for false, and read back as true for any
        // non-zero byte.
        dest.writeByte(this.isFg ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.filterMap);
        dest.writeSerializable(this.extraMap);
        dest.writeString(this.convId);
        dest.writeParcelable(this.mProductDetailsWrapper, flags);
        dest.writeString(this.orderId);
    }

    public PayInfo() {
    }

    /**
     * Used by CREATOR. It duplicates readFromParcel's sequence, so the two must change together.
     */
    protected PayInfo(Parcel in) {
        this.productId = in.readString();
        this.gemcount = in.readInt();
        this.dollarPrice = in.readDouble();
        this.productType = in.readString();
        int tmpStoreChannel = in.readInt();
        this.storeChannel = tmpStoreChannel == -1 ? null : AppConstants.ChatActionListener.values()[tmpStoreChannel];
        this.storeChannelStr = in.readString();
        this.backendStoreSourceParams = in.readString();
        this.roomType = in.readString();
        this.isFg = in.readByte() != 0;
        this.filterMap = (HashMap<String, String>) in.readSerializable();
        this.extraMap = (HashMap<String, String>) in.readSerializable();
        this.convId = in.readString();
        this.mProductDetailsWrapper = in.readParcelable(ProductDetails.class.getClassLoader());
        this.orderId = in.readString();
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getBackendStoreSourceParams() {
        return this.backendStoreSourceParams;
    }

    /**
     * Never returns null: a missing conversation ID becomes "".
     */
    @Override
    public String getConvId() {
        return convId == null ? "" : convId;
    }

    public double getDollarPrice() {
        return this.dollarPrice;
    }

    @Override
    public String getEnterSource() {
        return getPageSource();
    }

    public HashMap<String, String> getExtraMap() {
        return extraMap;
    }

    public HashMap<String, String> getFilterMap() {
        return filterMap;
    }

    public int getGemcount() {
        return gemcount;
    }

    @Override
    public String getOrderId() {
        return this.orderId;
    }

    /**
     * The price text comes only from the wrapper, never from dollarPrice.
     */
    public String getPrice(){
        return ProductDetailsWrapper.getWrapperPrice(mProductDetailsWrapper);
    }

    public ProductDetailsWrapper getProductDetailsWrapper() {
        return mProductDetailsWrapper;
    }

    public String getProductType() {
        return productType;
    }

    public String getRoomType() {
        return roomType;
    }

    public AppConstants.ChatActionListener getStoreChannel() {
        return storeChannel;
    }

    public String getStoreChannelStr() {
        return storeChannelStr;
    }

    public boolean isFg() {
        return isFg;
    }

    public void setBackendStoreSourceParams(
        String backendStoreSourceParams) {
        this.backendStoreSourceParams = backendStoreSourceParams;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setDollarPrice(double dollarPrice) {
        this.dollarPrice = dollarPrice;
    }

    public void setExtraMap(HashMap<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    public void setFg(boolean fg) {
        isFg = fg;
    }

    public void setFilterMap(HashMap<String, String> filterMap) {
        this.filterMap = filterMap;
    }

    public void setGemcount(int gemcount) {
        this.gemcount = gemcount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductDetailsWrapper(
        ProductDetailsWrapper productDetailsWrapper) {
        mProductDetailsWrapper = productDetailsWrapper;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setStoreChannel(AppConstants.ChatActionListener storeChannel) {
        this.storeChannel = storeChannel;
    }

    public void setStoreChannelStr(String storeChannelStr) {
        this.storeChannelStr = storeChannelStr;
    }
}
