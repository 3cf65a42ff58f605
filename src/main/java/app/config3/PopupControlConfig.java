/*
 * Holds popup control settings parsed by Gson from JSON; every getter returns the raw field except
 * the countdown, which is converted to milliseconds.
 */
package app.config3;

import com.google.gson.annotations.SerializedName;

public class PopupControlConfig {
    @SerializedName("control")
    private boolean control;
    @SerializedName("register_time")
    private int registerTime;
    @SerializedName("countdown")
    private int countdown;
    @SerializedName("button_status")
    private int buttonStatus;
    @SerializedName("every_num")
    private int everyNum;
    @SerializedName("ad_free_match")
    private int adFreeMatch;

    public int getAdFreeMatch() {
        return adFreeMatch;
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    /**
     * Multiplies seconds by 1000 in int arithmetic: 5 gives 5000, and values above 2147483
     * overflow.
     */
    public int getCountdownMillis() {
        return countdown * 1000;
    }

    public int getEveryNum() {
        return everyNum;
    }

    public int getRegisterTime() {
        return registerTime;
    }

    public boolean isControl() {
        return control;
    }
}
