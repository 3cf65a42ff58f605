/*
 * Holds app-wide configuration as a Gson-mapped object. getAppInformation serializes the whole
 * object into an AppInformation tagged "APP_CONFIG", and convert passes such a record to GsonUtils
 * to rebuild the object, so every field here round-trips through that JSON. Most members are plain
 * accessors. A few derive values, such as displayFreeNewCall, which compares freeCallSource with a
 * response constant. The nested Gift models a purchasable gift with pricing and discount data; it
 * compares by id alone, copies itself through a copy constructor, and shows its discount price
 * once a ticket id is present.
 */
package com.renmeto.videochat.app.data;

import android.text.TextUtils;

import com.renmeto.videochat.app.data.response.EuropeInfo;
import com.renmeto.videochat.app.data.response.GetAppConfigResponse;

import app.util.GsonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class AppConfigInformation {

    private int isEnableSwapTab;
    private String callPopupText1;
    private String callPopupText2;

    /**
     * Read only by displayFreeNewCall, which compares it against
     * GetAppConfigResponse.FREE_CALL_SOURCE_REPURCHASE.
     */
    private int freeCallSource;
    private int flowOrPcGirl;
    private String matchKey;

    private String defaultUrl;
    private int callId;
    private long freeCallToPcCountdown;
    private String pcGirlMsg;

    private long serverTime;
    private boolean showCancelBtn;
    private boolean removeMatchBoth;
    private boolean supportRearCamera;
    private boolean supportTranslator;
    private boolean luckDrawGroup;

    private int matchInteractiveGroup;
    private int cardAutoPassTimes;

    private boolean flowTalentsControl;
    private EuropeInfo europeInfo;
    private String faqUrl;
    private List<Integer> readableMsgTypes;
    private int matchFilterFee;
    private List<String> matchTips;
    private String schemaUrl;
    private boolean enableUnlockConversation;
    private int unlockConversationPrice;
    private boolean inReview;
    /**
     * These two snake_case fields keep their names as JSON keys; their getters and setters map
     * them to the rest of the code.
     */
    private int momento_download_waiting_duration;
    private int swipe_card_reload_interval;

    /**
     * True only when the configured free call source equals the repurchase constant; any other
     * value, including the default 0 unless that is the constant, gives false.
     */
    public boolean displayFreeNewCall() {
        return freeCallSource == GetAppConfigResponse.FREE_CALL_SOURCE_REPURCHASE;
    }

    public int getIsEnableSwapTab() {
        return isEnableSwapTab;
    }

    public int getMatchInteractiveGroup() {
        return matchInteractiveGroup;
    }

    public String getSchemaUrl() {
        return schemaUrl;
    }

    public void setSchemaUrl(String schemaUrl) {
        this.schemaUrl = schemaUrl;
    }

    public List<String> getMatchTips() {
        return matchTips;
    }

    public void setMatchTips(List<String> matchTips) {
        this.matchTips = matchTips;
    }

    /**
     * A single gift entry. Equality and hashing use the id only, and clone goes through the copy
     * constructor and then deep-copies the localized titles.
     */
    public static class Gift implements Cloneable, Serializable {

        private int id;
        private int price;
        private int credit;

        private String title;
        /**
         * Localized titles; getTitle prefers their label over the plain title whenever the label
         * is non-empty.
         */
        private LanguageText titles;
        private String icon;
        private String lottie;
        private boolean isAsk;
        /**
         * When this is non-empty, getDisplayPrice shows discountPrice instead of price.
         */
        private String ticketId;
        private String label;
        /**
         * Stored under the JSON key "label_url", unlike the camel-case field name.
         */
        @SerializedName("label_url")
        private String labelUrl;
        /**
         * Gson builds Gift through its public no-arg constructor, so these initial values stay in
         * place when the JSON omits the matching keys.
         */
        private String payMethod = "coins";
        /**
         * With a ticket id set and no discount price supplied, getDisplayPrice returns this -1.
         */
        private int discountPrice = -1;
        private int discountNumber = 0;
        private int discountTaskId = 0;
        @SerializedName("mp4")
        private String mp4;

        public LanguageText getTitles() {
            return titles;
        }

        public void setTitles(LanguageText titles) {
            this.titles = titles;
        }

        /**
         * Picks the price to show: a ticket id switches to discountPrice. For example, price 50,
         * discountPrice 30 and ticketId "t" give 30; with an empty ticket id the result is 50.
         */
        public int getDisplayPrice() {
            if (!android.text.TextUtils.isEmpty(ticketId)) {
                return discountPrice;
            }

            return price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCredit() {
            return credit;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public String getMp4() {
            return mp4;
        }

        public void setMp4(String mp4) {
            this.mp4 = mp4;
        }

        /**
         * Returns the localized label when titles exist and the label is non-empty, and otherwise
         * the plain title, which may itself be null.
         */
        public String getTitle() {
            if (titles != null) {
                String mtitle = titles.getLabel();
                return android.text.TextUtils.isEmpty(mtitle) ? title : mtitle;
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLottie() {
            return lottie;
        }

        public void setLottie(String lottie) {
            this.lottie = lottie;
        }

        public boolean isAsk() {
            return isAsk;
        }

        public void setAsk(boolean ask) {
            isAsk = ask;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        public void setLabelUrl(String labelUrl) {
            this.labelUrl = labelUrl;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(String payMethod) {
            this.payMethod = payMethod;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        @Override
        public String toString() {
            return "Gift{" +
                    "id=" + id +
                    ", price=" + price +
                    ", credit=" + credit +
                    ", title='" + title + '\'' +
                    ", titles=" + titles +
                    ", icon='" + icon + '\'' +
                    ", lottie='" + lottie + '\'' +
                    ", isAsk=" + isAsk +
                    ", ticketId='" + ticketId + '\'' +
                    ", label='" + label + '\'' +
                    ", labelUrl='" + labelUrl + '\'' +
                    ", payMethod='" + payMethod + '\'' +
                    ", discountPrice=" + discountPrice +
                    ", discountNumber=" + discountNumber +
                    ", mp4='" + mp4 + '\'' +
                    '}';
        }

        public int getDiscountNumber() {
            return discountNumber;
        }

        public void setDiscountNumber(int discountNumber) {
            this.discountNumber = discountNumber;
        }

        public int getDiscountTaskId() {
            return discountTaskId;
        }

        public void setDiscountTaskId(int discountTaskId) {
            this.discountTaskId = discountTaskId;
        }

        /**
         * Builds the analytics name from the full price, so a gift priced 50 is named "gift_50".
         */
        public String getAnalyticsName() {
            return "gift_" + price;
        }

        @Override
        public Gift clone() {
            // The copy constructor shares the titles reference, so it is replaced with a clone
            // here to keep edits to the copy's titles off the source. If cloning throws, the copy
            // keeps the shared reference.
            Gift gift = new Gift(this);
            if (titles != null) {
                try {
                    gift.setTitles(this.titles.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            return gift;
        }

        public Gift() {

        }

        /**
         * Field-by-field copy. The title goes through getTitle(), so when a localized label
         * exists, the copy's plain title becomes that label. isAsk and discountTaskId keep their
         * default values in the copy.
         */
        public Gift(Gift gift) {
            this.id = gift.getId();
            this.price = gift.getPrice();
            this.credit = gift.getCredit();
            this.title = gift.getTitle();
            this.icon = gift.getIcon();
            this.lottie = gift.getLottie();
            this.titles = gift.getTitles();
            this.payMethod = gift.getPayMethod();
            this.discountPrice = gift.getDiscountPrice();
            this.discountNumber = gift.getDiscountNumber();
            this.ticketId = gift.ticketId;
            this.label = gift.getLabel();
            this.labelUrl = gift.getLabelUrl();
            this.mp4 = gift.getMp4();
        }

        public String getTrackValue4Discount() {
            try {
                // Only the "discount" and "package_gift" pay methods produce a value; for example,
                // price 100 and discountPrice 80 give round(0.8 × 100) = 80, then 100 − 80 = "20".
                // Any other pay method yields "0".
                if ("discount".equals(getPayMethod()) || "package_gift".equals(getPayMethod())) {
                    // percentage saved compared to the full price
                    return "" + (100 - Math.round((float) getDiscountPrice() / getPrice() * 100.0F));
                }
            } catch (Exception e) {
            }
            return "0";
        }

        @Override
        public int hashCode() {
            // Hashes only the id, matching equals, so hashed sets and maps treat gifts with the
            // same id as one entry whatever their prices or titles.
            return Objects.hash(getId());
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Gift)) {
                return false;
            }
            Gift gift = (Gift) obj;
            // Two gifts are equal when their ids match; every other field is ignored.
            return this.getId() == gift.getId();
        }
    }

    public boolean isLuckDrawGroup() {
        return luckDrawGroup;
    }

    public void setLuckDrawGroup(boolean luckDrawGroup) {
        this.luckDrawGroup = luckDrawGroup;
    }

    public boolean isSupportRearCamera() {
        return supportRearCamera;
    }

    public void setSupportRearCamera(boolean supportRearCamera) {
        this.supportRearCamera = supportRearCamera;
    }

    public String getPcGirlMsg() {
        return pcGirlMsg;
    }

    public void setIsEnableSwapTab(int isEnableSwapTab) {
        this.isEnableSwapTab = isEnableSwapTab;
    }

    public void setMatchInteractiveGroup(int matchInteractiveGroup) {
        this.matchInteractiveGroup = matchInteractiveGroup;
    }

    public boolean isShowCancelBtn() {
        return showCancelBtn;
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        this.showCancelBtn = showCancelBtn;
    }

    public boolean isRemoveMatchBoth() {
        return removeMatchBoth;
    }

    public void setRemoveMatchBoth(boolean removeMatchBoth) {
        this.removeMatchBoth = removeMatchBoth;
    }

    public void setPcGirlMsg(String pcGirlMsg) {
        this.pcGirlMsg = pcGirlMsg;
    }

    public long getFreeCallToPcCountdown() {
        return freeCallToPcCountdown;
    }

    public void setFreeCallToPcCountdown(long freeCallToPcCountdown) {
        this.freeCallToPcCountdown = freeCallToPcCountdown;
    }

    public int getFlowOrPcGirl() {
        return flowOrPcGirl;
    }

    public void setFlowOrPcGirl(int flowOrPcGirl) {
        this.flowOrPcGirl = flowOrPcGirl;
    }

    public EuropeInfo getEuropeInfo() {
        return europeInfo;
    }

    public void setEuropeInfo(EuropeInfo europeInfo) {
        this.europeInfo = europeInfo;
    }

    public boolean isFlowTalentsControl() {
        return flowTalentsControl;
    }

    public void setFlowTalentsControl(boolean flowTalentsControl) {
        this.flowTalentsControl = flowTalentsControl;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public List<Integer> getReadableMessageTypes() {
        return readableMsgTypes;
    }

    public void setReadableMsgTypes(List<Integer> readableMsgTypes) {
        this.readableMsgTypes = readableMsgTypes;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public boolean isInReview() {
        return inReview;
    }

    public void setInReview(boolean inReview) {
        this.inReview = inReview;
    }

    public int getMomento_download_waiting_duration() {
        return momento_download_waiting_duration;
    }

    public void setMomento_download_waiting_duration(int momento_download_waiting_duration) {
        this.momento_download_waiting_duration = momento_download_waiting_duration;
    }

    public int getMatchFilterFee() {
        return matchFilterFee;
    }

    public void setMatchFilterFee(int matchFilterFee) {
        this.matchFilterFee = matchFilterFee;
    }

    public int getSwipeCardReloadInterval() {
        return swipe_card_reload_interval;
    }

    public void setSwipe_card_reload_interval(int swipe_card_reload_interval) {
        this.swipe_card_reload_interval = swipe_card_reload_interval;
    }

    /**
     * No field backs this; it returns an empty string.
     */
    public String getCallUrl() {
        return "";
    }

    public void setCallPopupText1(String callPopupText1) {
        this.callPopupText1 = callPopupText1;
    }

    public void setCallPopupText2(String callPopupText2) {
        this.callPopupText2 = callPopupText2;
    }

    public boolean getEnableUnlockConversation() {
        return enableUnlockConversation;
    }

    public void setEnableUnlockConversation(boolean enableUnlockConversation) {
        this.enableUnlockConversation = enableUnlockConversation;
    }

    public void setCardAutoPassTimes(int cardAutoPassTimes) {
        this.cardAutoPassTimes = cardAutoPassTimes;
    }

    public int getCardAutoPassTimes() {
        return this.cardAutoPassTimes;
    }

    public int getUnlockConversationPrice() {
        return unlockConversationPrice;
    }

    public void setUnlockConversationPrice(int unlockConversationPrice) {
        this.unlockConversationPrice = unlockConversationPrice;
    }

    /**
     * Serializes every field of this object to JSON with Gson and wraps the result in an
     * AppInformation under the key "APP_CONFIG", the form in which the configuration is stored.
     */
    public AppInformation getAppInformation() {
        return new AppInformation("APP_CONFIG", GsonUtils.toJson(this));
    }

    public String getCallPopupText1() {
        return callPopupText1;
    }

    public String getCallPopupText2() {
        return callPopupText2;
    }

    public void setFreeCallSource(int freeCallSource) {
        this.freeCallSource = freeCallSource;
    }

    public boolean isSupportTranslator() {
        return supportTranslator;
    }

    public void setSupportTranslator(boolean supportTranslator) {
        this.supportTranslator = supportTranslator;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public static AppConfigInformation convert(AppInformation information) {
        // Rebuilds a configuration from a stored AppInformation through GsonUtils.convertToClass;
        // it is the inverse of getAppInformation.
        return GsonUtils.convertToClass(information, AppConfigInformation.class);
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }
}
