/*
 * Sends gifts to the matched user of a video chat conversation, and handles gifts received there.
 * bind stores the user and match and activates the presenter, and reset clears them and closes the
 * dialog. A gift picked in the dialog goes through sendGift, which reloads the current user and
 * then either sends at once or checks the balance. A short balance opens the store through the
 * host, and a sufficient one calls the server, whose answer updates the stored balance, logs
 * tracking and reports the result to the host. The shared finishCallback is fired and cleared on
 * paths where a send ends early or fails, and isUnavailable stops work after reset or before bind.
 */
package com.renmeto.videochat.app.mvp.sendGift;

import org.greenrobot.eventbus.Subscribe;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.EventTracker;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.SendMatchRoomGiftRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.SendGiftResponse;
import event.GiftSelectionState;
import app.gift.GiftTracker;
import app.config.RemoteConfigManager;
import app.config.SessionManager;
import app.store.StoreTip;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsLabels;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.ResponseUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import runner.BackgroundRunner;

class ConversationSendGiftPresenter extends SendGiftPresenter {
  private final Logger log = LoggerFactory.getLogger(getClass());
  /**
   * Starts true so that every entry point does nothing until bind runs, and reset sets it back.
   */
  private boolean inactive = true;
  private OldUser currentUser;
  private OldMatch currentMatch;
  private boolean bound;
  /**
   * True from just before the request is built until its response or failure arrives.
   */
  private boolean sending;
  private boolean matched;
  /**
   * Created the first time the dialog is requested and then reused, and reset only dismisses it.
   */
  private SendGiftDialog giftDialog;

  ConversationSendGiftPresenter(SendGiftPresenter.SendGiftHost host, AppConstants.ChatActionListener entry) {
    super(host);
    this.entrySource = entry;
  }

  @Override public void setConversation(OldUser user,
      CombinedConversationWrapper currentConversationWrapper, String source) {

  }

  @Override public void reset() {

    // dismissNow closes the dialog at once, before the fields it relies on are cleared.
    if (giftDialog != null) {
      giftDialog.dismissNow();
    }
    sending = false;
    currentUser = null;
    currentMatch = null;
    inactive = true;
  }

  /**
   * Bind current match for send gift
   *
   * @param me current user
   * @param match current conversation's match
   */
  @Override public void bind(OldUser me, OldMatch match) {
    currentUser = me;
    currentMatch = match;
    bound = true;
    matched = true;
    // Clearing sending here keeps a flag left from an earlier match from blocking the dialog.
    sending = false;
    inactive = false;
  }

  @Override public void requestGiftDialog(String src) {
    if (isUnavailable()) {
      return;
    }
    // While a request is in flight, further dialog requests are dropped without feedback.
    if (!isSending()) {
      openGiftDialog(src);
    }
  }

  @Override public void onGiftSelected(AppConfigInformation.Gift gift) {
    if (isUnavailable()) {
      // The listener is fired and then nulled, so later end paths do not fire it again.
      if(finishCallback!=null){
        finishCallback.onFinish();
        finishCallback = null;
      }
      return;
    }
    // A selection from the dialog is always sent as a plain send, with the ask flag false on both
    // the gift and the call.
    gift.setAsk(false);
    sendGift(gift, false);
  }

  @Override public void onCancel() {
    if(finishCallback!=null) {
      finishCallback.onFinish();
    }
  }

  @Override public void onRecharge() {
    if (isUnavailable()) {
      return;
    }
    // The store is opened with no tip and no gift.
    host.navigateToSendGift(null, AppConstants.ChatActionListener.pc_notice_bar_recharge, null);
  }

  @Override public void onGiftReceived(AppConfigInformation.Gift gift) {
    log.debug("receiveSendGift: gift = {}", gift);
    if (gift == null || isUnavailable()) {
      return;
    }
    host.showGiftResult(gift, false);
    // gift value can be zero
    if (gift.getPrice() > 0) {
      AnalyticsTracker.getInstance()
          .logEventWithTwoParams("GIFT_RECEIVED", "item",
              gift.getAnalyticsName(), "room_type",
              getSource());
      AnalyticsEventLogger.getInstance()
          .trackEventWithTwoParams("GIFT_RECEIVED", "item",
              gift.getAnalyticsName(), "room_type",
              getSource());
    }
  }

  @Override
  public void sendGift(AppConfigInformation.Gift giftToSend, boolean ask) {
    if(isUnavailable() || giftToSend == null){
      if(finishCallback!=null){
        finishCallback.onFinish();
        finishCallback = null;
      }
      return;
    }
    log.debug("sendGift: gift = {}", giftToSend);
    // The user is reloaded before each send so the balance check sees fresh money, and because the
    // callback may arrive after reset, availability is checked again inside it.
    SessionManager.getInstance()
        .loadCurrentUser(new UserCallback.UserCallbackBase() {
          @Override public void onUserLoaded(OldUser data) {
            if (isUnavailable()) {
              if(finishCallback!=null){
                finishCallback.onFinish();
                finishCallback = null;
              }
              return;
            }
            currentUser = data;
            // Package gifts skip the balance check, ticket gifts are checked against the discount
            // price and others against the full price. For example, price 120, discount 80 with a
            // ticket and balance 100 gives a send.
            if ("package_gift".equals(giftToSend.getPayMethod())) {
              sendGiftNow(giftToSend, ask);
            }else if (!TextUtils.isEmpty(giftToSend.getTicketId())) {
              checkBalanceAndSend(giftToSend, ask, giftToSend.getDiscountPrice());
            } else {
              checkBalanceAndSend(giftToSend, ask, giftToSend.getPrice());
            }
          }
        });
  }

  /**
   * Assumes currentUser, currentMatch and the match room's first match user are all non-null, since
   * they are dereferenced without checks. A missing match room fails the send. sending is set
   * before enqueueing and cleared on both response and failure.
   */
  @Override
  public void sendGiftToServer(AppConfigInformation.Gift gift, boolean ask) {
    // This is set before the match room check, and the early failure path clears it again.
    sending = true;
    SendMatchRoomGiftRequest request = new SendMatchRoomGiftRequest();
    request.setToken(currentUser.getToken());
    request.setGiftId(gift.getId());
    request.setRoomId(currentMatch.getChannelName());
    if (currentMatch.getMatchRoom() == null) {
      onSendGiftFailure(gift);
      return;
    }
    // uid is captured here so the response handler can pass it to tracking.
    long uid = currentMatch.getMatchRoom().getFirstMatchUserWrapper().getUid();
    request.setTargetUid(uid);
    request.setSendReason(
        ask ? SendMatchRoomGiftRequest.SendReasonType.ASK : SendMatchRoomGiftRequest.SendReasonType.SEND);
    if (!TextUtils.isEmpty(gift.getTicketId())) {
      request.setTicketId(gift.getTicketId());
    }
    // A pc_link entry uses the conversation endpoint with source "pc_link", while any other entry
    // uses the match room endpoint with "rvc". Both endpoints share the same response and failure
    // handlers.
    if (entrySource == AppConstants.ChatActionListener.pc_link) {
      request.setDrSource("pc_link");
      log.debug("sendGift : request = {}", request);
      ApiClient2.getApiService().sendConversationGift(request).enqueue(new Callback<HttpResponse<SendGiftResponse>>() {
        @Override public void onResponse(Call<HttpResponse<SendGiftResponse>> call,
            Response<HttpResponse<SendGiftResponse>> response) {
          onSendGiftResponse(response, gift, uid, ask);
        }

        @Override public void onFailure(Call<HttpResponse<SendGiftResponse>> call, Throwable t) {
          onSendGiftFailure(gift);
        }
      });
    } else {
      request.setDrSource("rvc");
      log.debug("sendGift : request = {}", request);
      ApiClient2.getApiService().sendMatchRoomGift(request).enqueue(new Callback<HttpResponse<SendGiftResponse>>() {
        @Override public void onResponse(Call<HttpResponse<SendGiftResponse>> call,
            Response<HttpResponse<SendGiftResponse>> response) {
          onSendGiftResponse(response, gift, uid, ask);
        }

        @Override public void onFailure(Call<HttpResponse<SendGiftResponse>> call, Throwable t) {
          onSendGiftFailure(gift);
        }
      });
    }
  }

  private void sendGiftNow(AppConfigInformation.Gift gift, boolean ask) {
    sendGiftToServer(gift, ask);
  }

  private void onSendGiftResponse(Response<HttpResponse<SendGiftResponse>> response,
      final AppConfigInformation.Gift gift,
      long uid, boolean ask) {
    // Cleared first, so the dialog can open again whatever the outcome.
    sending = false;
    if (ResponseUtils.isSuccessful(response)) {
      // Refreshes the discount purchase data, and the result is only logged.
      RemoteConfigManager.getInstance()
          .getGiftDiscountBought(new FetchCallback.LoggingFetchCallback<>());
      // After isSuccessful the body and its data are used without checks. The balance returned by
      // the server replaces both the local user's and the session user's money.
      final int money = response.body().getData().getMoney();
      if (currentUser != null) {
        currentUser.setMoney(money);
      }
      SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
        @Override public void onUserLoaded(OldUser data) {
          data.setMoney(money);
          SessionManager.getInstance().setUser(data, new FinishCallback.DebugFinishCallback<>());
        }
      });
      // The tag is the entry source's label when one is set. Otherwise it is "demand_bar" for ask
      // gifts and "conv" for the rest.
      final String tag = entrySource != null ? AnalyticsLabels.tagLabelOrDefault(entrySource)
          : (gift.isAsk() ? "demand_bar" : "conv");
      // Tracking runs only when the whole chain down to the match user is non-null, and is skipped
      // silently otherwise.
      if (currentMatch != null && currentMatch.getMatchRoom() != null && currentMatch.getMatchRoom()
          .getFirstMatchUserWrapper() != null && currentMatch.getMatchRoom()
          .getFirstMatchUserWrapper()
          .getOldMatchUser() != null) {
        GiftTracker.INSTANCE.trackSendGift(tag, getSource(), gift, uid, ask,
            currentMatch.getMatchRoom()
                .getFirstMatchUserWrapper()
                .getOldMatchUser()
                .getManageAppId());
      }
      // The balance and tracking updates above still run after a reset during the request, and
      // only the result shown to the host is suppressed.
      if (isUnavailable()) {
        if(finishCallback!=null){
          finishCallback.onFinish();
          finishCallback = null;
        }
        return;
      }
      onSendGiftResult(gift, true);
    } else {
      if (isUnavailable()) {
        return;
      }
      onSendGiftResult(gift, false);
    }
  }

  private void onSendGiftFailure(AppConfigInformation.Gift gift) {
    sending = false;
    if (isUnavailable()) {
      return;
    }
    onSendGiftResult(gift, false);
  }

  /**
   * Success shows the sent gift through the host. Failure shows nothing here and only fires the
   * finish listener, and only for gifts with a positive id.
   */
  private void onSendGiftResult(AppConfigInformation.Gift gift, boolean success) {
    log.debug("onSendGiftSuccess: success = {},gift = {}", success, gift);
    if (success) {
      host.showGiftResult(gift, true);
    } else {
      if (gift.getId() > 0) {
        if(finishCallback!=null){
          finishCallback.onFinish();
          finishCallback = null;
        }
      }
    }
  }

  /**
   * price is the one the caller chose. For example, a balance of 100 and a price of 120 leads to
   * the store instead of sending.
   */
  private void checkBalanceAndSend(final AppConfigInformation.Gift gift, boolean ask, int price) {
    // The comparison includes equality, so a balance of exactly the price sends.
    if (currentUser.getMoney() >= price) {
      sendGiftNow(gift, ask);
    } else {
      BackgroundRunner.INSTANCE.run(new Function0<Unit>() {
        @Override
        public Unit invoke() {
          // The navigation runs through BackgroundRunner, so availability is checked again before
          // the match is used.
          if (isUnavailable()) {
            return null;
          }
          final boolean isFemale;
          // Without a match room the male store tip is used.
          if (currentMatch.getMatchRoom() != null) {
            isFemale = currentMatch.getMatchRoom().getFirstMatchUserWrapper().isFemale();
          } else {
            isFemale = false;
          }
          // A set entry source takes priority. Otherwise ask gifts enter the store as demand_bar
          // and other gifts as gift_send.
          if (entrySource != null) {
            host.navigateToSendGift(isFemale ? StoreTip.gift_female
                : StoreTip.gift_male, entrySource, gift);
          } else if (gift.isAsk()) {
            host.navigateToSendGift(isFemale ? StoreTip.gift_female
                : StoreTip.gift_male, AppConstants.ChatActionListener.demand_bar, gift);
          } else {
            host.navigateToSendGift(isFemale ? StoreTip.gift_female
                : StoreTip.gift_male, AppConstants.ChatActionListener.gift_send, gift);
          }
          return null;
        }
      });
    }
  }

  private void openGiftDialog(String src) {
    // Without a FragmentActivity in front, the dialog is not shown and nothing is logged.
    if (!(CCApplication.getInstance().getCurrentActivity() instanceof FragmentActivity)) {
      return;
    }
    FragmentActivity activity =
        ((FragmentActivity) CCApplication.getInstance().getCurrentActivity());
    FragmentManager fm = activity.getSupportFragmentManager();
    if (giftDialog == null) {
      giftDialog = new SendGiftDialog();
      // The presenter receives the dialog's selection, cancel and recharge callbacks.
      giftDialog.setGiftListener(this);
    }
    giftDialog.showDialog(fm);
    // Only the "ChatMsg" source logs the click, and the app id chain it reads is dereferenced
    // without null checks.
    if ("ChatMsg".equals(src)) {
      EventTracker.logEventWithParam("CONV_GIFT_CLICK", "with_dwh_app_id",
          String.valueOf(
              currentMatch.getMatchRoom().getFirstMatchUserWrapper().getRelationUserWrapper()
                  .getManageAppId()));
    }
  }

  /**
   * @return true if the presenter is reset or has no bound user or match
   */
  private boolean isUnavailable() {
    return inactive || currentUser == null || currentMatch == null;
  }

  private boolean isSending() {
    return sending;
  }

  @Override
  public void setEntrySource(AppConstants.ChatActionListener entry){
    this.entrySource = entry;
  }
  @Subscribe(threadMode = ThreadMode.MAIN) public void onPurchaseSuccess(
      GiftSelectionState evt) {
  }
}
