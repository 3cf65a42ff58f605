/*
 * Holds a parsed gift config, pairing one version record with the list of gift ids to show. Both
 * fields stay null until they are set.
 */
package com.renmeto.videochat.app.data.gift;

import java.util.List;

/**
 * 礼物config配置接口解析类
 */

public class GiftVersionConfig {
    private GiftVersionInfo giftVersionInfo; //版本信息
    private List<Integer> displayGiftIdList; //需要显示的礼物id

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this object.
     */
    public List<Integer> getDisplayGiftIdList() {
        return displayGiftIdList;
    }

    public GiftVersionInfo getGiftVersionInfo() {
        return giftVersionInfo;
    }

    public void setDisplayGiftIdList(List<Integer> displayGiftIdList) {
        this.displayGiftIdList = displayGiftIdList;
    }

    public void setGiftVersionInfo(GiftVersionInfo giftVersionInfo) {
        this.giftVersionInfo = giftVersionInfo;
    }

}
