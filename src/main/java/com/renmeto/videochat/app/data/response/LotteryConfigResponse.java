/*
 * Maps a lottery-activity response from the server into plain fields through Gson, on top of
 * whatever BaseResponse carries. The top level holds timing values, counts, amounts and a
 * selected-product string. Its "data" array becomes a list of ProductItem entries. Each entry can
 * turn itself into a GetStoreItemResponse through convertToStoreItem, so code that works with
 * store items can take lottery products too. Nothing here validates or derives values: every
 * getter returns exactly what was parsed or last set.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.ProductDetailsWrapper;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LotteryConfigResponse extends BaseResponse {

    /**
     * Gson sets fields directly, so a key missing from the JSON leaves its primitive at 0, its
     * boolean at false and its object reference at null. The setters below play no part in
     * parsing.
     */
    @SerializedName("activity_countdown")
    private long activityCountdown;

    @SerializedName("activity_expire")
    private long activityExpire;

    @SerializedName("activity_url")
    private String activityUrl;

    @SerializedName("all_num")
    private int allNum;

    /**
     * The JSON key is "data", not a name matching the field. The list is null when the key is
     * absent, so code iterating it has to check for null first.
     */
    @SerializedName("data")
    private List<ProductItem> productItemList;

    /**
     * selectProd is kept as a raw string and selectProdExpire as a separate long; nothing in this
     * class ties the two together or checks the expiry.
     */
    @SerializedName("select_prod")
    private String selectProd;

    @SerializedName("select_prod_expire")
    private long selectProdExpire;

    @SerializedName("surplus_num")
    private int surplusNum;

    /**
     * No comparison between thresholdAmount and totalAmount happens here; both are stored as
     * parsed doubles.
     */
    @SerializedName("threshold_amount")
    private double thresholdAmount;

    @SerializedName("total_amount")
    private double totalAmount;

    @SerializedName("total_chance")
    private int totalChance;

    public long getActivityCountdown() {
        return activityCountdown;
    }

    public long getActivityExpire() {
        return activityExpire;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public int getAllNum() {
        return allNum;
    }

    public List<ProductItem> getProductItemList() {
        return productItemList;
    }

    public String getSelectProd() {
        return selectProd;
    }

    public long getSelectProdExpire() {
        return selectProdExpire;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public double getThresholdAmount() {
        return thresholdAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getTotalChance() {
        return totalChance;
    }

    public void setActivityCountdown(long activityCountdown) {
        this.activityCountdown = activityCountdown;
    }

    public void setActivityExpire(long activityExpire) {
        this.activityExpire = activityExpire;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setProductItemList(List<ProductItem> productItemList) {
        this.productItemList = productItemList;
    }

    public void setSelectProd(String selectProd) {
        this.selectProd = selectProd;
    }

    public void setSelectProdExpire(long selectProdExpire) {
        this.selectProdExpire = selectProdExpire;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public void setThresholdAmount(double thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalChance(int totalChance) {
        this.totalChance = totalChance;
    }

    /**
     * Mirrors one element of the "data" array. Flags keep their JSON types: is_best and is_hot are
     * ints, while is_gem_max is a boolean.
     */
    public class ProductItem {
        @SerializedName("app_id")
        private int appId;

        @SerializedName("chance")
        private String chance;

        @SerializedName("device_type")
        private int deviceType;

        @SerializedName("discount")
        private String discount;

        /**
         * dollarPrice is a boxed Double, so it stays null when the key is missing instead of
         * becoming 0. convertToStoreItem passes that null on unchanged.
         */
        @SerializedName("dollar_price")
        private Double dollarPrice;

        @SerializedName("extra_gemcount")
        private int extraGemcount;

        @SerializedName("gemcount")
        private int gemcount;

        @SerializedName("icon")
        private String icon;

        @SerializedName("id")
        private int id;

        @SerializedName("is_best")
        private int isBest;

        @SerializedName("is_gem_max")
        private boolean isGemMax;

        @SerializedName("is_hot")
        private int isHot;

        @SerializedName("original_gemcount")
        private int originalGemcount;

        @SerializedName("product_id")
        private String productId;

        @SerializedName("sort_number")
        private int sortNumber;

        @SerializedName("status")
        private int status;

        @SerializedName("store_price")
        private String storePrice;

        @SerializedName("type")
        private int type;

        @SerializedName("updated_at")
        private String updatedAt;

        /**
         * Parsed from the nested "json_sku_details" object and null when that key is absent.
         */
        @SerializedName("json_sku_details")
        private ProductDetailsWrapper mProductDetailsWrapper;

        /**
         * Each call builds a new GetStoreItemResponse from this entry. It copies productId,
         * dollarPrice, gemcount, originalGemcount (as the origin gem), extraGemcount, discount,
         * isHot, icon, storePrice and the details wrapper. It does not carry over id, appId,
         * chance, deviceType, sortNumber, status, type, isBest, isGemMax or updatedAt.
         */
        public GetStoreItemResponse convertToStoreItem() {
            GetStoreItemResponse item = new GetStoreItemResponse();
            item.setProductId(productId);
            item.setDollarPrice(dollarPrice);
            item.setGemcount(gemcount);
            item.setOriginGem(originalGemcount);
            item.setExtraGem(extraGemcount);
            item.setDiscount(discount);
            item.setHot(isHot);
            item.setIcon(icon);
            item.setStorePrice(storePrice);
            // The only value not taken from the entry: it is set to true unconditionally, so every
            // converted item reports itself as a lottery product whatever this entry's own fields
            // hold.
            item.setLotteryProduct(true);
            item.setProductDetailsWrapper(getProductDetailsWrapper());
            return item;
        }

        public int getAppId() {
            return appId;
        }

        public String getChance() {
            return chance;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getDiscount() {
            return discount;
        }

        public Double getDollarPrice() {
            return dollarPrice;
        }

        public int getExtraGemcount() {
            return extraGemcount;
        }

        public int getGemcount() {
            return gemcount;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsBest() {
            return isBest;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getOriginalGemcount() {
            return originalGemcount;
        }

        public ProductDetailsWrapper getProductDetailsWrapper() {
            return mProductDetailsWrapper;
        }

        public String getProductId() {
            return productId;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public int getStatus() {
            return status;
        }

        public String getStorePrice() {
            return storePrice;
        }

        public int getType() {
            return type;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public boolean isGemMax() {
            return isGemMax;
        }

        public void setChance(String chance) {
            this.chance = chance;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setExtraGemcount(int extraGemcount) {
            this.extraGemcount = extraGemcount;
        }

        public void setGemMax(boolean gemMax) {
            isGemMax = gemMax;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsBest(int isBest) {
            this.isBest = isBest;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setOriginalGemcount(int originalGemcount) {
            this.originalGemcount = originalGemcount;
        }

        public void setProductDetailsWrapper(ProductDetailsWrapper productDetailsWrapper) {
            mProductDetailsWrapper = productDetailsWrapper;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public void setStorePrice(String storePrice) {
            this.storePrice = storePrice;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }
    }
}
