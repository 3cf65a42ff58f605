/*
 * Lets the user pick a gift in a dialog and send it to the other person in a conversation, then
 * shows the result and updates the balance and backpack. setConversation must run first: until it
 * does, and again after reset, isInvalid is true and most entry points return early.
 * requestGiftDialog shows one reused SendGiftDialog with this presenter as its listener. A
 * selection goes through onGiftSelected and sendGift, which reloads the current user, then sends
 * directly or checks the balance first. sendGiftToServer enqueues the network call, and the
 * sending flag blocks reopening the dialog while that call is in flight.
 */
package com.renmeto.videochat.app.mvp.sendGift;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.SendMatchRoomGiftRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.SendGiftResponse;

import app.analytics.EventTracker;
import backpack.BackpackManager;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.config.RemoteConfigManager;
import app.config.SessionManager;
import app.gift.GiftTracker;
import runner.BackgroundRunner;
import app.store.StoreTip;
import app.match.dialog.UnlockPrefs;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsLabels;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.ResponseUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GiftSendPresenter extends SendGiftPresenter {
    private Logger logger = LoggerFactory.getLogger(getClass());
    private OldUser user;
    private CombinedConversationWrapper conversation;
    private SendGiftDialog dialog;
    /**
     * Starts true, so every call that checks isInvalid does nothing until setConversation clears
     * it.
     */
    private boolean notBound = true;
    /**
     * Set when a request is enqueued and cleared in both network callbacks; it is read only
     * through isSending to block reopening the dialog.
     */
    private boolean sending;

    /**
     * Passed unchanged into every send request.
     */
    private String drSource;
    GiftSendPresenter(SendGiftHost host,AppConstants.ChatActionListener entrySource,String drSource) {
        super(host);
        this.entrySource = entrySource;
        this.drSource = drSource;
    }

    /**
     * On success, the owned-gift cache is cleared before the backpack list is fetched again, so
     * the backpack reflects the send, and the host is told the gift was sent. On failure, nothing
     * is shown to the host.
     */
    private void onSendGiftResult(AppConfigInformation.Gift gift, boolean success) {
        logger.debug("onSendGiftSuccess: success = {},gift = {}", success, gift);
        if (success) {
            // 成功
            // 刷新背包
            BackpackManager.INSTANCE.clearOwnedGifts();
            BackpackManager.INSTANCE.fetchBackpackList(3);
            host.showGiftResult(gift, true);
        } else {
            //失败
            gift.getId();
        }
    }


    /**
     * 检查余额并且发送礼物
     */
    private void checkBalanceAndSend(AppConfigInformation.Gift gift, boolean isAsk, int needMonkey) {
        // 余额不足，跳转充值

        if (user.getMoney() >= needMonkey) {
            // 发送礼物
            sendGiftDirect(gift, isAsk);
        } else {
            // Reached only when money is below needMonkey; equal money sends. For example, money
            // 50 and needMonkey 80 opens the store instead. isInvalid is checked again inside the
            // runnable because reset may run before it executes.
            BackgroundRunner.INSTANCE.run(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if(isInvalid()){
                        return null;
                    }
                    // The female or male store tip depends on the conversation user, and defaults
                    // to male when any link in that chain is null.
                    boolean isFemale = false;
                    if(conversation != null && conversation.getConversation() != null) {
                        isFemale = conversation.getConversation().getConversationUser() != null && conversation.getConversation().getConversationUser().isFemale();
                    }

                    // An explicit entry source wins; otherwise ask gifts open the store with
                    // demand_bar and other gifts with convoGift.
                    if(entrySource != null) {
                        host.navigateToSendGift((isFemale?StoreTip.gift_female:StoreTip.gift_male), entrySource, gift);
                    } else if(gift.isAsk()){
                        host.navigateToSendGift((isFemale?StoreTip.gift_female:StoreTip.gift_male), AppConstants.ChatActionListener.demand_bar, gift);
                    } else {
                        host.navigateToSendGift((isFemale?StoreTip.gift_female:StoreTip.gift_male), AppConstants.ChatActionListener.convoGift, gift);
                    }

                    return null;
                }
            });
        }
    }

    /**
     * Does nothing when the top activity is not a FragmentActivity. The only caller is
     * requestGiftDialog, which has already checked that conversation is set.
     */
    private void showGiftDialog(String source) {
        if (!(CCApplication.getInstance().getTopActivity() instanceof FragmentActivity)) {
            return;
        }

        FragmentManager manager = ((FragmentActivity) CCApplication.getInstance().getTopActivity()).getSupportFragmentManager();
        // The dialog is created once and then reused; reset dismisses it but keeps the instance.
        if (dialog == null) {
            dialog = new SendGiftDialog();
            dialog.setGiftListener(GiftSendPresenter.this);
        }

        dialog.showDialog(manager);

        if ("ChatMsg".equals(source)) {
            EventTracker.trackEventWithParam("CONV_GIFT_CLICK", "with_dwh_app_id", String.valueOf(conversation.getRelationUser().getManageAppId()));
        }
    }

    @Override
    public void onGiftSelected(AppConfigInformation.Gift gift) {
        if (isInvalid()) {
            return;
        }

        // 发送礼物
        gift.setAsk(false);
        // The selected gift object is marked as not asked before sending, so later gift.isAsk
        // checks in the store routing and send tracking treat it as a normal send.
        sendGift(gift, false);
    }

    @Override
    public void onCancel() {
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    @Override
    public void onRecharge() {
        if (isInvalid()) {
            return;
        }
        // Recharge opens the store with no tip and no gift.
        host.navigateToSendGift(null,AppConstants.ChatActionListener.pc_notice_bar_recharge, null);
    }

    /**
     * Returns the presenter to the unbound state. A network response that arrives afterwards still
     * updates the session user and tracking, but shows no result.
     */
    @Override
    public void reset() {
        user = null;
        conversation = null;
        notBound = true;
        sending = false;
        if (dialog != null) {
            dialog.dismissNow();
        }
    }

    @Override
    public void setConversation(OldUser user, CombinedConversationWrapper conversation,String label) {
        this.user = user;
        this.conversation = conversation;

        // This is the only place notBound is cleared. The label is later sent as the room id.
        this.notBound = false;
        this.label = label;
    }

    @Override
    public void requestGiftDialog(String source) {
        if (isInvalid()) {
            return;
        }

        // Stops a second dialog from opening while a send is still waiting for the server.
        if (!isSending()) {
            showGiftDialog(source);
        }
    }

    @Override
    public void onGiftReceived(AppConfigInformation.Gift gift) {
        logger.debug("receiveSendGift: gift = {}", gift);
        if (gift != null && !isInvalid()) {
            host.showGiftResult(gift, false);

            // Every received gift is shown, but only priced gifts are logged, to both analytics
            // trackers.
            if (gift.getPrice() > 0) {
                AnalyticsTracker.getInstance().logEventWithTwoParams("GIFT_RECEIVED", "item", gift.getAnalyticsName(), "room_type", getSource());
                AnalyticsEventLogger.getInstance().trackEventWithTwoParams("GIFT_RECEIVED", "item", gift.getAnalyticsName(), "room_type", getSource());
            }
        }
    }

    /**
     * 发送礼物，先做余额检测
     */
    @Override
    public void sendGift(AppConfigInformation.Gift gift, boolean isAsk) {

        if (isInvalid() || gift == null) {
            return;
        }

        logger.debug("sendGift: gift = {}", gift);
        // 余额检测
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                if(isInvalid()){
                    return;
                }
                GiftSendPresenter.this.user = user;
                // Backpack gifts skip the balance check. A gift with a ticket id is checked
                // against its discount price, any other gift against its full price. For example,
                // price 100, discount 60 and money 70 sends with a ticket but opens the store
                // without one.
                if("package_gift".equals(gift.getPayMethod())){
                    sendGiftDirect(gift, isAsk);
                }
                else if(!TextUtils.isEmpty(gift.getTicketId())){
                    checkBalanceAndSend(gift,isAsk, gift.getDiscountPrice());

                }else {
                    checkBalanceAndSend(gift,isAsk, gift.getPrice());
                }
            }
        });
    }

    /**
     * 发送礼物【实际发送】
     */
    @Override
    public void sendGiftToServer(AppConfigInformation.Gift gift, boolean isAsk) {
        // Dereferences user and conversation without checks, so callers must have passed
        // isInvalid; sendGift guarantees this.
        sending = true;
        SendMatchRoomGiftRequest request = new SendMatchRoomGiftRequest();
        request.setToken(user.getToken());
        request.setGiftId(gift.getId());
        // The uid is captured here so success tracking can still use it after reset clears
        // conversation.
        long uid = conversation.getRelationUser().getUid();
        request.setTargetUid(uid);
        request.setDrSource(drSource);
        // The room id is sent only when a label was set.
        if (!TextUtils.isEmpty(this.label)) {
            request.setRoomId(this.label);
        }
        request.setSendReason(isAsk ? SendMatchRoomGiftRequest.SendReasonType.ASK : SendMatchRoomGiftRequest.SendReasonType.SEND);
        String ticketId = gift.getTicketId();
        if (!TextUtils.isEmpty(ticketId)) {
            request.setTicketId(ticketId);
        }

        logger.debug("sendGift : request = {}", request);
        // Only these four sources are sent as chat; any other source leaves the request source
        // unset.
        if ("conversation".equals(getSource())
                || "pre_pc".equals(getSource())
                || "profile_story".equals(getSource())
                || "profile".equals(getSource())) {
            request.setSource("chat");
        }

        ApiClient2.getApiService().sendConversationGift(request)
                .enqueue(new Callback<HttpResponse<SendGiftResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<SendGiftResponse>> call, Throwable t) {
                        // The flag is cleared before the validity check, so it never stays set
                        // whatever the outcome.
                        sending = false;
                        if(isInvalid()){
                            return;
                        }
                        onSendGiftResult(gift, false);
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<SendGiftResponse>> call,
                                           Response<HttpResponse<SendGiftResponse>> response) {
                        sending = false;
                        // On success, discount purchase data is refreshed and the money returned
                        // by the server is written both to the local user and to the session's
                        // stored user.
                        if (ResponseUtils.isSuccessful(response)) {
                            RemoteConfigManager.getInstance().getGiftDiscountBought(new FetchCallback.LoggingFetchCallback<>());
                            int money = response.body().getData().getMoney();
                            if (user != null) {
                                user.setMoney(money);
                            }
                            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                                @Override
                                public void onUserLoaded(OldUser user) {
                                    user.setMoney(money);
                                    SessionManager.getInstance().setUser(user, new FinishCallback.DebugFinishCallback<>());
                                }
                            });

                            // Uses the same priority as store routing: entry source first, then
                            // ask gifts, then the conversation default.
                            String fromTag  = null;
                            if(entrySource != null) {
                                fromTag = AnalyticsLabels.tagLabelOrDefault(entrySource);
                            } else if(gift.isAsk()) {
                                fromTag = "demand_bar";
                            } else {
                                fromTag = "conv";
                            }

                            // Stays 0 when the conversation or relation user has already been
                            // cleared.
                            int manageAppId = 0;
                            if(conversation != null && conversation.getRelationUser() != null) {
                                manageAppId = conversation.getRelationUser().getManageAppId();
                            }
                            GiftTracker.INSTANCE.trackSendGift(fromTag, getSource(), gift, uid, isAsk, manageAppId);
                            try {
                                if(conversation != null && conversation.getRelationUser() != null) {
                                    UnlockPrefs.INSTANCE.logUnlockChatSuccess(conversation.getRelationUser().getUid(),4);
                                }
                            }catch (Exception e){

                            }

                            // Checked only after the balance update and tracking, so those still
                            // happen for a presenter that has been reset.
                            if(isInvalid()){
                                return;
                            }
                            onSendGiftResult(gift, true);
                        } else {
                            if(isInvalid()){
                                return;
                            }
                            onSendGiftResult(gift, false);
                        }
                    }
                });
    }



    @Override
    public void bind(OldUser user, OldMatch match) {
        // not use
    }

    @Override
    public void setEntrySource(AppConstants.ChatActionListener entrySource) {
        this.entrySource = entrySource;
    }

    /**
     * Forwards to the network send with no extra checks.
     */
    private void sendGiftDirect(AppConfigInformation.Gift gift, boolean isAsk) {
        sendGiftToServer(gift, isAsk);
    }

    private boolean isInvalid() {
        // True before binding, after reset, or whenever user or conversation is null.
        return notBound || user == null || conversation == null;
    }

    private boolean isSending() {
        return sending;
    }


}
