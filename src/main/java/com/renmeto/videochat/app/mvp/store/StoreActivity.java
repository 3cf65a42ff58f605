/*
 * Runs the coin store screen. onCreate reads the launch extras, creates a StorePresenter and
 * registers for EventBus events; the presenter then pushes the product grid, the special offer,
 * the VIP package and the coin balance back through the StoreView callbacks. Purchases go from
 * buyProduct either to an external payment page or to startPurchase and presenter.buyProduct, and
 * their outcomes return on the main thread to handleUserUpdate or onPayFailed. A lottery web view,
 * inflated from a ViewStub, can pick and buy products. The fields isPaying, purchaseSucceeded,
 * isRetain and dismissRequested are shared across these paths and decide whether a back press
 * leaves, shows an ad or retain dialog, or is ignored.
 */
package com.renmeto.videochat.app.mvp.store;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.ads2.AdsManager;
import app.analytics.EventTracker;
import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.config.PaymentPageManager;
import app.config.RemoteConfigManager;
import app.config.RemoteConfigManager2;
import app.config.SessionManager;
import contact.ContactTracker;
import app.gift.GiftsDownloader;
import lottery.LotteryConfigChangeEvent;
import lottery.LotteryHelper;
import prime.PrimeManager;
import purchase.PurchaseResultNotifier;
import app.ads.FirstRechargeListener;
import app.ads.FirstRechargeManager;
import com.bumptech.glide.request.RequestOptions;
import app.config3.UserRewardConfig;
import app.store.StorePresenter;
import app.store.StoreView;
import app.util.AnalyticsLabels;
import app.util.ApiClient2;
import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.PayReporter;
import app.util.PrefsManager;
import app.util.ProgressDialogFactory;
import app.util.ResourceUtils;
import app.util.SpanUtils;
import app.util.StatisticUtils;
import app.util.StringUtils;
import app.util.TaskScheduler;
import app.util.TimeUtils;
import util.ToastUtils;

import com.bumptech.glide.Glide;
import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.app.AppConstants.PageFrom;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.BackendStoreParamsBean;
import com.renmeto.videochat.app.data.FreeProduct;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.PayInfo;
import com.renmeto.videochat.app.data.Top100Girl;
import com.renmeto.videochat.app.data.request.ReCallRetainMessageRequest;
import com.renmeto.videochat.app.data.response.GetStoreItemResponse;
import com.renmeto.videochat.app.data.response.PrimeDetailResponse;
import com.renmeto.videochat.app.modules.lottery.LotteryRuleDialog;
import com.renmeto.videochat.app.modules.lottery.LotteryWebView;
import com.renmeto.videochat.app.modules.points.PointsExchangeActivity;
import com.renmeto.videochat.app.mvp.common.BasePaymentActivity;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.app.widget.recycleview.SmartRecyclerAdapter;
import com.renmeto.videochat.databinding.ActStoreBinding;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import event.BuyProductEvent;
import event.EmptyState;
import event.GiftSelectionState;
import event.BackPressedEvent;
import event.RebuyState;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the StoreView for StorePresenter; all presenter results that can arrive off the main
 * thread are re-posted with TaskScheduler.runOnMainThread before touching views.
 */
public class StoreActivity extends BasePaymentActivity implements StoreView {
  private static final Logger log = LoggerFactory.getLogger(StoreActivity.class);

  /**
   * Set in onCreate before anything else touches views; every view access in this class goes
   * through it.
   */
  private ActStoreBinding binding;

  /**
   * Null until showLottery inflates the stub, and it serves as the "already inflated" marker for
   * showLottery and showStoreItems; releaseLottery only hides it and sets its height to 0, keeping
   * the reference.
   */
  View lotteryContainer;
  /**
   * Set with the container in showLottery; releaseLottery destroys it and sets it back to null.
   */
  LotteryWebView lotteryWebView;

  /**
   * Shown and played when a lottery result is the max-gem product; releaseResources cancels it and
   * drops the reference.
   */
  LottieAnimationView bigPrizeAnimation;
  ImageView lotteryLoadingIcon;


  /**
   * Created only when the launch intent has extras, and set to null in onDestroy, which is why
   * several callbacks check it first.
   */
  private StorePresenter presenter;
  /**
   * Created and shown in initView before any data is loaded; product and free-product results
   * dismiss it only while no payment is running.
   */
  private Dialog loadingDialog;

  /**
   * Entry channel from STORE_CHANNEL. After a purchase, pc_popup backs out at once, rebuy_popup
   * refreshes the repurchase state, private_locked finishes, and me suppresses the delayed back
   * after a VIP purchase.
   */
  private AppConstants.ChatActionListener storeChannel;
  /**
   * Set by handleUserUpdate and onVipSuccess; once true, onBackPressed skips the exit-confirm ad
   * and finishes with RESULT_OK.
   */
  private boolean purchaseSucceeded;
  private PayInfoAdapter payInfoAdapter;   // 商店界面的适配器
  /**
   * While true, back and close presses are ignored and list refreshes leave the loading dialog up;
   * cleared by a payment outcome or by dismissDialogTask after 20 s.
   */
  private boolean isPaying;        // 是否处于支付过程中
  private AppConfigInformation.Gift gift;   // 商店界面如果从礼物进入的，会把当前礼物传过来

  private String discountType = "";   // 透传的埋点字段

  /**
   * Stays null when FILTER_MAP is absent; buyProduct copies it into every PayInfo.
   */
  private HashMap<String, String> filterMap;  // 发起订单时候需要加参数
  /**
   * JSON text from BACK_END_STORESOURCE; updateBackendParams rewrites it before each purchase so
   * it carries the current is_redeem_popup value.
   */
  private String backendStoreSourceParams;
  private String convId = "";

  /**
   * 1 loads the top-girls header; 2, 3 and 4 show the PC girl header and allow the recall request
   * on retain cancel; the retain dialog title is chosen by these values, and any other value uses
   * retainString.
   */
  private int storeShowType; // 商店的模式
  /**
   * From PC_FEE; shown as "<fee>/Min" and inside the PC retention hint.
   */
  private int pcFee;
  /**
   * From STORE_IS_RETAIN. When true, the first back press that reaches the retain step shows the
   * retain dialog instead of leaving; cleared after a purchase or a BuyProductEvent.
   */
  private boolean isRetain;
  private String retainString;
  /**
   * Becomes true when the user confirms the retain dialog; reported in STORE_ENTER and written
   * into the backend params JSON.
   */
  private boolean isRedeemPopup;
  private String pcGirlAvatar;
  /**
   * Stays 0 when STORE_PC_TARGET_UID is absent; onRedeemCancel sends the recall request only for a
   * non-zero value.
   */
  private long pcTargetUid;

  // 订单完成的延迟 handler
  private Handler handler = new Handler();

  // 支付中加载框超时自动关闭的时间
  private long dismissDelayMillis = 20000;

  /**
   * handleUserUpdate treats the default undefined value as a purchase started from this store
   * itself.
   */
  private AppConstants.PageFrom pageFrom = AppConstants.PageFrom.undefined;
  /**
   * Removed from FirstRechargeManager in onDestroy when it is non-null.
   */
  private FirstRechargeListener storeListener = null;

  /**
   * Set by the first showFreeProduct call; when present, STORE_ENTER also carries free_coins.
   */
  private FreeProduct freeProduct;

  /**
   * Result of LotteryHelper.hasSpentChance in onCreate. When true the lottery is not shown right
   * away but on the first product list, and that list triggers a one-time auto-scroll.
   */
  private boolean hasCachedLottery = false;
  /**
   * Makes the lottery auto-scroll in showStoreItems happen at most once.
   */
  private boolean hasAutoScrolled = false;
  /**
   * Set when the lottery countdown ends during a spin; the spin's result then schedules the
   * event-over teardown 500 ms later, and a config change clears it with the event-over toast.
   */
  private boolean lotteryPendingFinish = false;
  /**
   * Set after the exit-confirm ad closes so the following onBackPressed does not try the ad again.
   */
  private boolean dismissRequested = false;

  /**
   * From FROM; when non-empty it replaces the channel label as origin.
   */
  private String fromPage = "";
  /**
   * Source value sent with the store, retain, redeem and lottery analytics events.
   */
  private String origin = "";



  /**
   * Posted 20 s after startPurchase so the loading dialog and isPaying cannot stay on if no
   * payment result arrives.
   */
  private Runnable dismissDialogTask = new Runnable() {
    @Override
    public void run() {
      // Null check before dismissing; when the dialog is null, isPaying is left unchanged.
      if (loadingDialog == null) return;
      loadingDialog.dismiss();
      isPaying = false;
    }
  };

  /**
   * Callbacks from the product grid; set to null in onDestroy after the adapter is dropped.
   */
  private PayInfoAdapter.ProductActionListener payInfoListener = new PayInfoAdapter.ProductActionListener() {

    @Override
    public void onCountdownFinished() {
      // 刷新列表
      if (presenter != null) {
        // Reloads through the presenter, the same call the screen uses elsewhere to refresh the
        // product list.
        presenter.loadCurrentUser();
      }
    }

    @Override
    public void onItemClick(GetStoreItemResponse item) {
      // Items with special type -2 are claimed through claimFreeProduct with the loading dialog
      // shown; every other item goes down the paid purchase path.
      if (item.getSpecialType() == -2) {
        if (presenter != null) {
          loadingDialog.show();
          presenter.claimFreeProduct(item);
        }
      } else {
        buyProduct(item);
      }
    }
  };

  private boolean freeProductShown = false;
  /**
   * Registered in initView and removed in onDestroy; re-evaluates the free-coins entry when an ad
   * closes or the reward config changes.
   */
  private AdsManager.AdsListener adListener = new AdsManager.AdsListenerAdapter() {
    @Override
    public void onAdsDismissed() {
      super.onAdsDismissed();
      updateAdEntry();
    }

    @Override
    public void onAdsConfigChanged(@Nullable UserRewardConfig newConfig) {
      updateAdEntry();
    }
  };

  /**
   * Shows the free-coins entry only when AdsManager reports the points novice reward ready. Each
   * visible evaluation logs ad_enter_source_show, so repeated ad callbacks log repeatedly. The
   * click listener is attached whether or not the entry is visible.
   */
  private void updateAdEntry() {
    // 判断是否展示广告入口
    if (AdsManager.INSTANCE.isPointsNoviceReady()) {
      binding.includeFreeCoins.container.setVisibility(View.VISIBLE);

      StatisticUtils.create("ad_enter_source_show")
          .putParam("source", "full_store")
          .submit();
    } else {
      binding.includeFreeCoins.container.setVisibility(View.GONE);
    }
    binding.includeFreeCoins.container.setOnClickListener(this::onRechargeClick);
  }

  private void refreshLottery() {
    if (LotteryHelper.INSTANCE.isActive()) {
      // The lottery takes the place of the header row, so rootView1 is hidden while the lottery is
      // active; showPcGirlTips and showMatchFilterOptions also leave it hidden in that case.
      showLottery();
      binding.includeHead.rootView1.setVisibility(View.GONE);
    } else {
      releaseLottery();
    }
  }

  /**
   * Common post-purchase step, shared by the in-store result (onPaySuccess) and the external
   * payment page result (onActivityResult state 10001).
   */
  private void handleUserUpdate(final OldUser currentUser) {
    final long lastShowPrimeGuideBar = currentUser.getLastShowPrimeGuideBar();
    // For a non-VIP user whose last prime guide bar stamp falls on a different day, the stamp is
    // set to server time and saved through SessionManager.
    if (!currentUser.getIsVip() && TimeUtils.isDifferentDay(lastShowPrimeGuideBar)) {
      currentUser.setLastShowPrimeGuideBar(TimeUtils.getServerTime());
      SessionManager.getInstance().setUser(currentUser, new FinishCallback.DebugFinishCallback<>());
    }
    // Marking success and clearing isRetain lets the following back presses skip both the
    // exit-confirm ad and the retain dialog.
    purchaseSucceeded = true;
    isRetain = false;
    // For pc_popup entries a back press is requested right away, ahead of the delayed one below.
    if (ChatActionListener.pc_popup.equals(storeChannel)) {
      StoreActivity.this.onBackPressed();
    }

    // isPaying must be false before the delayed back runs, or onBackPressed would ignore it; the
    // 1.5 s delay keeps the success bar on screen before leaving.
    isPaying = false;
    if (handler != null) {
      handler.postDelayed(StoreActivity.this::onBackPressed, 1500);
    }

    if (ChatActionListener.rebuy_popup == storeChannel) {
      // The repurchase flag is fetched again and published through RebuyState only when the fetch
      // returns a non-null value.
      RemoteConfigManager.getInstance().getRepurchase(new FetchCallback.LoggingFetchCallback<Boolean>() {
        @Override
        public void onFetched(Boolean result) {
          if (result != null) {
            RebuyState.update(result);
          }
        }
      });
    }

    // true when no PAGE_FROM extra was given, so listeners can tell a store-origin purchase from
    // one started by another page.
    boolean isSelfOregin = pageFrom == PageFrom.undefined;
    PurchaseResultNotifier.INSTANCE.notifyPurchase(isSelfOregin);

    if (ChatActionListener.private_locked == storeChannel) {
      // private_locked entries finish directly, without going through onBackPressed.
      finish();
    }
  }

  /**
   * A null item is ignored. Otherwise the loading dialog, isPaying and the 20 s timeout are set up
   * before the presenter starts the purchase, so the result callbacks find them in place.
   */
  private void startPurchase(PayInfo item) {
    if (item == null) {
      return;
    }
    loadingDialog.show();
    isPaying = true;
    handler.postDelayed(dismissDialogTask, dismissDelayMillis);
    presenter.buyProduct(item);
  }

  private void releaseLottery() {
    // Pending teardown and auto-scroll tasks are cancelled by tag so they cannot run against a
    // released lottery.
    TaskScheduler.cancelTask("lottery_pending_finish");
    TaskScheduler.cancelTask("lottery_auto_scroll");
    if (lotteryContainer != null) {
      lotteryContainer.setVisibility(View.GONE);
      ViewGroup.LayoutParams lp = lotteryContainer.getLayoutParams();
      // Height is collapsed to 0 so the hidden container no longer reserves the 377 dp set in
      // showLottery.
      lp.height = 0;
      lotteryContainer.setLayoutParams(lp);
    }
    if (lotteryWebView != null) {
      lotteryWebView.destroy();
      lotteryWebView = null;
    }
  }

  private void initProductList() {
    payInfoAdapter = new PayInfoAdapter(payInfoListener);
    SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(payInfoAdapter);
    // Products are laid out in a two-column grid, with PayInfoAdapter wrapped by
    // SmartRecyclerAdapter.
    binding.recycleStoreProductList.setLayoutManager(new GridLayoutManager(this, 2));
    binding.recycleStoreProductList.setAdapter(adapter);
  }

  /**
   * Runs from onCreate before the extras are read, so the presenter is still null here; the
   * loading dialog stays up until the first data callback dismisses it.
   */
  private void initView() {
    initProductList();
    loadingDialog = ProgressDialogFactory.getInstance().createProgressDialog(this);
    loadingDialog.show();

    updateAdEntry();

    AdsManager.INSTANCE.addListener(adListener);
    // Requests exit-page ad data for the store placement at startup.
    AdsManager.INSTANCE.requestExitPageData(false, "store");

    binding.includeEmpty.container.setOnClickListener(this::onEmptyClick);
    binding.includeTitle.ivClose.setOnClickListener(this::onCloseClick);
  }

  /**
   * 点击可领积分按钮
   */
  private void onRechargeClick(View view) {
    Tracker.onClick(view);
    // Debounced; a second tap in quick succession is dropped.
    if (ClickDebouncer.isDoubleClick()) return;
    PointsExchangeActivity.Companion.start(this, "recharge_page");
  }


  /**
   * Passed to tryShowExitConfirm as the ad-dismissed callback. dismissRequested is set before
   * calling onBackPressed so that call goes past the ad check instead of showing the ad again.
   * Returns null for Unit.
   */
  private Unit onAdDismissed() {
    dismissRequested = true;
    onBackPressed();
    return null;
  }

  /**
   * Always dismisses the loading dialog and clears isPaying; any other reason shows the failure
   * bar for 5000 ms.
   */
  private void onPayFailed(String motivation) {
    loadingDialog.dismiss();
    isPaying = false;
    // 如果取消支付不提示
    if (!"UserCancelPay".equals(motivation)) {
      showCommonTopBar(0,
          ResourceUtils.getStringById(R.string.payment_failed),
          5000);
    }
  }

  private void onPaySuccess(PayInfo item, int diamondAmount, final OldUser currentUser) {
    // Lottery state is reset for the bought product before the UI update, then the success bar
    // shows the diamond amount; isPaying is cleared inside handleUserUpdate.
    LotteryHelper.INSTANCE.resetOnPurchase(item.getProductId());
    loadingDialog.dismiss();
    showCommonTopBar(0,
        ResourceUtils.getFormattedString(R.string.store_pay_succeed, diamondAmount),
        5000);
    handleUserUpdate(currentUser);
  }

  /**
   * Clears the paying state, shows the VIP success bar with a coin icon sized to 12 sp, and
   * reloads the user so the balance and VIP block refresh.
   */
  private void onVipSuccess(String content) {
    isPaying = false;
    purchaseSucceeded = true;
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    showCommonTopBar(0,
        ResourceUtils.getFormattedTextWithCoin(R.string.vip_success_popup_content,
            (int) DimenUtils.spToPx(12f),
            content),
        5000);

    presenter.loadCurrentUser();

    // Every channel except me leaves the store 1.5 s later.
    if (handler != null && storeChannel != ChatActionListener.me) {
      // 1.5秒以后回到上一页
      handler.postDelayed(StoreActivity.this::onBackPressed, 1500);
    }
  }

  private void scrollLotteryToBottom() {
    // Scrolls the content 342 dp down; the debug log carries a placeholder without an argument.
    binding.lyDate.scrollTo(0, DimenUtils.dpToPx(342));
    log.debug("lottery 抽奖转盘自动滚动到底部: {}");
  }

  /**
   * Target of the 800 ms tagged task posted in onResume; does nothing once the presenter is gone.
   */
  private void reloadProducts() {
    if (presenter != null) {
      presenter.loadCurrentUser();
    }
  }

  /**
   * Retain dialog "yes": the user stays, isRedeemPopup becomes true, and STORE_ENTER is sent again
   * with is_redeem_popup set to true. Returns null for Unit.
   */
  private Unit onRedeemConfirm() {
    EventTracker.trackEvent("STORE_REDEEM_POPUP_ACTION", "action", "yes", "source", origin);
    isRedeemPopup = true;
    trackStoreEnter();
    return null;
  }

  /**
   * Retain dialog "no": logs the choice and leaves; isRetain is already false, but the back press
   * still passes the exit-confirm ad check first.
   */
  private Unit onRedeemCancel() {
    EventTracker.trackEvent("STORE_REDEEM_POPUP_ACTION", "action", "no", "source", origin);

    onBackPressed();
    // Show types 2, 3 and 4 with a known target send a recall-retain request, type 2 for show type
    // 4 and type 1 otherwise; e.g. storeShowType 3 with uid 42 sends type 1 for uid 42. The
    // response is ignored.
    if ((2 == storeShowType || 4 == storeShowType || 3 == storeShowType)
        && pcTargetUid != 0) {
      ReCallRetainMessageRequest request = new ReCallRetainMessageRequest();
      request.setToken(SessionManager.getInstance().getStoredToken());
      request.setType(4 == storeShowType ? 2 : 1);
      request.setTargetUid(pcTargetUid);
      ApiClient2.getApiService().recallRetainMessage(request)
          .enqueue(new ApiClient2.IgnoreResponseCallback<>());
    }
    return null;
  }

  /**
   * Called from onDestroy: tears down the lottery views, stops the prize animation, then refreshes
   * LotteryHelper.
   */
  private void releaseResources() {
    releaseLottery();
    if (bigPrizeAnimation != null) {
      bigPrizeAnimation.cancelAnimation();
      bigPrizeAnimation = null;
    }
    LotteryHelper.INSTANCE.refresh();
  }

  /**
   * 进入购买的逻辑
   *
   * @param item 商品item
   */
  private void buyProduct(GetStoreItemResponse item) {
    // Builds the PayInfo from the store item and attaches the filter map, backend params,
    // conversation id and channel.
    PayInfo payInfo = item.convertPayInfo("match_product");
    payInfo.setFilterMap(filterMap);
    // Refreshed before copying so the PayInfo carries the current is_redeem_popup value.
    updateBackendParams();
    payInfo.setBackendStoreSourceParams(backendStoreSourceParams);
    payInfo.setConvId(convId);
    payInfo.setStoreChannel(storeChannel);
    if (item.isLotteryProduct()) {
      // Lottery products are tagged by LotteryHelper so the order can be linked to the lottery.
      LotteryHelper.INSTANCE.tagPayInfo(payInfo);
    }
    // When PaymentPageManager opens its own page, startPurchase is skipped here; onActivityResult
    // can later resume with PaymentPageManager's stored PayInfo.
    if (PaymentPageManager.getInstance().openPaymentPage(this, payInfo)) {
      return;
    }
    startPurchase(payInfo);
  }

  /**
   * Parses the JSON, sets is_redeem_popup and writes it back. Any exception while parsing, setting
   * or writing leaves the previous string in place.
   */
  private void updateBackendParams() {
    try {
      BackendStoreParamsBean bean = GsonUtils.fromJson(backendStoreSourceParams, BackendStoreParamsBean.class);
      bean.setIs_redeem_popup(isRedeemPopup);
      backendStoreSourceParams = GsonUtils.toJson(bean);
    } catch (Exception ex) {
    }
  }

  /**
   * Sent when the first free-product result arrives and again when the retain dialog is confirmed;
   * the two branches differ only in free_coins, which is added when freeProduct is set.
   */
  private void trackStoreEnter() {
    if (freeProduct != null) {
      HashMap<String, String> params = new HashMap<>();
      params.put("origin", origin);
      params.put("discount_type", discountType);
      params.put("free_coins", String.valueOf(freeProduct.getGem()));
      params.put("is_redeem_popup", !isRedeemPopup ? "false" : "true");
      params.put("convo_id", convId);
      EventTracker.trackEventWithParams("STORE_ENTER", params);
    } else {
      HashMap<String, String> params = new HashMap<>();
      params.put("origin", origin);
      params.put("discount_type", discountType);
      params.put("is_redeem_popup", !isRedeemPopup ? "false" : "true");
      params.put("convo_id", convId);
      EventTracker.trackEventWithParams("STORE_ENTER", params);
    }
  }

  /**
   * Shows and plays the prize animation and hides it when it ends. Each call adds another
   * listener.
   */
  private void playBigPrizeAnimation() {
    if (bigPrizeAnimation != null) {
      bigPrizeAnimation.setVisibility(View.VISIBLE);
      bigPrizeAnimation.playAnimation();
      bigPrizeAnimation.addAnimatorListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          bigPrizeAnimation.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

      });
    }
  }

  /**
   * The first call inflates the ViewStub, which can be inflated only once, so lotteryContainer
   * guards it. It sizes the container to 377 dp, binds the child views, loads the lottery page
   * with the channel label and current config, and logs STORE_LUCKY_DRAW_SHOW. Later calls only
   * show the container and push the newest config.
   */
  private void showLottery() {
    ViewStub stub = findViewById(R.id.view_stub_lottery);
    if (lotteryContainer == null) {
      LotteryHelper helper = LotteryHelper.INSTANCE;
      helper.refreshConfig();

      lotteryContainer = stub.inflate();
      ViewGroup.LayoutParams lp = lotteryContainer.getLayoutParams();
      lp.height = DimenUtils.dpToPx(377);
      lotteryContainer.setLayoutParams(lp);
      lotteryWebView = lotteryContainer.findViewById(R.id.webView_lottery);
      bigPrizeAnimation = lotteryContainer.findViewById(R.id.lottie_big_prize);
      lotteryLoadingIcon = lotteryContainer.findViewById(R.id.iv_lottery_loading);
      // Each web callback is re-posted to the main thread, and handlers return early once the
      // activity is finishing; started tracks a spin between onStartClick and onResult.
      lotteryWebView.loadLotteryPage(AnalyticsLabels.tagLabelOrDefault(storeChannel), helper.getCurrentConfig(), new LotteryWebView.LotteryListener() {
        private boolean started = false;

        // Records the chosen product and its expiry with LotteryHelper and plays the prize
        // animation for the max-gem product. A countdown that ended mid-spin is handled 500 ms
        // after the result.
        private void handleResult(String productId, final long selectProdExpire) {
          if (isFinishing()) return;
          started = false;
          log.debug("lottery 抽奖结果 productId: {}  selectProdExpire: {}", productId, selectProdExpire);
          LotteryHelper helper = LotteryHelper.INSTANCE;
          helper.selectProduct(productId, selectProdExpire);
          if (helper.isGemMaxProduct(productId)) {
            log.debug("lottery 抽中大奖，开始播放大奖动画");
            playBigPrizeAnimation();
          }
          if (lotteryPendingFinish) {
            TaskScheduler.runDelayedTagged(this::handleEventOver, 500, "lottery_pending_finish");
            lotteryPendingFinish = false;
          }
        }

        // Looks up the won product and sends it through the normal buyProduct path; the buy event
        // is logged even when no item is found.
        private void handleBuy(String productId) {
          if (isFinishing()) return;
          LotteryHelper helper = LotteryHelper.INSTANCE;
          GetStoreItemResponse item = helper.getStoreItem(productId);
          if (item != null) {
            buyProduct(item);
          }
          StatisticUtils.create("STORE_LUCKY_DRAW_PRIZE_BUY")
              .putParam("origin", origin)
              .putParam("prize", productId)
              .putAllParams(helper.getTrackingParams())
              .submit();
        }

        // Removes the lottery, refreshes LotteryHelper and shows the event-over toast.
        private void handleEventOver() {
          releaseLottery();
          LotteryHelper.INSTANCE.refresh();
          ToastUtils.showToast(ResourceUtils.getStringById(R.string.string_event_over));
          log.debug("lottery 抽奖活动已经结束，开始关闭抽奖转盘");
        }

        // With no spin running the lottery is removed at once; during a spin the teardown waits
        // for handleResult so the running spin can finish.
        private void handleCountdownFinish() {
          if (isFinishing()) return;
          if (!started) {
            releaseLottery();
            LotteryHelper.INSTANCE.refresh();
            ToastUtils.showToast(ResourceUtils.getStringById(R.string.string_event_over));
          } else {
            lotteryPendingFinish = true;
          }
        }

        private void handleRule() {
          if (isFinishing()) return;
          showLotteryRules();
        }

        private void handleStart() {
          if (isFinishing()) return;
          started = true;
        }

        @Override
        public void onCountdownFinish() {
          TaskScheduler.runOnMainThread(this::handleCountdownFinish);
        }

        @Override
        public void onRuleClick() {
          TaskScheduler.runOnMainThread(this::handleRule);
        }

        @Override
        public void onStartClick() {
          TaskScheduler.runOnMainThread(this::handleStart);
        }

        @Override
        public void onResult(@NonNull String productId, long selectProdExpire) {
          TaskScheduler.runOnMainThread(() -> handleResult(productId, selectProdExpire));
        }

        @Override
        public void onBuy(@NonNull String productId) {
          TaskScheduler.runOnMainThread(() -> handleBuy(productId));
        }

        @Override
        public void onPageStarted() {
          // The page stays invisible behind the loading icon until onPageFinished swaps them back.
          lotteryWebView.setVisibility(View.INVISIBLE);
          lotteryLoadingIcon.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished() {
          lotteryWebView.setVisibility(View.VISIBLE);
          lotteryLoadingIcon.setVisibility(View.GONE);
        }
      });
      StatisticUtils.create("STORE_LUCKY_DRAW_SHOW")
          .putParam("origin", origin)
          .putAllParams(helper.getTrackingParams())
          .submit();
    } else {
      // The else branch covers every call after the first inflation, including calls after
      // releaseLottery.
      log.debug("lottery 已经显示了，再次显示");
      lotteryContainer.setVisibility(View.VISIBLE);
      lotteryWebView.updateLotteryConfig(LotteryHelper.INSTANCE.getCurrentConfig());
    }
  }


  /**
   * Header for show types 2 to 4: the PC girl avatar plus a hint in which the fee and the recharge
   * word are colored; e.g. pcFee 60 gives payAmount "60", and both "60" and the recharge string
   * are colored in the formatted text.
   */
  private void showPcGirlTips() {
    RequestOptions options = new RequestOptions()
        .centerCrop()
        .placeholder(R.drawable.swipe_icon_placeholder);
    if (!LotteryHelper.INSTANCE.isActive()) {
      binding.includeHead.rootView1.setVisibility(View.VISIBLE);
    }
    binding.includeHead.ivPcAvatar.setVisibility(View.VISIBLE);
    binding.includeHead.tvPcRetentionHint.setVisibility(View.VISIBLE);
    String recharge = ResourceUtils.getStringById(R.string.video_recharge_to);
    String payAmount = pcFee + "";
    final String text =
        ResourceUtils.getFormattedString(R.string.video_recharge_tips, pcFee, recharge);
    CharSequence sequenceText =
        SpanUtils.colorTwoSubstrings(text, payAmount, recharge, ResourceUtils.getColorValue(R.color.color_dfc03f),
            ResourceUtils.getColorValue(R.color.color_dfc03f));
    binding.includeHead.tvRetentionTipsHint.setText(sequenceText);
    Glide.with(this)
        .load(pcGirlAvatar)
        .apply(options)
        .into(binding.includeHead.ivPcAvatar);
  }

  /**
   * Counts shows per user in prefs under STORE_RETAIN_NUM plus uid and shows the dialog while the
   * count is below the remote limit, incrementing it and stamping STORE_RETAIN_TIME. With a limit
   * of 2, counts 0 and 1 show it and the third attempt goes straight back. The title follows
   * storeShowType, and other types use retainString only when non-empty. The dialog cannot be
   * closed, so one of the two buttons decides.
   */
  private void showRetainDialog() {
    int retainTimes = PrefsManager.getInstance()
        .getInt("STORE_RETAIN_NUM" + SessionManager.getInstance().getStoredUid(), 0);
    if (retainTimes < RemoteConfigManager2.getInstance().getRetentionPopupTimes()) {
      PrefsManager.getInstance().putInt("STORE_RETAIN_NUM" + SessionManager.getInstance().getStoredUid(),
          retainTimes + 1);
      PrefsManager.getInstance().putLong("STORE_RETAIN_TIME" + SessionManager.getInstance().getStoredUid(),
          TimeUtils.getServerTime());
      BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
      if (1 == storeShowType) {
        builder.setTitle(ResourceUtils.getStringById(R.string.screen_retention_tips));
      } else if (2 == storeShowType) {
        builder.setTitle(ResourceUtils.getStringById(R.string.video_retention_tips_2));
      } else if (3 == storeShowType) {
        builder.setTitle(ResourceUtils.getStringById(R.string.video_retention_tips_1));
      } else if (4 == storeShowType) {
        builder.setTitle(ResourceUtils.getStringById(R.string.video_retention_tips_4));
      } else {
        if (!TextUtils.isEmpty(retainString)) {
          builder.setTitle(retainString);
        }
      }
      builder.confirmButton(ResourceUtils.getStringById(R.string.retention_button_1), this::onRedeemConfirm)
          .cancelButton(ResourceUtils.getStringById(R.string.retention_button_2), this::onRedeemCancel)
          .setClosable(false)
          .build();
      new BaseCommonDialog(builder).showDialog(getSupportFragmentManager());
      EventTracker.trackEventParam("STORE_REDEEM_POPUP_SHOW",
          "source", origin);
    } else {
      onBackPressed();
    }
  }

  /**
   * Uses the first three icons only when the list has more than two entries; the colored recharge
   * hint is set in every case.
   */
  @Override
  public void showMatchFilterOptions(List<Top100Girl> girlList, int maxPay) {
    if (girlList != null && girlList.size() > 2) {
      RequestOptions options = new RequestOptions()
          .centerCrop()
          .placeholder(R.drawable.swipe_icon_placeholder);
      if (!LotteryHelper.INSTANCE.isActive()) {
        binding.includeHead.rootView1.setVisibility(View.VISIBLE);
      }
      binding.includeHead.ivAvatar1.setVisibility(View.VISIBLE);
      binding.includeHead.ivAvatar2.setVisibility(View.VISIBLE);
      binding.includeHead.ivAvatar3.setVisibility(View.VISIBLE);
      binding.includeHead.ivRetentionMatchBg.setVisibility(View.VISIBLE);
      Glide.with(this)
          .load(girlList.get(0).getIcon())
          .apply(options)
          .into(binding.includeHead.ivAvatar1);
      Glide.with(this)
          .load(girlList.get(1).getIcon())
          .apply(options)
          .into(binding.includeHead.ivAvatar2);
      Glide.with(this)
          .load(girlList.get(2).getIcon())
          .apply(options)
          .into(binding.includeHead.ivAvatar3);
    }
    String recharge = ResourceUtils.getStringById(R.string.screen_recharge_to);
    String payAmount = maxPay + "";
    final String text =
        ResourceUtils.getFormattedString(R.string.screen_recharge_tips, maxPay, recharge);
    CharSequence sequenceText =
        SpanUtils.colorTwoSubstrings(text, payAmount, recharge, ResourceUtils.getColorValue(R.color.color_dfc03f),
            ResourceUtils.getColorValue(R.color.color_dfc03f));
    binding.includeHead.tvRetentionTipsHint.setText(sequenceText);
  }

  /**
   * Hides the error view and shows the content and coin row. The first list inflates the lottery
   * if onCreate skipped it. When the lottery was cached and the user has not scrolled, one scroll
   * is posted 100 ms later. The loading dialog stays up during a payment.
   */
  @Override
  public void showStoreItems(List<GetStoreItemResponse> items) {
    binding.includeEmpty.container.setVisibility(View.GONE);
    binding.lyDate.setVisibility(View.VISIBLE);
    binding.llCoins.setVisibility(View.VISIBLE);
    if (lotteryContainer == null) {
      refreshLottery();
    }
    if (payInfoAdapter != null) {
      payInfoAdapter.replaceItems(items);
    }
    if (!hasAutoScrolled && binding.lyDate.getScrollY() == 0 && hasCachedLottery) {
      hasAutoScrolled = true;
      TaskScheduler.runDelayed(this::scrollLotteryToBottom, 100);
    }
    if (!isPaying) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Ignores the list; show type 1 asks the presenter for match filter data, which comes back
   * through showMatchFilterOptions.
   */
  @Override
  public void showTopGirls(List<Top100Girl> girlList) {
    if (1 == storeShowType) {
      presenter.fetchMatchFilter();
    }
  }

  /**
   * Shows the error view; onEmptyClick retries, and onBackPressed skips the retain dialog while
   * this view is visible.
   */
  @Override
  public void showLoadError() {
    loadingDialog.dismiss();
    binding.lyDate.setVisibility(View.GONE);
    binding.includeEmpty.container.setVisibility(View.VISIBLE);
  }

  /**
   * Hidden for prime users or a null package. The title replaces [coinpic] with a coin drawable
   * sized to the text.
   */
  @Override
  public void showVipProducts(PrimeDetailResponse.Products products) {
    if (PrimeManager.getInstance().isPrime() || products == null) {
      binding.includeVipProduct.clVipProduct.setVisibility(View.GONE);
      return;
    }
    binding.includeVipProduct.clVipProduct.setVisibility(View.VISIBLE);
    final CharSequence sequenceText =
        SpanUtils.replaceWithDrawable("VIP + [coinpic] " + products.getAllCoin(),
            "[coinpic]",
            R.drawable.icon_coin_40,
            (int) binding.includeVipProduct.tvVipPackage.getTextSize(),
            (int) binding.includeVipProduct.tvVipPackage.getTextSize());
    binding.includeVipProduct.tvVipPackage.setText(sequenceText);
    // Type 1 builds "storeOne firstCoin storeTwo dayCoin storeThree" and colors and bolds both
    // numbers by index. E.g. "Get " + "300" + " then " + "50" + " daily" is 21 chars; the first
    // span is [4,7) for "300" and the second [13,15) for "50".
    if (1 == products.getType()) {
      String text1 = products.getStoreOne() + " ";
      String number = " " + products.getStoreTwo() + " ";
      String text2 = " " + products.getStoreThree();

      String number1 = String.valueOf(products.getFirstCoin());
      String number2 = String.valueOf(products.getDayCoin());
      String text = text1 + number1 + number + number2 + text2;
      CharSequence sequenceText1 =
          SpanUtils.replaceWithDrawable(text,
              "[coinpic]",
              R.drawable.icon_coin_40,
              (int) binding.includeVipProduct.tvVipDesc.getTextSize(),
              (int) binding.includeVipProduct.tvVipDesc.getTextSize());
      SpannableStringBuilder styledText = new SpannableStringBuilder(sequenceText1);
      styledText.setSpan(new ForegroundColorSpan(ResourceUtils.getColorValue(R.color.yellow_fcdc44)),
          text1.length(),
          (text1 + number1).length(),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      styledText.setSpan(new ForegroundColorSpan(ResourceUtils.getColorValue(R.color.yellow_fcdc44)),
          text.length() - text2.length() - number2.length(),
          text.length() - text2.length(),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      styledText.setSpan(new StyleSpan(Typeface.BOLD),
          text.length() - text2.length() - number2.length(),
          text.length() - text2.length(),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      styledText.setSpan(new StyleSpan(Typeface.BOLD),
          text1.length(),
          (text1 + number1).length(),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      binding.includeVipProduct.tvVipDesc.setText(styledText);
    } else {
      binding.includeVipProduct.tvVipDesc.setText(products.getDesc());
    }

    // The rotated discount tag shows HTML discount text; tag and background are hidden when the
    // text is empty.
    if (TextUtils.isEmpty(products.getStoreDiscount())) {
      binding.includeVipProduct.tvVipOff.setVisibility(View.GONE);
      binding.includeVipProduct.ivVipTagBg.setVisibility(View.GONE);
    } else {
      binding.includeVipProduct.ivVipTagBg.setVisibility(View.VISIBLE);
      binding.includeVipProduct.tvVipOff.setRotation(41f);
      binding.includeVipProduct.tvVipOff.setVisibility(View.VISIBLE);
      binding.includeVipProduct.tvVipOff.setText(Html.fromHtml(products.getStoreDiscount()));
    }
    // A duration of 1 is left out; e.g. price "$9.99", duration 3 and title "Months" give
    // "$9.99/3Months", while duration 1 gives "$9.99/Months".
    String duration = products.getDuration() == 1 ? "" : products.getDuration() + "";
    binding.includeVipProduct.tvVipRealPrice.setText(products.getStorePrice() + "/" + duration + products.getTitle());
    // The struck-through price appears only when the discount proportion differs from 1.0.
    if (products.getDiscountProportion() == 1.0f) {
      binding.includeVipProduct.tvVipDeletePrice.setVisibility(View.GONE);
    } else {
      binding.includeVipProduct.tvVipDeletePrice.setVisibility(View.VISIBLE);
      binding.includeVipProduct.tvVipDeletePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      binding.includeVipProduct.tvVipDeletePrice.setText(StringUtils.formatDiscountedValue(products.getStorePrice(), 1.0f - products.getDiscountProportion()));
    }
    // Starts the VIP flow with the loading dialog and isPaying set; the outcome returns through
    // showPurchaseSuccess or showPayError.
    binding.includeVipProduct.llVipPrice.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Tracker.onClick(view);
        isPaying = true;
        loadingDialog.show();
        updateBackendParams();
        presenter.launchPurchaseFlow(storeChannel.getTag(), products, backendStoreSourceParams);
      }
    });
  }

  /**
   * Closes the store with the slide-out animation and opens the login screen.
   */
  @Override
  public void onPurchaseCancelled() {
    finish();
    overridePendingTransition(R.anim.exit_stop_original_place, R.anim.dialog_slide_out_from_middle_to_bottom);
    Navigator.openLogin(StoreActivity.this);
  }

  /**
   * Only the first call records the product and sends STORE_ENTER; every call dismisses the
   * loading dialog unless a payment is running.
   */
  @Override
  public void showFreeProduct(final FreeProduct product) {
    if (!freeProductShown) {
      freeProductShown = true;
      this.freeProduct = product;
      trackStoreEnter();
    }
    if (!isPaying) {
      loadingDialog.dismiss();
    }
  }

  /**
   * A non-null item shows the first-recharge block with discount, coins and price, and a
   * struck-through price unless the proportion is 1.0; tapping the price buys it through
   * buyProduct. Null hides the block.
   */
  @Override
  public void showSpecialItem(final GetStoreItemResponse item) {
    if (item != null) {
      binding.includeFirstRecharge.firstRechargeLayout.setVisibility(View.VISIBLE);
      binding.includeFirstRecharge.oneTimeOffer.setVisibility(View.VISIBLE);

      binding.includeFirstRecharge.firstRechargeOff.setText(Html.fromHtml(item.getDiscount()));
      binding.includeFirstRecharge.oneTimeCoins.setText(String.valueOf(item.getGemcount()));
      binding.includeFirstRecharge.realPrice.setText(item.getStorePrice());
      binding.includeFirstRecharge.deletePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      if (item.getDiscountProportion() == 1.0f) {
        binding.includeFirstRecharge.deletePrice.setVisibility(View.GONE);
      } else {
        binding.includeFirstRecharge.deletePrice.setVisibility(View.VISIBLE);
        binding.includeFirstRecharge.deletePrice.setText(StringUtils.formatDiscountedValue(item.getStorePrice(), 1.0f - item.getDiscountProportion()));
      }
      binding.includeFirstRecharge.priceLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Tracker.onClick(view);
          buyProduct(item);
        }
      });
    } else {
      binding.includeFirstRecharge.firstRechargeLayout.setVisibility(View.GONE);
      binding.includeFirstRecharge.oneTimeOffer.setVisibility(View.GONE);
    }
  }

  /**
   * Handles only request code 133 with RESULT_OK and data. State 10001 reloads the user after
   * payment, and state 10000 restarts the purchase with PaymentPageManager's PayInfo, which
   * startPurchase ignores when null.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 133 && resultCode == Activity.RESULT_OK && data != null) {
      int state = data.getIntExtra("CONFIG_STATE", 0);
      if (state == 10001) {
        ContactTracker.INSTANCE.setEnabled(false);
        // The gem count arrives as a string; the success bar is skipped when it is empty.
        final String gemCount = data.getStringExtra("CONFIG_DATA");
        SessionManager.getInstance().refreshUser();
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
          @Override
          public void onUserLoaded(OldUser currentUser) {
            if (!TextUtils.isEmpty(gemCount)) {
              showCommonTopBar(0,
                  ResourceUtils.getFormattedString(R.string.store_pay_succeed, gemCount),
                  5000);
            }
            GiftsDownloader.INSTANCE.loadAffordableGifts(currentUser.getMoney());
            GiftSelectionState state = new GiftSelectionState();
            state.setGiftId(currentUser.getMoney());
            // The gift is attached only when the new balance covers its price; e.g. balance 80 and
            // price 100 post the state without a gift.
            if (gift != null) {
              if (currentUser.getMoney() >= gift.getPrice()) {
                state.setGift(gift);
              }
            }
            EventBus.getDefault().post(state);
            handleUserUpdate(currentUser);
          }
        });
      } else if (state == 10000) {
        startPurchase(PaymentPageManager.getInstance().getPayInfo());
      }
    }
  }


  /**
   * Gates run in order: an unpaid store that has not had the ad tries the exit-confirm ad; a
   * running payment blocks the press; a pending retain shows its dialog once unless the error view
   * is visible. Otherwise the result is set and the activity closes.
   */
  @Override
  public void onBackPressed() {
    if (!purchaseSucceeded && !dismissRequested && tryShowExitConfirm()) {
      return;
    }
    if (isPaying) {
      return;
    }
    if (this.isRetain && binding.includeEmpty.container.getVisibility() != View.VISIBLE) {
      this.isRetain = false;
      showRetainDialog();
      return;
    }
    setResult(purchaseSucceeded ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    // BackPressedEvent and the exit animation follow the close; exceptions thrown by the close are
    // swallowed.
    try {
      super.onBackPressed();
      EventBus.getDefault().post(new BackPressedEvent());
      overridePendingTransition(R.anim.exit_stop_original_place, R.anim.dialog_slide_out_from_middle_to_bottom);
    } catch (Exception ignore) {
    }
  }


  /**
   * Debounced close button; it goes through the same onBackPressed gates.
   */
  public void onCloseClick(View view) {
    Tracker.onClick(view);
    if (ClickDebouncer.isDoubleClick()) return;
    if (isPaying) {
      return;
    }
    onBackPressed();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActStoreBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    ImmersionBar.with(this).statusBarColor(R.color.black15).init();

    // Runs before the extras are read, so the loading dialog and ad entry exist even if the
    // activity then finishes for missing extras.
    initView();

    gift = null;
    if (getIntent() != null && getIntent().getExtras() != null) {
      Bundle bundle = getIntent().getExtras();

      if (bundle.containsKey("FILTER_MAP")) {
        filterMap = (HashMap) bundle.getSerializable("FILTER_MAP");
      }
      storeChannel = (ChatActionListener) bundle
          .getSerializable("STORE_CHANNEL");
      discountType = bundle.getString("discount_type", "");

      if (bundle.getSerializable("STORE_GIFT") instanceof AppConfigInformation.Gift) {
        gift = (AppConfigInformation.Gift) bundle.getSerializable("STORE_GIFT");
      }
      if (bundle.containsKey("PAGE_FROM")) {
        pageFrom = (PageFrom) bundle.getSerializable("PAGE_FROM");
      }
      if (bundle.containsKey("BACK_END_STORESOURCE")) {
        backendStoreSourceParams = bundle.getString("BACK_END_STORESOURCE");
      }
      if (bundle.containsKey("PC_FEE")) {
        pcFee = bundle.getInt("PC_FEE");
        binding.tvPcFee.setVisibility(View.VISIBLE);
        binding.tvPcFee.setText(pcFee + "/Min");
      }
      if (bundle.containsKey("STORE_SHOW_TYPE")) {
        storeShowType = bundle.getInt("STORE_SHOW_TYPE");
      }
      if (bundle.containsKey("STORE_IS_RETAIN")) {
        isRetain = bundle.getBoolean("STORE_IS_RETAIN");
      }
      if (bundle.containsKey("STORE_RETAIN_STRING")) {
        retainString = bundle.getString("STORE_RETAIN_STRING");
      }
      if (bundle.containsKey("STORE_PC_GIRL_AVATAR")) {
        pcGirlAvatar = bundle.getString("STORE_PC_GIRL_AVATAR");
      }
      if (bundle.containsKey("STORE_PC_TARGET_UID")) {
        pcTargetUid = bundle.getLong("STORE_PC_TARGET_UID");
      }
      if (bundle.containsKey("FROM")) {
        fromPage = bundle.getString("FROM");
      }
      // origin defaults to the channel label and is replaced by a non-empty FROM value.
      origin = AnalyticsLabels.tagLabelOrDefault(storeChannel);
      if (!fromPage.isEmpty()) {
        origin = fromPage;
      }
      convId = bundle.getString("CONV_ID", "");
      // 商店入口渠道
      storeChannel = (ChatActionListener) bundle.getSerializable("STORE_CHANNEL");
      //  初始化数据
      presenter = new StorePresenter(this, this, gift);
      presenter.onCreate();
      presenter.setPurchaseScreen(storeChannel);
      purchaseSucceeded = false;

      // Show type 1 fetches top girls, which leads to the match header; types 2 to 4 build the PC
      // girl header from the extras.
      if (1 == storeShowType) {
        presenter.fetchTopGirls();
      } else if (2 == storeShowType || 3 == storeShowType || 4 == storeShowType) {
        showPcGirlTips();
      }

      // Registers only once, so the Subscribe methods receive lottery config and purchase events.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
      // When a chance has already been spent, the lottery waits for the first product list instead
      // of showing now.
      hasCachedLottery = LotteryHelper.INSTANCE.hasSpentChance();
      if (!hasCachedLottery) {
        refreshLottery();
      }
      PayReporter.INSTANCE.reportTalentStart("26", pcTargetUid);
    } else {
      // Without extras the activity finishes without creating the presenter.
      finish();
    }
  }

  @Override
  public void onDestroy() {
    // Cancels the delayed reload posted in onResume.
    TaskScheduler.cancelTask("tag_load_product");

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    // EmptyState is posted after this activity has unregistered, so it does not receive it.
    EventBus.getDefault().post(new EmptyState());

    if (storeListener != null) FirstRechargeManager.Companion.getInstance().removeListener(storeListener);

    if (presenter != null) {
      presenter.onDestroy();
    }
    // Pending back and timeout runnables are dropped. handleUserUpdate and onVipSuccess check
    // handler for null afterwards.
    handler.removeCallbacksAndMessages(null);
    handler = null;
    presenter = null;
    payInfoListener = null;
    payInfoAdapter = null;
    // A conversation-card PC entry clears ContactTracker if it is still active.
    if (ContactTracker.INSTANCE.isActive() && AppConstants.ChatActionListener.conv_card_pc.equals(storeChannel)) {
      ContactTracker.INSTANCE.clear();
    }
    releaseResources();
    AdsManager.INSTANCE.removeListener(adListener);
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    super.onDestroy();
  }

  /**
   * Retry from the error view: debounced, shows the loading dialog and reloads.
   */
  public void onEmptyClick(View view) {
    Tracker.onClick(view);
    if (ClickDebouncer.isDoubleClick()) return;
    loadingDialog.show();
    if (presenter != null) {
      presenter.loadCurrentUser();
    }
  }

  /**
   * Runs on the main thread. A countdown deferred during a spin is dropped with the event-over
   * toast, then the lottery is re-evaluated and the products reloaded.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLotteryConfigChange(LotteryConfigChangeEvent event) {
    log.debug("lottery  store页面监听到数据更新，是否展示抽奖入口: {}", LotteryHelper.INSTANCE.isActive());
    if (lotteryPendingFinish) {
      lotteryPendingFinish = false;
      ToastUtils.showToast(ResourceUtils.getStringById(R.string.string_event_over));
    }
    refreshLottery();
    if (presenter != null) {
      presenter.loadCurrentUser();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each resume posts the reload 800 ms later under the tag that onDestroy cancels.
    TaskScheduler.runDelayedTagged(this::reloadProducts, 800, "tag_load_product");
  }

  @Override
  public void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    presenter.onStop();
    super.onStop();
  }


  /**
   * Returns true when AdsManager showed the exit-confirm ad; onAdDismissed then retries the back
   * press.
   */
  private boolean tryShowExitConfirm() {
    return AdsManager.INSTANCE.tryShowExitConfirm(() -> null, this::onAdDismissed);
  }

  private void showLotteryRules() {
    LotteryRuleDialog dialog = new LotteryRuleDialog();
    dialog.showDialog(getSupportFragmentManager());
  }

  @Override
  public void showCoinBalance(int balance) {
    binding.includeTitle.tvMyCoins.setText(String.valueOf(balance));
  }

  /**
   * Payment errors can arrive off the main thread, so the UI work is re-posted.
   */
  @Override
  public void showPayError(final String motivation) {
    TaskScheduler.runOnMainThread(() -> onPayFailed(motivation));
  }

  @Override
  protected void onPaymentSucceeded() {

  }

  @Override
  public void onPaymentFailed() {
    // Shows a payment error toast.
    ToastUtils.showToastError(
        ResourceUtils.getStringById(R.string.toast_googleplay_error));
  }

  @Override
  public void showPurchaseSuccess(final String content) {
    // The VIP success is handled in onVipSuccess on the main thread.
    TaskScheduler.runOnMainThread(() -> onVipSuccess(content));
  }

  @Override
  public void showPurchaseResult(final OldUser newUser, final int diamondAmount, final PayInfo finalItem) {
    // The presenter's argument order is rearranged to match onPaySuccess.
    TaskScheduler.runOnMainThread(() -> onPaySuccess(finalItem, diamondAmount, newUser));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyProductSuccess(BuyProductEvent event) {
    // A purchase reported through EventBus clears isRetain so the next back press leaves without
    // the retain dialog.
    this.isRetain = false;
  }

}
