/*
 * Gson maps the JSON reply for the VIP subscription screen onto this class. The reply holds a
 * nested region block, a list of purchasable products and a "better product" offer. Each getter
 * returns its parsed field as is. The region getters reach through the nested PreferRegions
 * object. conver then copies every value into a VipSubsInfo, which moves the data from this
 * network shape to the app's own model in one call.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.FreePopProduct;
import com.renmeto.videochat.app.data.VIPDescription;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.vip.VipSubsInfo;

public class VIPDetailsResponse extends BaseResponse {

    /**
     * Holds the nested "preferred_regions" object. getCurrent_region and getCountry_list read from
     * it rather than from top-level fields.
     */
    @SerializedName("preferred_regions")
    private PreferRegions mPreferRegions;

    class PreferRegions {
        @SerializedName("current_region")
        String current_region;
        /**
         * The JSON key is "region_list" but the Java field is country_list, so the annotation's
         * key, not the field name, decides what Gson fills here.
         */
        @SerializedName("region_list")
        String country_list[];

        public String getCurrent_region() {
            return current_region;
        }

        public String[] getCountry_list() {
            return country_list;
        }
    }

    @SerializedName("total_gems")
    private int total_gems;
    @SerializedName("header_text")
    private String header_text;
    @SerializedName("product_id")
    private String product_id;
    /**
     * The JSON key "products" fills multiProducts, and each array element is parsed into the
     * nested Product class below.
     */
    @SerializedName("products")
    private List<Product> multiProducts;
    @SerializedName("store_prime_product_id")
    String storePrimeProductId;
    @SerializedName("description")
    private VIPDescription[] mDescriptions;
    @SerializedName("product_price_usd")
    private String dollarPrice;
    @SerializedName("has_free_trial")
    private boolean hasFreeTrial;
    @SerializedName("can_free_trial")
    private boolean canFreeTrial;
    @SerializedName("store_prime_discount")
    private String primeDiscount;
    @SerializedName("product_desc")
    private String product_desc;
    @SerializedName("button_buy")
    private String button_buy;
    /**
     * conver passes this flag to setShowFreePop, so the JSON "has_better" value ends up under a
     * different name in VipSubsInfo.
     */
    @SerializedName("has_better")
    private boolean has_better;
    @SerializedName("better_product")
    private FreePopProduct freePopProduct;

    public int getTotal_gems() {
        return total_gems;
    }

    public String getHeader_text() {
        return header_text;
    }

    /**
     * Reads through mPreferRegions, so the value comes from the nested "preferred_regions" object
     * rather than from a top-level field of the reply.
     */
    public String getCurrent_region() {
        return mPreferRegions.getCurrent_region();
    }

    public String[] getCountry_list() {
        return mPreferRegions.getCountry_list();
    }

    public String getProduct_id() {
        return product_id;
    }

    public VIPDescription[] getDescriptions() {
        return mDescriptions;
    }

    public String getDollarPrice() {
        return dollarPrice;
    }

    public boolean hasFreeTrial() {
        return hasFreeTrial;
    }

    public boolean canFreeTrial() {
        return canFreeTrial;
    }

    public String getPrimeDiscount() {
        return primeDiscount;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public String getButton_buy() {
        return button_buy;
    }

    public boolean isHas_better() {
        return has_better;
    }

    public FreePopProduct getFreePopProduct() {
        return freePopProduct;
    }

    public List<Product> getMultiProducts() {
        return multiProducts;
    }

    public String getStorePrimeProductId() {
        return storePrimeProductId;
    }

    /**
     * One entry of the "products" array, with a getter and a setter for each field.
     */
    public static class Product {
        @SerializedName("product_id")
        String productId;
        @SerializedName("product_price_usd")
        String dollarPrice;
        /**
         * Parsed as an int rather than a boolean, so the JSON carries a number for this flag.
         */
        @SerializedName("is_default")
        int isDefault;
        @SerializedName("period")
        int period;
        @SerializedName("discount")
        String discount;
        private String storePrice;



        public String getDiscount() {
            return discount;
        }

        public String getDollarPrice() {
            return dollarPrice;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getPeriod() {
            return period;
        }

        public String getProductId() {
            return productId;
        }

        public String getStorePrice() {
            return storePrice;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDollarPrice(String dollarPrice) {
            this.dollarPrice = dollarPrice;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setStorePrice(String storePrice) {
            this.storePrice = storePrice;
        }

        /**
         * Lists all six fields on one line, storePrice included, so a product can be read in log
         * output.
         */
        @Override
        public String toString() {
            return "Product{" +
                    "productId='" + productId + '\'' +
                    ", dollarPrice='" + dollarPrice + '\'' +
                    ", isDefault=" + isDefault +
                    ", period=" + period +
                    ", discount='" + discount + '\'' +
                    ", storePrice='" + storePrice + '\'' +
                    '}';
        }
    }





    /**
     * Fills subInfo with the values of this reply and returns it. When subInfo is null a new
     * VipSubsInfo is created first, so the result is never null. Values already in a passed-in
     * subInfo are overwritten by the matching field; for example, its product id becomes
     * getProduct_id().
     */
    public VipSubsInfo conver(VipSubsInfo subInfo) {
        if (subInfo == null)
            subInfo = new VipSubsInfo();

        // getCurrent_region here and getCountry_list below both read the nested region object.
        subInfo.setCurrentRegion(getCurrent_region());
        subInfo.setTotalGems(getTotal_gems());
        subInfo.setHeaderText(getHeader_text());
        subInfo.setCountryList(getCountry_list());
        subInfo.setProductId(getProduct_id());
        subInfo.setDescriptions(getDescriptions());
        subInfo.setDollarPrice(getDollarPrice());
        subInfo.setHasFreeTrial(hasFreeTrial());
        subInfo.setCanFreeTrial(canFreeTrial());
        subInfo.setPrimeDiscount(getPrimeDiscount());
        subInfo.setProductDes(getProduct_desc());
        subInfo.setButtonBuy(getButton_buy());
        subInfo.setShowFreePop(isHas_better());
        subInfo.setFreePopProduct(getFreePopProduct());
        subInfo.setMultiProducts(getMultiProducts())
        ;
        subInfo.setStorePrimeProductId(getStorePrimeProductId())
        ;
        return subInfo;
    }
}
