package app.config3;

import sa.c;

/**
 * Getters return fields unchanged. Every int is 0 and every boolean false until assigned.
 */
public class FeatureControlConfig {

    @c("control")
    private boolean control;
    @c("regis_time")
    private int regisTime;
    @c("user_match_num")
    private int userMatchNum;
    @c("user_ad_look")
    private int userAdLook;
    @c("limit_match_num")
    private int limitMatchNum;
    @c("limit_ad_look")
    private int limitAdLook;

    @c("bottom_control")
    private boolean bottomControl;

    /**
     * Cold and hot opens have separate switches, but both share open_regis_time and
     * limit_open_ad_look.
     */
    @c("open_cold_control")
    private boolean openColdControl;
    @c("open_hot_control")
    private boolean openHotControl;
    @c("open_regis_time")
    private int openRegisTime;
    @c("limit_open_ad_look")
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
