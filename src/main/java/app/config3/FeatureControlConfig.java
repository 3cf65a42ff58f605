/*
 * Carries feature control values parsed by Gson from JSON. These are flags and counts for
 * registration time, match numbers and ad views, a bottom flag, and a separate group for cold and
 * hot open control. Every getter returns the raw field. Absent keys leave false or 0, and nothing
 * here compares the user counts against the limits.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class FeatureControlConfig {

    @SerializedName("control")
    private boolean control;
    @SerializedName("regis_time")
    private int regisTime;
    @SerializedName("user_match_num")
    private int userMatchNum;
    @SerializedName("user_ad_look")
    private int userAdLook;
    @SerializedName("limit_match_num")
    private int limitMatchNum;
    @SerializedName("limit_ad_look")
    private int limitAdLook;

    @SerializedName("bottom_control")
    private boolean bottomControl;

    /**
     * The open group has its own registration time and ad view limit, separate from regis_time and
     * limit_ad_look.
     */
    @SerializedName("open_cold_control")
    private boolean openColdControl;
    @SerializedName("open_hot_control")
    private boolean openHotControl;
    @SerializedName("open_regis_time")
    private int openRegisTime;
    @SerializedName("limit_open_ad_look")
    private int limitOpenAdLook;

    public int getLimitAdLook() {
        return limitAdLook;
    }

    public int getLimitMatchNum() {
        return limitMatchNum;
    }

    public int getLimitOpenAdLook() {
        return limitOpenAdLook;
    }

    public int getOpenRegisTime() {
        return openRegisTime;
    }

    public int getRegisTime() {
        return regisTime;
    }

    public int getUserAdLook() {
        return userAdLook;
    }

    public int getUserMatchNum() {
        return userMatchNum;
    }

    public boolean isBottomControl() {
        return bottomControl;
    }

    public boolean isControl() {
        return control;
    }

    public boolean isOpenColdControl() {
        return openColdControl;
    }

    public boolean isOpenHotControl() {
        return openHotControl;
    }
}
