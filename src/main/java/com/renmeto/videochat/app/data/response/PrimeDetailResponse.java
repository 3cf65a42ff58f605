/*
 * Gson model of a prime detail reply, built on BaseResponse. It holds the user's current state, a
 * list of description entries, a list of products and the preferred-region data. The getters hand
 * back the deserialized objects as they are, so a list, array or nested object is null when its
 * key is missing from the JSON. Products mixes server fields with two client-side fields: a
 * billing-library ProductDetails and a store price string. The shown code fills those two only
 * through setters after parsing, so getProductDetails and getStorePrice return null until those
 * setters have run.
 */
package com.renmeto.videochat.app.data.response;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PrimeDetailResponse extends BaseResponse {

    @Expose
    @SerializedName("current_state") private CurrentState currentState;
    @Expose
    @SerializedName("description") private List<Description> description;
    @Expose
    @SerializedName("products") private List<Products> products;
    /**
     * This field is package-private, so code in this package can read it without getPreferRegions.
     * It stays null when "preferred_regions" is absent.
     */
    @SerializedName("preferred_regions")
    PreferRegions preferRegions;

    public CurrentState getCurrentState() {
        return currentState;
    }

    public List<Description> getDescription() {
        return description;
    }

    public PreferRegions getPreferRegions() {
        return preferRegions;
    }

    public List<Products> getProducts() {
        return products;
    }



    /**
     * Region choice for the user: the current region string plus the selectable list. countryList
     * is filled from the "region_list" key, not "country_list", so renaming the key in the
     * annotation would leave the array null.
     */
    public static class PreferRegions {
        @SerializedName("current_region")
         String currentRegion;
        @SerializedName("region_list")
         String[] countryList;

        public String[] getCountryList() {
            return countryList;
        }

        public String getCurrentRegion() {
            return currentRegion;
        }
    }

    /**
     * One display entry with a key, images, a main title and content, a coin reward, and a
     * title/content pair for each of the week, month and quarter options. The fields are
     * package-private and have setters, so same-package code can change entries after parsing.
     * downTime and rewardCoin are primitives and read as 0 when their keys are missing.
     */
    public static class Description {
        @Expose
        @SerializedName("key")
        String key;
        @Expose
        @SerializedName("image")
        String image;
        @Expose
        @SerializedName("image_small")
        String imageSmall;
        @Expose
        @SerializedName("down_time")
        long downTime;
        @Expose
        @SerializedName("title")
        String title;
        @Expose
        @SerializedName("content")
        String content;
        @Expose
        @SerializedName("reward_coin")
        int rewardCoin;
        @Expose
        @SerializedName("week_title")
        String weekTitle;
        @Expose
        @SerializedName("week_content")
        String weekContent;
        @Expose
        @SerializedName("month_title")
        String monthTitle;
        @Expose
        @SerializedName("month_content")
        String monthContent;
        @Expose
        @SerializedName("quarter_title")
        String quarterTitle;
        @Expose
        @SerializedName("quarter_content")
        String quarterContent;

        public String getContent() {
            return content;
        }

        public long getDownTime() {
            return downTime;
        }

        public String getImage() {
            return image;
        }

        public String getImageSmall() {
            return imageSmall;
        }

        public String getKey() {
            return key;
        }

        public String getMonthContent() {
            return monthContent;
        }

        public String getMonthTitle() {
            return monthTitle;
        }

        public String getQuarterContent() {
            return quarterContent;
        }

        public String getQuarterTitle() {
            return quarterTitle;
        }

        public int getRewardCoin() {
            return rewardCoin;
        }

        public String getTitle() {
            return title;
        }

        public String getWeekContent() {
            return weekContent;
        }

        public String getWeekTitle() {
            return weekTitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDownTime(long downTime) {
            this.downTime = downTime;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setImageSmall(String imageSmall) {
            this.imageSmall = imageSmall;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMonthContent(String monthContent) {
            this.monthContent = monthContent;
        }

        public void setMonthTitle(String monthTitle) {
            this.monthTitle = monthTitle;
        }

        public void setQuarterContent(String quarterContent) {
            this.quarterContent = quarterContent;
        }

        public void setQuarterTitle(String quarterTitle) {
            this.quarterTitle = quarterTitle;
        }

        public void setRewardCoin(int rewardCoin) {
            this.rewardCoin = rewardCoin;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWeekContent(String weekContent) {
            this.weekContent = weekContent;
        }

        public void setWeekTitle(String weekTitle) {
            this.weekTitle = weekTitle;
        }

        /**
         * Only the key, image and text fields are printed. imageSmall, downTime and rewardCoin are
         * left out, so logged output does not show them.
         */
        @Override
        public String toString() {
            return "Description{" +
                    "key='" + key + '\'' +
                    ", image='" + image + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", weekTitle='" + weekTitle + '\'' +
                    ", weekContent='" + weekContent + '\'' +
                    ", monthTitle='" + monthTitle + '\'' +
                    ", monthContent='" + monthContent + '\'' +
                    ", quarterTitle='" + quarterTitle + '\'' +
                    ", quarterContent='" + quarterContent + '\'' +
                    '}';
        }
    }

    /**
     * One purchasable product. The annotated fields come from the server JSON. mProductDetails and
     * storePrice are attached later through setters, so one object carries both the server
     * description and the store data.
     */
    public static class Products {


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * type is a primitive int and reads as 0 when "type" is absent from the JSON.
         */
        @Expose
        @SerializedName("type")         private int type;

        public int getAllCoin() {
            return allCoin;
        }

        public int getDayCoin() {
            return dayCoin;
        }

        public int getDays() {
            return days;
        }

        public String getDesc() {
            return desc;
        }

        public String getDiscount() {
            return discount;
        }

        public float getDiscountProportion() {
            return discountProportion;
        }

        public int getDuration() {
            return duration;
        }

        public int getFirstCoin() {
            return firstCoin;
        }

        public String getPriceUsd() {
            return priceUsd;
        }

        public String getProductId() {
            return productId;
        }

        public String getStoreDiscount() {
            return storeDiscount;
        }

        public String getStoreOne() {
            return storeOne;
        }

        public String getStoreThree() {
            return storeThree;
        }

        public String getStoreTwo() {
            return storeTwo;
        }

        public String getTitle() {
            return title;
        }

        /**
         * The getter's odd name follows the field name. Gson reads and writes fields directly, so
         * getter names have no effect on JSON mapping.
         */
        public boolean isIs_select() {
            return is_select;
        }

        @Expose
        @SerializedName("day_coin")         private int dayCoin;
        @Expose
        @SerializedName("all_coin")         private int allCoin;
        @Expose
        @SerializedName("days")         private int days;
        @Expose
        @SerializedName("desc")         private String desc;
        @Expose
        @SerializedName("discount")         private String discount;
        /**
         * This key is camelCase, unlike the snake_case keys around it. The annotation must match
         * the server spelling exactly, or the value stays 0.0f.
         */
        @Expose
        @SerializedName("discountProportion")         private float discountProportion;
        @Expose
        @SerializedName("duration")         private int duration;
        @Expose
        @SerializedName("first_coin")         private int firstCoin;
        /**
         * The price and the store_* values are kept as strings, so any numeric use needs parsing
         * by the caller.
         */
        @Expose
        @SerializedName("price_usd")         private String priceUsd;
        @Expose
        @SerializedName("product_id")         private String productId;
        @Expose
        @SerializedName("store_discount")         private String storeDiscount;
        @Expose
        @SerializedName("store_one")         private String storeOne;
        @Expose
        @SerializedName("store_three")         private String storeThree;
        @Expose
        @SerializedName("store_two")         private String storeTwo;
        /**
         * title is filled from the "company" key, not from "title". getTitle and setTitle read and
         * write that same value.
         */
        @Expose
        @SerializedName("company")         private String title;
        @Expose
        @SerializedName("is_select")         private boolean is_select;
        public void setAllCoin(int allCoin) {
            this.allCoin = allCoin;
        }

        public void setDayCoin(int dayCoin) {
            this.dayCoin = dayCoin;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDiscountProportion(float discountProportion) {
            this.discountProportion = discountProportion;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setFirstCoin(int firstCoin) {
            this.firstCoin = firstCoin;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }

        public void setPriceUsd(String priceUsd) {
            this.priceUsd = priceUsd;
        }

        /**
         * Attaches a ProductDetails object from the Google Play Billing library, which
         * getProductDetails returns later.
         */
        public void setProductDetails(ProductDetails mProductDetails) {
            this.mProductDetails = mProductDetails;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setStoreDiscount(String storeDiscount) {
            this.storeDiscount = storeDiscount;
        }

        public void setStoreOne(String storeOne) {
            this.storeOne = storeOne;
        }

        public void setStorePrice(String storePrice) {
            this.storePrice = storePrice;
        }

        public void setStoreThree(String storeThree) {
            this.storeThree = storeThree;
        }

        public void setStoreTwo(String storeTwo) {
            this.storeTwo = storeTwo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private ProductDetails mProductDetails;
        private String storePrice;

        public ProductDetails getProductDetails() {
            return mProductDetails;
        }

        public String getStorePrice() {
            return storePrice;
        }
    }

    /**
     * The user's current state as sent by the server. The primitive fields read as false or 0 when
     * their keys are missing, and button is null in that case.
     */
    public static class CurrentState {
        @Expose
        @SerializedName("reclaimed")         private boolean reclaimed;
        @Expose
        @SerializedName("button")         private String button;
        @Expose
        @SerializedName("amount")        private int amount;
        /**
         * vipEndAt is kept as the int the server sends, with no unit conversion in this class.
         */
        @Expose
        @SerializedName("vip_end_at")         private int vipEndAt;
        @Expose
        @SerializedName("remind_me")        private boolean remindMe;
        @Expose
        @SerializedName("cost_type")        private int costType;

        public int getAmount() {
            return amount;
        }

        public String getButton() {
            return button;
        }

        public int getCostType() {
            return costType;
        }

        /**
         * This boolean getter uses a get prefix, not is.
         */
        public boolean getReclaimed() {
            return reclaimed;
        }

        public boolean getRemindMe() {
            return remindMe;
        }

        public int getVipEndAt() {
            return vipEndAt;
        }
    }
}
