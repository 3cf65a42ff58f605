package app.config3;

import sa.c;

public class PopupControlConfig {
    @c("control")
    private boolean control;
    @c("register_time")
    private int registerTime;
    @c("countdown")
    private int countdown;
    @c("button_status")
    private int buttonStatus;
    @c("every_num")
    private int everyNum;
    @c("ad_free_match")
    private int adFreeMatch;

    public int getAdFreeMatch() {
        return adFreeMatch;
    }

    public int getButtonStatus() {
        return buttonStatus;
    }

    /**
     * countdown is in seconds, so 5 gives 5000. The int multiply overflows above about 2147483
     * seconds.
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
