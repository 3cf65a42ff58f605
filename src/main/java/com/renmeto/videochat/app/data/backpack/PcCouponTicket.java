/*
 * Applies a coupon to a price and a duration. The extras give a percentage discount and a minute
 * limit, and the methods compute a rounded-up price, check a duration against the limit and report
 * the seconds left. Every method reads getExtras(), so extras must be set first.
 */
package com.renmeto.videochat.app.data.backpack;

import com.google.gson.annotations.SerializedName;

public class PcCouponTicket extends BaseTicket {

    @SerializedName("extras")
    private Extras extras;

    /**
     * VIP or a discount outside 0..100 returns the price unchanged. Otherwise the result rounds
     * up: price 25 with discount 30 gives 25*70/100.0 = 17.5, returned as 18.
     */
    public int getDiscountPrice(int price, boolean isVip) {
        if (isVip || getExtras().discount < 0 || getExtras().discount > 100) {
            return price;
        } else {
            return (int) Math.ceil(price * (100 - getExtras().discount) / 100.0);
        }
    }

    /**
     * A limit of 0 or less accepts any duration. Otherwise the duration is divided by 60 and
     * rounded up, so 125 gives 3, which is valid only when minutesLen is at least 3.
     */
    public boolean isValidDuration(long duration) {
        if (getExtras().getMinutesLen() <= 0) {
            return true;
        } else {
            long chatMinutes = (long) Math.ceil((duration / 60f));
            return !(getExtras().getMinutesLen() < chatMinutes);
        }
    }

    /**
     * Subtracts the duration from the limit in seconds: 5 minutes and a duration of 200 give 100.
     * The result turns negative once the duration exceeds the limit.
     */
    public long getDiscountDuration(long duration) {
        return getExtras().minutesLen * 60L - duration;
    }

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    public class Extras {
        @SerializedName("desc")
        private String desc;
        @SerializedName("discount")
        private int discount;
        @SerializedName("minutes_len")
        private int minutesLen;

        public String getDesc() {
            return desc;
        }

        public int getDiscount() {
            return discount;
        }

        public int getMinutesLen() {
            return minutesLen;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setMinutesLen(int minutesLen) {
            this.minutesLen = minutesLen;
        }
    }
}
