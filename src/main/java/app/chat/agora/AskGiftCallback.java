/*
 * Receives the gift looked up for a peer's ask-gift message. While the call is still live and the
 * gift belongs to this room, it logs GIFT_DEMAND_BAR_SHOW and shows a notification bar with the
 * gift icon and a price text. A tap on that bar is handled by an AskGiftActionCallback, which
 * reaches the presenter, message and parameter through this object's fields.
 */
package app.chat.agora;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ResourceUtils;
import com.renmeto.videochat.lite.R;

import java.util.HashMap;
import java.util.Map;

class AskGiftCallback implements GiftManager.GiftItemCallback {
    final PcCallPresenter presenter;
    final OldMatchMessage message;
    final OldMatchMessage.Parameter parameter;

    /**
     * Lookup errors are ignored, so no bar appears for that ask.
     */
    @Override
    public void onError(String errorMessage) {

    }

    AskGiftCallback(PcCallPresenter presenter, OldMatchMessage message, OldMatchMessage.Parameter parameter) {
        this.presenter = presenter;
        this.message = message;
        this.parameter = parameter;
    }

    @Override
    public void onGiftReady(AppConfigInformation.Gift data, String targetRoomId) {
        // A null gift or a finished screen ends here before any analytics. targetRoomId must be
        // non-null because equals is called on it.
        if (data == null) {
            return;
        }
        if (presenter.isCallFinished()) {
            return;
        }
        if (targetRoomId.equals(presenter.roomId)) {
            //记录索要礼物
            Map<String, String> tracker = new HashMap<>();
            tracker.put("talent_uid", message.getUidAsString());
            tracker.put("item", data.getAnalyticsName());
            tracker.put("room_type", "pc_call");
            // This map reads the relation user's app id. The click event in AskGiftActionCallback
            // reads the conversation user instead.
            if (presenter.conversation != null && presenter.conversation.getRelationUser() != null) {
                tracker.put("with_dwh_app_id", String.valueOf(presenter.conversation.getRelationUser().getManageAppId()));
            }
            AnalyticsTracker.getInstance().logEventWithMap("GIFT_DEMAND_BAR_SHOW", tracker);
            AnalyticsEventLogger.getInstance().trackEventWithMap("GIFT_DEMAND_BAR_SHOW", tracker);

            // The bar text is the ask_gift_popup_coin string formatted with the gift's display
            // price.
            String bar = ResourceUtils.getFormattedString(R.string.ask_gift_popup_coin, data.getDisplayPrice());

            //进行展示
            presenter.activity.showNotificationBar(data.getIcon(),
                    bar, 10000,
                    new AskGiftActionCallback(this, data), 352);
        }
    }
}
