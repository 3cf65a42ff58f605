/*
 * Holds a user's reward and ad settings parsed by Gson from JSON. These are registration-time
 * gates, per-feature status flags, user limits, counts of ads watched and remaining, a button
 * mark, and expiry and interval values. It has only getters and no logic, so absent keys read as
 * 0, false or null.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class UserRewardConfig {

    @SerializedName("reward_point")
    private int rewardPoint;
    @SerializedName("group")
    private int group;
    @SerializedName("ad_free_regis_time")
    private int adFreeRegisTime;
    @SerializedName("exchange_regis_time")
    private int exchangeRegisTime;
    @SerializedName("ad_push_regis_time")
    private int adPushRegisTime;
    @SerializedName("limit_count")
    private int limitCount;
    @SerializedName("has_look_num")
    private int hasLookNum;
    /**
     * Three status flags, one per feature (free, push, exchange), each with a matching
     * registration time and user limit field.
     */
    @SerializedName("ad_free_status")
    private boolean adFreeStatus;
    @SerializedName("ad_push_status")
    private boolean adPushStatus;
    @SerializedName("exchange_control")
    private boolean exchangeControl;
    /**
     * The only string field; null when button_mark is absent.
     */
    @SerializedName("button_mark")
    private String buttonMark;
    @SerializedName("ad_push_residue_num")
    private int adPushResidueNum;
    @SerializedName("free_user_limit")
    private int freeUserLimit;
    @SerializedName("push_user_limit")
    private int pushUserLimit;
    @SerializedName("exchange_user_limit")
    private int exchangeUserLimit;
    /**
     * The only long fields; their units are not fixed here and no conversion is applied.
     */
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("interval_ttl")
    private long intervalTtl;

    public int getAdFreeRegisTime() {
        return adFreeRegisTime;
    }

    public int getAdPushRegisTime() {
        return adPushRegisTime;
    }

    public int getAdPushResidueNum() {
        return adPushResidueNum;
    }

    public String getButtonMark() {
        return buttonMark;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getExchangeRegisTime() {
        return exchangeRegisTime;
    }

    public int getExchangeUserLimit() {
        return exchangeUserLimit;
    }

    public int getFreeUserLimit() {
        return freeUserLimit;
    }

    public int getGroup() {
        return group;
    }

    public int getHasLookNum() {
        return hasLookNum;
    }

    public long getIntervalTtl() {
        return intervalTtl;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getPushUserLimit() {
        return pushUserLimit;
    }

    public int getRewardPoint() {
        return rewardPoint;
    }

    public boolean isAdFreeStatus() {
        return adFreeStatus;
    }

    public boolean isAdPushStatus() {
        return adPushStatus;
    }

    public boolean isExchangeControl() {
        return exchangeControl;
    }
}
