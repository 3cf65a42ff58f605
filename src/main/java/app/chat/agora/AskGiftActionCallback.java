/*
 * Handles a tap on the ask-gift notification bar that AskGiftCallback shows. The gift is marked as
 * asked for and handed to the presenter's giftSender, then GIFT_DEMAND_BAR_CLICK is logged to both
 * analytics sinks.
 */
package app.chat.agora;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

class AskGiftActionCallback implements BaseTwoPInviteActivity.BarActionListener {
    final AppConfigInformation.Gift gift;

    final AskGiftCallback outer;

    AskGiftActionCallback(AskGiftCallback outer, AppConfigInformation.Gift data) {
        this.outer = outer;
        this.gift = data;
    }

    @Override
    public void onBarClicked() {
        // The ask flag is set on the Gift object before it goes to giftSender.sendGift with true
        // as the second argument.
        gift.setAsk(true);
        outer.presenter.giftSender.sendGift(gift, true);
        // Analytics run only when the ask message and its parsed parameter exist. with_dwh_app_id
        // is added only if the whole conversation chain down to the conversation user is non-null.
        if (outer.message != null && outer.parameter != null) {
            Map<String, String> tracker = new HashMap<>();
            tracker.put("talent_uid", outer.message.getUidAsString());
            tracker.put("item", gift.getAnalyticsName());
            tracker.put("room_type", "pc_call");
            if (outer.presenter.conversation != null && outer.presenter.conversation.getConversation() != null
                    && outer.presenter.conversation.getConversation().getConversationUser() != null) {
                tracker.put("with_dwh_app_id", String.valueOf(outer.presenter.conversation.getConversation().getConversationUser().getManageAppId()));
            }
            AnalyticsTracker.getInstance().logEventWithMap("GIFT_DEMAND_BAR_CLICK", tracker);
            AnalyticsEventLogger.getInstance().trackEventWithMap("GIFT_DEMAND_BAR_CLICK", tracker);
        }
    }

    @Override
    public boolean onSwipeDismissed() {
        // A swipe dismissal returns true without sending or logging anything.
        return true;
    }
}
