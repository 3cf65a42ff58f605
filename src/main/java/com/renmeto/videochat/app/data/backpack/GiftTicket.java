/*
 * Extends the base ticket with gift data that Gson reads from the "extras" object: id, icon,
 * title, description, price, discount and discounted price. It adds no Parcel code of its own, so
 * parceling goes through the inherited BaseTicket methods.
 */
package com.renmeto.videochat.app.data.backpack;

import com.google.gson.annotations.SerializedName;

public class GiftTicket extends BaseTicket {

    @SerializedName("extras")
    private Extras extras;

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing GiftTicket. Gson fills
     * its fields directly from the JSON keys, and nothing here derives discountPrice from price
     * and discount, so all three are kept exactly as parsed.
     */
    public class Extras {
        @SerializedName("gift_id")
        private int giftId;
        @SerializedName("gift_icon")
        private String giftIcon;
        @SerializedName("gift_title")
        private String giftTitle;
        @SerializedName("desc")
        private String desc;
        /**
         * price, discount and discountPrice are plain integers, and no unit or range is checked
         * here.
         */
        @SerializedName("price")
        private int price;
        @SerializedName("discount")
        private int discount;
        @SerializedName("discount_price")
        private int discountPrice;

        public String getDesc() {
            return desc;
        }

        public int getDiscount() {
            return discount;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftTitle() {
            return giftTitle;
        }

        public int getPrice() {
            return price;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setGiftTitle(String giftTitle) {
            this.giftTitle = giftTitle;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }
}
