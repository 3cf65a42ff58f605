/*
 * Receives the result of a gift lookup and, if it still belongs to the current call channel, logs
 * a show event and puts up a notification bar offering that gift at its display price. The bar's
 * tap is wired to a new GiftDemandClickListener that holds this object, so the click side reads
 * back the same presenter, message and parameter. onError does nothing, so a failed lookup shows
 * no bar.
 */
package com.renmeto.videochat.app.mvp.videocall;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldMatchMessage;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;
import com.renmeto.videochat.lite.R;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

class GiftDemandShowListener implements GiftManager.GiftItemCallback {

    /**
     * Presenter of the running call; its channelName is compared with each result key, and its
     * activity shows the bar.
     */
    final VideoCallPresenter presenter;
    /**
     * Message that started the request; its uid becomes the "talent_uid" event value.
     */
    final OldMatchMessage message;
    /**
     * Not read here; GiftDemandClickListener skips its click logging when this is null.
     */
    final OldMatchMessage.Parameter parameter;

    @Override
    public void onError(String error) {

    }

    @Override
    public void onGiftReady(AppConfigInformation.Gift gift, String key) {
        if (gift != null) {
            // A result whose key no longer matches presenter.channelName is dropped, so a late
            // answer for an earlier request never shows a bar. The key must be non-null. A null
            // gift does nothing.
            if (presenter.isInvalid() || !key.equals(presenter.channelName)) {
                return;
            }
            // Logging happens before the bar is shown, so a show event is recorded for every bar
            // put up.
            Map<String, String> event = new HashMap<>();
            event.put("talent_uid", message.getUidAsString());
            event.put("item", gift.getAnalyticsName());
            event.put("room_type", "pc_call");
            // The app id here comes from the wrapper's relation user, whereas the click event
            // takes it from the conversation's user.
            if (presenter.mCombinedConversationWrapper != null && presenter.mCombinedConversationWrapper.getRelationUser() != null) {
                event.put("with_dwh_app_id",
                        String.valueOf(presenter.mCombinedConversationWrapper.getRelationUser().getManageAppId()));
            }

            AnalyticsTracker.getInstance().logEventWithMap("GIFT_DEMAND_BAR_SHOW", event);
            AnalyticsEventLogger.getInstance().trackEventWithMap("GIFT_DEMAND_BAR_SHOW", event);
            // The bar text is the ask_gift_popup_coin string formatted with the gift's display
            // price, and the click listener gets this object plus the gift so a tap reaches the
            // same presenter.
            presenter.mActivity.showNotificationBar(gift.getIcon(),
                    ResourceUtils.getFormattedString(R.string.ask_gift_popup_coin, gift.getDisplayPrice()),
                    10000,
                    new GiftDemandClickListener(this, gift), 352);
        }
    }

    GiftDemandShowListener(VideoCallPresenter presenter, OldMatchMessage message, OldMatchMessage.Parameter parameter) {
        this.presenter = presenter;
        this.message = message;
        this.parameter = parameter;
    }
}
