/*
 * Gson reply to sending a gift: an int money value, a send id read from "send_gift_id", and four
 * support flags. Two flags are primitive and two are boxed.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class SendGiftResponse extends BaseResponse {

    @SerializedName("money")
    int money;
    @SerializedName("send_gift_id")
    String uniqueId;
    @SerializedName("support_config_gift")
    boolean supportConfigGift;
    @SerializedName("support_conv_gift")
    boolean supportConvGift;
    @SerializedName("supportGift")
    Boolean supportGift;
    @SerializedName("support_gift_v2")
    Boolean supportGift2;

    public int getMoney() {
        return money;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Returns true only when "supportGift" was present and false. A missing key leaves the field
     * null, so the method returns false, and absence counts the same as true. isNotSupportGift2
     * applies the same rule to "support_gift_v2".
     */
    public boolean isNotSupportGift() {
        return supportGift != null && !supportGift;
    }

    public boolean isNotSupportGift2() {
        return supportGift2 != null && !supportGift2;
    }

    /**
     * The primitive flags cannot tell a missing key from false, and both read as false.
     */
    public boolean isSupportConvGift() {
        return supportConvGift;
    }

    public boolean isSupportConfigGift() {
        return supportConfigGift;
    }
}
