/*
 * Holds the app configuration block that Gson parses from a server JSON response and turns into an
 * AppConfigInformation for the rest of the app. Each field binds to one JSON key through
 * SerializedName, so a key renamed on the server must be matched in the annotation, not in the
 * field name. The static convert copies most fields across, some through getters and some by
 * direct field reads. The nested UpdateUrl splits the update link into two URLs, and Gift carries
 * its own list conversion. Setters let callers change a subset of fields after parsing and before
 * conversion.
 */
package com.renmeto.videochat.app.data.response;

import com.renmeto.videochat.app.data.AppConfigInformation;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetAppConfigResponse {

    @SerializedName("filter_fee")
    private int matchFilterFee;
    @SerializedName("match_tips")
    private List<String> matchTips;
    @SerializedName("readable_message_types")
    private List<Integer> readableMsgTypes;
    @SerializedName("server_time")
    private long serverTime;
    @SerializedName("update_url")
    private UpdateUrl mUpdateUrl;
    @SerializedName("show_rear_camera")
    private boolean rearCamera;
    @SerializedName("support_translator")
    private boolean supportTranslator;
    @SerializedName("pc_girl_greeting_msg")
    private String pcGirlMsg;
    @SerializedName("card_auto_pass_times")
    private int card_auto_pass_times;
    @SerializedName("swipe_card_reload_interval")
    private int swipe_card_reload_interval;
    @SerializedName("match_key")
    private String matchKey;
    @SerializedName("call_id")
    private int callId;
    @SerializedName("freecall_to_pc_countdown")
    private long freeCallToPcCountdown;
    @SerializedName("free_call_source")
    private int freeCallSource;
    /**
     * Known values of freeCallSource. The field is a plain int, so any other number from the
     * server passes through convert unchanged.
     */
    public static final int FREE_CALL_SOURCE_DEFAULT = 0;
    public static final int FREE_CALL_SOURCE_LOTTERY = 1;
    public static final int FREE_CALL_SOURCE_REPURCHASE = 2;

    @SerializedName("momento_download_waiting_duration")
    private int momento_download_waiting_duration;

    @SerializedName("call_popup_text1")
    private String callPopupText1;
    @SerializedName("call_popup_text2")
    private String callPopupText2;

    @SerializedName("unlock_conversation_price")
    private int unlockConversationPrice;

    @SerializedName("enable_unlock_conversation")
    private boolean enableUnlockConversation;

    @SerializedName("show_cancel_btn")
    private boolean showCancelBtn;

    @SerializedName("faq_url")
    private String faqUrl;

    // the server sends this flag as "is_black"
    @SerializedName("is_black")
    private boolean inReview;

    @SerializedName("match_interactive_group")
    private int matchInteractiveGroup;

    @SerializedName("remove_match_both")
    private boolean removeMatchBoth;

    /**
     * Parsed but not copied by convert. It is readable only through getSelveRenSettingFee.
     */
    @SerializedName("private_call_setting_fee")
    private int selveRenSettingFee;

    /**
     * Stays false when luck_draw_group is missing from the JSON, because the implicit no-arg
     * constructor runs before Gson fills the fields.
     */
    @SerializedName("luck_draw_group")
    private boolean luckDrawGroup = false;

    /**
     * An int, not a boolean. It is handed to AppConfigInformation as is.
     */
    @SerializedName("is_enable_swap_tab")
    private int isEnableSwapTab;

    @SerializedName("flow_talents_control")
    private boolean flowTalentsControl;

    @SerializedName("europe_info")
    private EuropeInfo europeInfo;

    public EuropeInfo getEuropeInfo() {
        return europeInfo;
    }

    public void setEuropeInfo(EuropeInfo europeInfo) {
        this.europeInfo = europeInfo;
    }

    public boolean isLuckDrawGroup() {
        return luckDrawGroup;
    }

    public void setLuckDrawGroup(boolean luckDrawGroup) {
        this.luckDrawGroup = luckDrawGroup;
    }

    /**
     * Builds a new AppConfigInformation field by field from the parsed response. The argument must
     * be non-null and its update_url object must have been present: getUpdateUrl() is dereferenced
     * twice, so a missing one throws NullPointerException. selveRenSettingFee takes no part in the
     * result.
     */
    public static AppConfigInformation convert(GetAppConfigResponse getAppConfigResponse) {
        AppConfigInformation appConfigInformation = new AppConfigInformation();
        appConfigInformation.setMatchFilterFee(getAppConfigResponse.getMatchFilterFee());
        appConfigInformation.setMatchTips(getAppConfigResponse.getMatchTips());
        appConfigInformation.setReadableMsgTypes(getAppConfigResponse.getReadableMsgTypes());
        appConfigInformation.setServerTime(getAppConfigResponse.getServerTime());
        // The JSON key first feeds schemaUrl and spare feeds defaultUrl, as set by the UpdateUrl
        // annotations.
        appConfigInformation.setSchemaUrl(getAppConfigResponse.getUpdateUrl().getSchemaUrl());
        appConfigInformation.setDefaultUrl(getAppConfigResponse.getUpdateUrl().getDefaultUrl());
        appConfigInformation.setSupportRearCamera(getAppConfigResponse.isRearCamera());
        appConfigInformation.setSupportTranslator(getAppConfigResponse.isSupportTranslator());
        appConfigInformation.setPcGirlMsg(getAppConfigResponse.getPcGirlMsg());
        appConfigInformation.setCardAutoPassTimes(getAppConfigResponse.getCard_auto_pass_times());
        appConfigInformation.setSwipe_card_reload_interval(getAppConfigResponse.getSwipe_card_reload_interval());
        appConfigInformation.setMomento_download_waiting_duration(getAppConfigResponse.getMomento_download_waiting_duration());
        appConfigInformation.setMatchKey(getAppConfigResponse.getMatchKey());
        appConfigInformation.setCallId(getAppConfigResponse.getCallId());
        appConfigInformation.setFreeCallToPcCountdown(getAppConfigResponse.getFreeCallToPcCountdown());
        appConfigInformation.setFreeCallSource(getAppConfigResponse.getFreeCallSource());
        appConfigInformation.setCallPopupText1(getAppConfigResponse.getCallPopupText1());
        appConfigInformation.setCallPopupText2(getAppConfigResponse.getCallPopupText2());
        appConfigInformation.setUnlockConversationPrice(getAppConfigResponse.getUnlockConversationPrice());
        appConfigInformation.setShowCancelBtn(getAppConfigResponse.isShowCancelBtn());
        appConfigInformation.setEnableUnlockConversation(getAppConfigResponse.isEnableUnlockConversation());
        appConfigInformation.setFaqUrl(getAppConfigResponse.getFaqUrl());
        appConfigInformation.setInReview(getAppConfigResponse.isInReview());
        // This field, luckDrawGroup, flowTalentsControl and europeInfo are read directly instead
        // of through getters. That works only because convert sits inside the same class.
        appConfigInformation.setMatchInteractiveGroup(getAppConfigResponse.matchInteractiveGroup);
        appConfigInformation.setRemoveMatchBoth(getAppConfigResponse.isRemoveMatchBoth());
        appConfigInformation.setLuckDrawGroup(getAppConfigResponse.luckDrawGroup);
        appConfigInformation.setIsEnableSwapTab(getAppConfigResponse.getIsEnableSwapTab());
        appConfigInformation.setFlowTalentsControl(getAppConfigResponse.flowTalentsControl);
        appConfigInformation.setEuropeInfo(getAppConfigResponse.europeInfo);
        return appConfigInformation;
    }

    public int getMatchFilterFee() {
        return matchFilterFee;
    }

    public List<String> getMatchTips() {
        return matchTips;
    }

    public List<Integer> getReadableMsgTypes() {
        return readableMsgTypes;
    }

    public long getServerTime() {
        return serverTime;
    }

    public UpdateUrl getUpdateUrl() {
        return mUpdateUrl;
    }

    public boolean isRearCamera() {
        return rearCamera;
    }

    public boolean isSupportTranslator() {
        return supportTranslator;
    }

    public String getPcGirlMsg() {
        return pcGirlMsg;
    }

    public int getCard_auto_pass_times() {
        return card_auto_pass_times;
    }

    public int getSwipe_card_reload_interval() {
        return swipe_card_reload_interval;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public int getCallId() {
        return callId;
    }

    /**
     * Private, unlike the other getters, so only code in this class, such as convert, can read the
     * countdown.
     */
    private long getFreeCallToPcCountdown() {
        return freeCallToPcCountdown;
    }

    public int getFreeCallSource() {
        return freeCallSource;
    }

    public int getMomento_download_waiting_duration() {
        return momento_download_waiting_duration;
    }

    public String getCallPopupText1() {
        return callPopupText1;
    }

    public String getCallPopupText2() {
        return callPopupText2;
    }

    public int getUnlockConversationPrice() {
        return unlockConversationPrice;
    }

    public boolean isEnableUnlockConversation() {
        return enableUnlockConversation;
    }

    public boolean isShowCancelBtn() {
        return showCancelBtn;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public boolean isInReview() {
        return inReview;
    }

    public boolean isRemoveMatchBoth() {
        return removeMatchBoth;
    }

    public int getSelveRenSettingFee() {
        return selveRenSettingFee;
    }

    public void setEnableUnlockConversation(boolean enableUnlockConversation) {
        this.enableUnlockConversation = enableUnlockConversation;
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        this.showCancelBtn = showCancelBtn;
    }

    public void setRemoveMatchBoth(boolean removeMatchBoth) {
        this.removeMatchBoth = removeMatchBoth;
    }

    public void setInReview(boolean inReview) {
        this.inReview = inReview;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public void setFreeCallSource(int freeCallSource) {
        this.freeCallSource = freeCallSource;
    }

    public void setSwipe_card_reload_interval(int swipe_card_reload_interval) {
        this.swipe_card_reload_interval = swipe_card_reload_interval;
    }

    public void setIsEnableSwapTab(int isEnableSwapTab) {
        this.isEnableSwapTab = isEnableSwapTab;
    }

    public void setCard_auto_pass_times(int card_auto_pass_times) {
        this.card_auto_pass_times = card_auto_pass_times;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getIsEnableSwapTab() {
        return isEnableSwapTab;
    }


    /**
     * Pairs the two update links sent under the keys first and spare. Within this class only
     * convert reads them.
     */
    public static class UpdateUrl {
        @SerializedName("first")
        private String schemaUrl;
        @SerializedName("spare")
        private String defaultUrl;

        public String getSchemaUrl() {
            return schemaUrl;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }
    }

    /**
     * One gift entry as parsed from JSON. Its static convert maps a list of these to the app-side
     * AppConfigInformation.Gift type.
     */
    public static class Gift {
        @SerializedName("id")
        private int id;
        @SerializedName("price")
        private int price;
        @SerializedName("credit")
        private int credit;
        @SerializedName("title")
        private String title;
        @SerializedName("icon")
        private String icon;
        @SerializedName("lottie")
        private String lottie;

        /**
         * Prints only id, price and credit. Title, icon and lottie are left out.
         */
        @Override
        public String toString() {
            return "Gift{" +
                    "id=" + id +
                    ", price=" + price +
                    ", credit=" + credit +
                    '}';
        }

        /**
         * Returns a new list that is never null: a null or empty input yields an empty list. Each
         * element is mapped field by field in order, so two parsed gifts with ids 3 and 5 give two
         * app gifts with ids 3 and 5. The credit value is not carried across. A null element
         * inside the list would throw NullPointerException at gift.getId().
         */
        public static List<AppConfigInformation.Gift> convert(List<Gift> gifts) {
            List<AppConfigInformation.Gift> giftList = new ArrayList<>();
            if (gifts != null && !gifts.isEmpty()) {
                for (Gift gift : gifts) {
                    AppConfigInformation.Gift appConfigGift = new AppConfigInformation.Gift();
                    appConfigGift.setId(gift.getId());
                    appConfigGift.setPrice(gift.getPrice());
                    appConfigGift.setTitle(gift.getTitle());
                    appConfigGift.setIcon(gift.getIcon());
                    appConfigGift.setLottie(gift.getLottie());
                    giftList.add(appConfigGift);
                }
            }
            return giftList;
        }

        public int getId() {
            return id;
        }

        public int getPrice() {
            return price;
        }

        public int getCredit() {
            return credit;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getLottie() {
            return lottie;
        }
    }
}
