/*
 * Mutable holder for the chosen gift, its id, and whether a send is in progress, all changed only
 * through setters.
 */
package event;

import com.renmeto.videochat.app.data.AppConfigInformation;

public class GiftSelectionState {

    private AppConfigInformation.Gift gift;
    /**
     * Boxed Integer, so it stays null until an id is set.
     */
    private Integer giftId;
    /**
     * False until setSending is called.
     */
    private boolean sending = false;

    public Integer getGiftId() {
        return giftId;
    }

    public AppConfigInformation.Gift getGift() {
        return gift;
    }

    public boolean isSending() {
        return sending;
    }

    public void setGiftId(Integer giftId) {
        this.giftId = giftId;
    }

    public void setGift(AppConfigInformation.Gift gift) {
        this.gift = gift;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }
}
