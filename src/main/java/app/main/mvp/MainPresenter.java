/*
 * Drives the main screen: it loads remote app settings and turns them into permission, update,
 * deep-link and new-user prompts on MainView, and it forwards timer, unread-count, balance and
 * coupon events to that view. The host must call onCreate, then onStart and onStop in pairs, then
 * onDestroy. onCreate and onStart register listeners that onDestroy and onStop remove. Async
 * callbacks can arrive after onDestroy has nulled activity and view, so each one checks
 * isViewInvalid before it touches the view.
 */
package app.main.mvp;

import app.ads.FirstRechargeListener;
import app.ads.FirstRechargeManager;

import android.text.TextUtils;

import app.callback.FetchCallback;
import app.callback.UserCallback;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.AppVersionInformation;
import com.renmeto.videochat.app.data.BigRUserResp;
import com.renmeto.videochat.app.data.backpack.BackpackConstant;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.gift.GiftVersionConfig;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.mvp.common.BasePaymentActivity;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;

import app.util.ApiClient2;
import app.util.AppPrefsKt;
import app.util.GlobalFlag;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.NotificationUtil;
import app.util.PermissionUtils;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.StoreLauncher;
import app.util.TimeUtils;

import java.util.Map;

import event.BuyProductEvent;
import event.NewPcCouponEvent;
import event.NonNegativeInt;

import app.config.AppInfoLoader;
import app.config.AppInfoManager;
import app.config.RemoteConfigManager;
import app.config.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import prime.PrimeManager;
import prime.PrimeStateListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.store.StoreTip;
import app.payment.StorePageInfo;
import app.match3.MatchHistoryRepository;
import app.history.HistoryListManager;
import app.selveren.UserBalanceListener;
import backpack.BackpackManager;
import dialog.queue.DialogQueueManager;
import network.NetworkCallback;
import network.NetworkMonitor;

public class MainPresenter implements AppLifecycle, PrimeStateListener {

  Logger logger = LoggerFactory.getLogger(MainPresenter.class);

  private OldUser currentUser;
  private BasePaymentActivity activity;

  private MainView view;

  private boolean sendGemGuideShown = false;

  // countdown callbacks
  private FirstRechargeListener timerCallback = new FirstRechargeListener() {
    @Override
    public void onHidden(boolean isHidden) {
      if (isViewInvalid()) {
        return;
      }
      view.setNetworkState(isHidden);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      if (isViewInvalid()) {
        return;
      }
      view.updateTimer(millisUntilFinished);
    }

    @Override
    public void onShown() {
      view.onCountdownFinished();
    }
  };

  public MainPresenter(BasePaymentActivity activity, MainView view) {
    this.activity = activity;
    this.view = view;
  }

  /**
   * EventBus already delivers this event on the main thread; the work is still posted through
   * Navigator.runOnMainThread, so the view is checked again when the posted runnable runs.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshConversationUnreadCount(NonNegativeInt waitingForCheckStartCall) {
    if (isViewInvalid()) {
      return;
    }

    Navigator.runOnMainThread(
      () -> onUnreadCountChanged(waitingForCheckStartCall)
    );
  }

  private void onUnreadCountChanged(NonNegativeInt waitingForCheckStartCall) {
    if (isViewInvalid()) {
      return;
    }

    view.showUnreadCount(waitingForCheckStartCall.getValue());
  }

  /**
   * Sends the stored session token. Nothing is shown unless the call succeeds and returns at least
   * three users: a list of 2 ends the callback, and a list of 3 goes to showBigRUsers. Failures
   * are dropped.
   */
  private void fetchBigRUsers() {
    final BaseRequest request = new BaseRequest();
    request.setToken(SessionManager.getInstance().getStoredToken());
    ApiClient2.getApiService().getBigRUserIds(request).enqueue(
      new Callback<HttpResponse<BigRUserResp>>() {
        @Override
        public void onResponse(Call<HttpResponse<BigRUserResp>> call,
          Response<HttpResponse<BigRUserResp>> response) {
          if (ResponseUtils.isSuccessful(response)) {
            if (response.body().getData().getList() == null
              || response.body().getData().getList().size() < 3) {
              return;
            }
            if (isViewInvalid()) {
              return;
            }
            view.showBigRUsers(response.body().getData().getList());
          }
        }

        @Override
        public void onFailure(Call<HttpResponse<BigRUserResp>> call, Throwable t) {

        }
      });
  }

  /**
   * Resets the dialog queue and triggers an app-info fetch before it reads the cached map. The
   * "APP_VERSION" and "APP_CONFIG" entries are parsed from JSON into versionInfo and configInfo. A
   * missing key leaves the earlier value, which starts as null. applyAppConfig runs on success and
   * on error.
   */
  public void loadAppConfig() {
    DialogQueueManager.getInstance().reset();
    AppInfoLoader.getInstance().fetchAppInfo();

    AppInfoManager.getInstance().getAppInformations(
      new FetchCallback<Map<String, AppInformation>>() {
        @Override
        public void onFetched(Map<String, AppInformation> appInfos) {
          // APP_VERSION
          AppInformation ai = appInfos.get("APP_VERSION");
          if (ai != null) {
            versionInfo = GsonUtils.fromJson(ai.getValue(), AppVersionInformation.class);
          }

          // APP_CONFIG
          ai = appInfos.get("APP_CONFIG");
          if (ai != null) {
            configInfo = GsonUtils.fromJson(ai.getValue(), AppConfigInformation.class);
          }

          applyAppConfig();
        }

        @Override
        public void onError(String message) {
          // On error, applyAppConfig works from whatever versionInfo held before, and any
          // exception it throws is swallowed.
          try {
            applyAppConfig();
          } catch (Exception e) {
            // errors while applying the config are ignored
          }
        }
      });
  }

  public void showRechargeStore() {
    new StoreLauncher.Builder()
      .setStoreChannel(AppConstants.ChatActionListener.store)
      .setStoreTip(StoreTip.common)
      .setFg(false)
      .setBackendStoreSource("store_push")
      .setRechargeReason("recharge")
      .build()
      .launch(activity);
  }

  // version update dialog & config data processing
  AppVersionInformation versionInfo = null;

  AppConfigInformation configInfo = null;

  /**
   * Every step below runs in order on each call, so one call can show a permission dialog, both
   * update prompts and two deep links together.
   */
  public void applyAppConfig() {
    if (isViewInvalid()) {
      return;
    }

    // handle permission
    boolean isAlreadyOpen = PrefsManager.getInstance()
      .getBoolean("SpPermission_IsAlreadyOpenDialog");
    // Once the permission dialog has been opened before, only a missing camera or audio permission
    // shows it again. Otherwise a missing location, notification or Bluetooth-connect permission
    // shows it as well.
    if (isAlreadyOpen) {
      if (!PermissionUtils.hasCameraAndAudioPermission()) {
        view.showPermissionDialog();
      }
    } else {
      if (!PermissionUtils.hasCameraAndAudioPermission()
        || !PermissionUtils.hasLocationPermission()
        || !NotificationUtil.areNotificationsEnabled()
        || !PermissionUtils.hasBluetoothConnectPermission()) {

        view.showPermissionDialog();
      }
    }

    // handle force update
    if (versionInfo != null && versionInfo.getForcedVersionUpdate() != null && versionInfo
      .getForcedVersionUpdate().shouldUpdate("2.41.0")) {
      view.showForcedUpdate(versionInfo.getForcedVersionUpdate());
    }

    // handle recommend update
    if (versionInfo != null && versionInfo.getRecommendVersionUpdate() != null && versionInfo
      .getRecommendVersionUpdate().shouldUpdate("2.41.0")) {
      view.showRecommendUpdate(versionInfo.getRecommendVersionUpdate());
    }

    // A launch link (WelcomeActivity stores it) opens once.
    String fbDeepLink = PrefsManager.getInstance().getString("LAUNCH_FB_DEEP_LINK");
    if (!TextUtils.isEmpty(fbDeepLink)) {
      PrefsManager.getInstance().remove("LAUNCH_FB_DEEP_LINK");
      view.openDeepLink(fbDeepLink);
    }

    // A tapped push's link (WelcomeActivity stores it) opens once, now that the user is in.
    String notificationLink = PrefsManager.getInstance().getString("NOTIFICATION_LINK");
    if (!TextUtils.isEmpty(notificationLink)) {
      PrefsManager.getInstance().remove("NOTIFICATION_LINK");
      view.openDeepLink(notificationLink);
    }

    // The flag is cleared before the fetch, so later calls skip fetchBigRUsers until something
    // sets it again.
    GlobalFlag globalFlag = GlobalFlag.INSTANCE;
    if (globalFlag.isEnabled()) {
      globalFlag.setEnabled(false);
      fetchBigRUsers();
    }

    // Gift and guide checks stop for good once the free-match tips dialog has been marked shown.
    if (!AppPrefsKt.isFreeMatchTipsDialogShown()) {
      checkNewUserGift(true);
    }
  }

  public void showNewUserPop() {
    if (isViewInvalid()) {
      return;
    }

    // Sends the loaded user's token, or "" when it is null, and drops the response.
    SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
      @Override
      public void onUserLoaded(OldUser currentUser) {
        BaseRequest request = new BaseRequest();
        request.setToken(currentUser.getToken() == null ? "" : currentUser.getToken());
        ApiClient2.getApiService().setNewUserPop(request)
          .enqueue(new ApiClient2.IgnoreResponseCallback<>());
      }
    });
  }

  /**
   * Clears the wallet loading state before the balance refresh; refreshWallet does its own view
   * check.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChargeSuccessEvent(BuyProductEvent e) {
    refreshWallet(false);

    if (isViewInvalid()) {
      return;
    }
    view.refreshBalance();
  }

  @Override
  public void onCreate() {
    loadAppConfig();

    NetworkMonitor.Companion.getInstance().addListener(networkCallback);

    // The listener is added before init, so callbacks fired while init runs reach timerCallback.
    FirstRechargeManager.Companion.getInstance().addListener(timerCallback);
    FirstRechargeManager.Companion.getInstance().init();

    UserBalanceListener.Companion.getInstance().register();

    // 加载赠送礼物配置
    loadGiftVersionConfig();

    // 物品背包请求数据
    BackpackManager.INSTANCE.fetchBackpackList(BackpackConstant.TYPE_ALL);

    PrefsManager.getInstance().putBoolean("LOGINED130", true);
    // The store retain counter is stored per user: for uid 42 the keys are "STORE_RETAIN_TIME42"
    // and "STORE_RETAIN_NUM42". If the saved time is not today, the count is reset to 0.
    if (!TimeUtils.isToday(PrefsManager.getInstance()
      .getLong("STORE_RETAIN_TIME" + SessionManager.getInstance().getStoredUid()))) {
      PrefsManager.getInstance()
        .putInt("STORE_RETAIN_NUM" + SessionManager.getInstance().getStoredUid(), 0);
    }
  }

  @Override
  public void onDestroy() {
    // Nulling these first makes isViewInvalid true for every async callback that arrives after
    // destruction.
    activity = null;
    view = null;

    NetworkMonitor.Companion.getInstance().removeListener(networkCallback);
    FirstRechargeManager.Companion.getInstance().removeListener(timerCallback);

    HistoryListManager.getInstance().clearCurrentUser();
    MatchHistoryRepository.getInstance().clearUser();

    UserBalanceListener.Companion.getInstance().unregister();

    PrimeManager.getInstance().removeListener(this);
  }

  @Override
  public void onStart() {
    // greenrobot EventBus throws if a subscriber registers twice, so onStart and onStop must
    // alternate.
    EventBus.getDefault().register(this);

    // The presenter joins PrimeManager only after the user loads. onDestroy removes it.
    SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
      @Override
      public void onUserLoaded(final OldUser user) {
        currentUser = user;
        MainPresenter.this.refreshWallet(true);

        PrimeManager.getInstance().addListener(MainPresenter.this);
      }

    });
  }

  public void onResume() {
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onPageInfo(StorePageInfo info) {
    if (isViewInvalid() || info == null) {
      return;
    }
    view.setUnreadBadge(!info.isReclaimed());
  }

  // -------------------------------------------------------
  // ---------------------- LOADING ------------------------
  // -------------------------------------------------------

  public void refreshWallet(boolean showLoadingBar) {
    if (isViewInvalid()) {
      return;
    }
    view.setLoading(false);
  }

  /**
   * Uses the cached remote gift config. It reaches GiftManager only when both the config and its
   * version info are present, and errors are ignored.
   */
  private void loadGiftVersionConfig() {
    RemoteConfigManager.getInstance().getGiftVersionConfigCached(
      new FetchCallback<GiftVersionConfig>() {
        @Override
        public void onFetched(GiftVersionConfig config) {
          if (config == null || config.getGiftVersionInfo() == null) {
            return;
          }

          GiftManager.getInstance().loadData(config);
        }

        @Override
        public void onError(String message) {
        }
      });
  }

  // -------------------------------------------------------
  // ---------------------- HELPERS ------------------------
  // -------------------------------------------------------

  private boolean isViewInvalid() {
    return Navigator.isActivityInvalid(activity) || view == null;
  }

  NetworkCallback networkCallback = new NetworkCallback() {
    @Override
    public void onNetworkChanged(int networkType) {
      if (isViewInvalid()) {
        return;
      }
    }
  };

  /**
   * Unboxing to compare is safe because of the null checks. Example with isShowDialog true:
   * {group_new_user_send_gem:0, have_send_gem_guide:0, new_user_send_gem:5} calls showNewUserPop
   * and then showSendGemGuide(5). With group_new_user_send_gem:1, the call goes to
   * showFreeMatchGuide instead.
   */
  public void checkNewUserGift(boolean isShowDialog) {
    RemoteConfigManager.getInstance().getGemSendConfig(
      new FetchCallback<Map<String, Integer>>() {
        @Override
        public void onFetched(Map<String, Integer> giftMap) {
          if (isViewInvalid()) {
            return;
          }

          if (giftMap.get("group_new_user_send_gem") != null
            && giftMap.get("group_new_user_send_gem") == 1) {
            showFreeMatchGuide(isShowDialog);
          } else {
            if (giftMap.get("have_send_gem_guide") != null
              && giftMap.get("have_send_gem_guide") == 0
              && giftMap.get("new_user_send_gem") != null) {

              // the guide is shown at most once per presenter
              if (!isShowDialog || sendGemGuideShown) {
                return;
              }
              sendGemGuideShown = true;
              showNewUserPop();
              view.showSendGemGuide(giftMap.get("new_user_send_gem"));
            }
          }
        }

        @Override
        public void onError(String message) {

        }
      }
    );
  }

  /**
   * Acts only on a positive count. Example: count 3 on first run shows the match guide and then
   * showFreeMatchCount(3), and sets both one-time flags, so later calls show neither.
   */
  public void showFreeMatchGuide(boolean isShowDialog) {
    RemoteConfigManager.getInstance().getItemInfoAsync("free_match",
      new FetchCallback<Integer>() {
        @Override
        public void onFetched(Integer freeMatchGuide) {
          if (freeMatchGuide != null && freeMatchGuide > 0) {
            if (isViewInvalid()) {
              return;
            }

            if (!PrefsManager.getInstance()
              .getBoolean("MATCH_FREE_GUIDE_SHOW11")) {
              PrefsManager.getInstance().putBoolean("MATCH_FREE_GUIDE_SHOW11", true);
              view.showMatchGuide(true);
            }

            if (isShowDialog && !AppPrefsKt.isFreeMatchTipsDialogShown()) {
              AppPrefsKt.markFreeMatchTipsShown();
              view.showFreeMatchCount(freeMatchGuide);
            }
          }
        }

        @Override
        public void onError(String message) {

        }
      }
    );
  }

  /**
   * Sticky delivery means a coupon event posted before onStart still arrives at registration, and
   * it triggers a refetch of only the PC-coupon part of the backpack.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onReceivedNewPcCouponEvent(NewPcCouponEvent storePageInfo) {
    BackpackManager.INSTANCE.fetchBackpackList(BackpackConstant.TYPE_PC_COUPON);
  }
}
