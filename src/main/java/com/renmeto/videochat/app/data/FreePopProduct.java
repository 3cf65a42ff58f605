/*
 * Gson model for a product offer whose description can hold a [price] placeholder, filled from the
 * price given through setPrice.
 */
package com.renmeto.videochat.app.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class FreePopProduct {
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "subtitle")
    private String subtitle;
    @SerializedName(value = "desc")
    private String desc;
    @SerializedName(value = "product_id")
    private String product_id;
    @SerializedName(value = "product_price_usd")
    private String product_price_usd;
    @SerializedName(value = "button_buy")
    private String button_buy;

    private String price;

    public String getDesc() {
        // Every [price] token is replaced: desc "Only [price] today" with price "$0.99" gives
        // "Only $0.99 today". If either is null or empty, desc is returned as is, possibly null.
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(desc)) {
            return desc.replace("[price]", price);
        }
        return desc;
    }

    public String getButton_buy() {
        return button_buy;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_price_usd() {
        return product_price_usd;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Leaves out price, so it shows the description before substitution.
        return "FreePopProduct{" +
                "title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", desc='" + desc + '\'' +
                ", product_id='" + product_id + '\'' +
                ", product_price_usd='" + product_price_usd + '\'' +
                ", button_buy='" + button_buy + '\'' +
                '}';
    }
}
