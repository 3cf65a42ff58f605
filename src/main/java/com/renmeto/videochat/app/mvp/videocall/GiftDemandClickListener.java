/*
 * Handles a tap on the gift-request bar shown during a call: it marks the gift as asked, has the
 * presenter's gift presenter send it, then logs a click event. It reads the presenter, message and
 * parameter from the GiftDemandShowListener that built it, so both objects share that state. The
 * same event map goes to two analytics trackers.
 */
package com.renmeto.videochat.app.mvp.videocall;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

class GiftDemandClickListener implements BaseTwoPInviteActivity.BarActionListener {

    /**
     * The listener that put up the bar; its message and parameter decide whether the click is
     * logged, and its presenter does the sending.
     */
    final GiftDemandShowListener showListener;
    final AppConfigInformation.Gift gift;

    @Override
    public void onBarClicked() {
        // The gift is marked as asked and sent through the gift presenter before the null check. The
        // send therefore happens even when no click event can be logged.
        gift.setAsk(true);
        showListener.presenter.giftPresenter.sendGift(gift, true);
        // Both message and parameter must be non-null for logging, though only message is read
        // when building the event.
        if (showListener.message == null || showListener.parameter == null) {
            return;
        }

        Map<String, String> event = new HashMap<>();
        event.put("talent_uid", showListener.message.getUidAsString());
        event.put("item", gift.getAnalyticsName());
        event.put("room_type", "pc_call");
        // The app-id entry is added only when the wrapper, its conversation and that
        // conversation's user all exist; otherwise the event holds just the three keys above.
        if (showListener.presenter.mCombinedConversationWrapper != null && showListener.presenter.mCombinedConversationWrapper.getConversation() != null &&
                showListener.presenter.mCombinedConversationWrapper.getConversation().getConversationUser() != null) {
            event.put("with_dwh_app_id",
                    String.valueOf(showListener.presenter.mCombinedConversationWrapper.getConversation().getConversationUser().getManageAppId()));
        }
        // The same map and event name go to both trackers.
        AnalyticsTracker.getInstance().logEventWithMap("GIFT_DEMAND_BAR_CLICK", event);
        AnalyticsEventLogger.getInstance().trackEventWithMap("GIFT_DEMAND_BAR_CLICK", event);
    }

    @Override
    public boolean onSwipeDismissed() {
        // Every swipe returns true, with no other effect.
        return true;
    }

    GiftDemandClickListener(GiftDemandShowListener showListener, AppConfigInformation.Gift gift) {
        this.showListener = showListener;
        this.gift = gift;
    }

}
