/*
 * Drives the pre-match screen of the match page: it binds the stage-one layout and its bottom
 * filter bar, plays the avatar animation, shows the online count, and forwards gender, region,
 * coin and match taps to a MatchStageListener set by the owner. Data arrives through callbacks:
 * MatchAvatarLoader pushes avatar bitmaps and online numbers through matchListener, AdsManager
 * pushes free-match and reward changes through adsFreeListener, and EventBus delivers lottery and
 * match-stage events to the two @Subscribe methods. onShow and hide form a pair: onShow attaches
 * click handlers, refreshes the ad entrances and registers adsFreeListener, while hide removes
 * that listener, cancels the countdown and hides the views. The flags set by refreshCoinCount and
 * setPendingCoinRefresh decide whether the next onShow reports the free-match guide as finished
 * and starts a match. onDestroy undoes the registrations made in the constructor.
 */
package app.discover.match;

import app.analytics.EventTracker;
import app.ads2.AdsManager;
import app.animation.ViewAnimator;
import app.config.RemoteConfigManager;
import app.config.SessionManager;
import app.config3.AdConfig;
import app.config3.PopupControlConfig;
import app.config3.UserRewardConfig;
import app.match.FetchCounter;
import app.match.MatchAvatarLoader;
import app.match.MatchListener;
import app.match.MatchStageTracker;
import app.match.view.MatchFragmentView;
import app.momento.GenderFilterHelper;
import app.util.ClickDebouncer;
import app.util.DimenUtils;
import app.util.Navigator;
import app.util.ResourceUtils;
import app.util.StatisticUtils;
import app.util.TaskScheduler;
import app.util.TimeUtils;
import util.ToastUtils;
import app.videocall.LifecyclePanel;
import banner.BannerController;
import lottery.LotteryConfigChangeEvent;
import lottery.LotteryHelper;
import marker.IntMarker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.MatchRoom;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.Top100Girl;
import com.renmeto.videochat.app.data.response.MatchOnLineNumResponse;
import com.renmeto.videochat.app.modules.ads.dialog.AdsFreeMatchGuideDialog;
import com.renmeto.videochat.databinding.LayoutAdsFreeMatchEntranceBinding;
import com.renmeto.videochat.databinding.LayoutDiscoverMatchStageOneBottomBinding;
import com.renmeto.videochat.databinding.StubDiscoverMatchStageOneStyle2Binding;
import com.renmeto.videochat.lite.R;

import image.ImageLoaderManager;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 匹配前
 */
public class MatchStageOneView extends LifecyclePanel {


  private static final Logger LOGGER = LoggerFactory.getLogger(MatchRoom.class);

  /**
   * Binding for the stage-one stub; its bottomUserRoot supplies bottomBinding in the constructor.
   */
  private StubDiscoverMatchStageOneStyle2Binding stageOneBinding;
  private LayoutDiscoverMatchStageOneBottomBinding bottomBinding;
  /**
   * Bound in the constructor; loadAvatars, refreshAdsFreeEntrance and hideAdsFreeEntrance return
   * early when it is null.
   */
  LayoutAdsFreeMatchEntranceBinding adsFreeEntranceBinding;
  private MatchFragmentView host;
  /**
   * True when refreshCoinCount last found free fetches left with gender 1 or 2 selected; onShow
   * reads it to show the free tag again.
   */
  private boolean hasAdsFreeCount = false;
  /**
   * Set by refreshCoinCount when the free count has reached zero while pendingCoinRefresh is on;
   * the next onShow consumes it once and clears it.
   */
  private boolean pendingAdsFreeGuide = false;
  /**
   * Set when onShow consumes a pending guide, cleared by hide, and read through isGuideShown.
   */
  private boolean guideShown = false;
  /**
   * Written from outside through setPendingCoinRefresh; onShow clears it together with
   * pendingAdsFreeGuide.
   */
  private boolean pendingCoinRefresh;

  public MatchStageOneView(ViewGroup vwRoot, MatchFragmentView host) {
    this.host = host;
    // Registered before requestMatchPics and requestOnlineNums are issued below, so their results
    // have a listener to reach; onDestroy removes it.
    MatchAvatarLoader.INSTANCE.addListener(matchListener);
    stageOneBinding = StubDiscoverMatchStageOneStyle2Binding.bind(vwRoot.findViewById(R.id.stub_discover_match_one_style2));
    adsFreeEntranceBinding = LayoutAdsFreeMatchEntranceBinding.bind(vwRoot.findViewById(R.id.layout_ads_free_match_entrance_root));
    // The top guide gets zero height and a top margin equal to the status bar height, so it marks
    // the point just below the status bar; when the host or its activity is missing or finishing,
    // the layout keeps its own params.
    if (this.host != null && this.host.getAgoraActivity() != null && !this.host.getAgoraActivity().isFinishing()) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
      layoutParams.topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this.host.getAgoraActivity());
      stageOneBinding.topGuide.setLayoutParams(layoutParams);
    }
    bottomBinding = stageOneBinding.bottomUserRoot;
    stageOneBinding.svgImageView.loadAsset("match_stage1_avatar.svga");
    // The count view animates digit by digit; its character order holds only decimal digits,
    // matching the String.valueOf(int) text that refreshOnlineCount sets.
    stageOneBinding.onlineCount.setAnimationInterpolator(new DecelerateInterpolator());
    stageOneBinding.onlineCount.addCharOrder("0123456789");
    MatchAvatarLoader.INSTANCE.requestMatchPics();
    MatchAvatarLoader.INSTANCE.requestOnlineNums();
    bottomBinding.llUserCoins.setGravity(Gravity.CENTER);
    View view = bottomBinding.llBottomUser;
    // With the region filter removed, the bar turns transparent and 47dp tall, the region entry
    // and both separators are hidden, and gender and coin each get their own background.
    boolean isRegionRemoved = SessionManager.getInstance().isMatchRegionRemoved();
    if (isRegionRemoved) {
      view.setBackgroundResource(R.color.transparent);
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      layoutParams.height = DimenUtils.dp(47);
      view.setLayoutParams(layoutParams);
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomBinding.llGenderFilter.getLayoutParams();
      lp.setMarginEnd(DimenUtils.dp(16));
      bottomBinding.llGenderFilter.setLayoutParams(lp);
      bottomBinding.llGenderFilter.setBackgroundResource(R.drawable.ic_match_filter_gender);
      bottomBinding.vGenderLine.setVisibility(View.GONE);
      bottomBinding.vEarthLine.setVisibility(View.GONE);
      bottomBinding.llVipEarth.setVisibility(View.GONE);
      bottomBinding.llUserCoins.setBackgroundResource(R.drawable.ic_match_filter_coin);
    }
    // Posted so it runs after layout, when llGenderFilter has a measured width and height; called
    // directly on a fresh view, both would still be 0.
    bottomBinding.llGenderFilter.post(() -> layoutCoinBadge());
    // EventBus throws if a subscriber registers twice, so registration happens only when not
    // already registered; onDestroy unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Needs bottomBinding, so it must come after the assignment above; it sizes the coin icon for
    // the current lottery state.
    refreshLotteryEntrance();
    stageOneBinding.historyView.setOnClickListener(this::onHistoryClick);
  }

  /**
   * Each click handler here follows one pattern: report the tap to the tracker, drop rapid repeats
   * through ClickDebouncer, then forward to the listener only if one has been set.
   */
  private void onCoinClick(View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    if (null != listener) {
      listener.onCoinEntrance();
    }
  }

  private void onGenderFilterClick(View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    if (null != listener) {
      listener.onGenderFilter();
    }
  }

  private void onEarthClick(View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    if (null != listener) {
      listener.onRegionFilter();
    }
  }

  /**
   * Both the single-region entry (llVipEarth) and the multi-flag entry (llVipCountrys) built by
   * bindRegions open the same region filter.
   */
  private void onCountriesClick(View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }

    if (null != listener) {
      listener.onRegionFilter();
    }
  }

  /**
   * Avatar bitmaps go straight into the animated view; online-number updates re-render the count,
   * which refreshOnlineCount skips unless the match tracker is idle.
   */
  private MatchListener matchListener = new MatchListener() {
    @Override
    public void onAvatarsReady(@NonNull List<Bitmap> avaters) {
      LOGGER.debug("morgan 状态1 收到加载成功通知");
      stageOneBinding.svgImageView.updateBitmaps(avaters);
    }

    @Override
    public void onOnlineNumUpdated(@Nullable MatchOnLineNumResponse onlineNum) {
      refreshOnlineCount();
    }
  };

  /**
   * Registered only while shown: onShow adds it and hide removes it. A free-match config change
   * rebuilds the entrance pill, a reward config change rebuilds the reward button, and an ad
   * dismissal rebuilds both.
   */
  private AdsManager.AdsListener adsFreeListener = new AdsManager.AdsListenerAdapter() {
    @Override
    public void onFreeMatchConfigChanged() {
      super.onFreeMatchConfigChanged();
      refreshAdsFreeEntrance();
    }

    @Override
    public void onAdsConfigChanged(@NonNull UserRewardConfig config) {
      refreshAdsFreeButton();
    }

    @Override
    public void onAdsDismissed() {
      super.onAdsDismissed();
      refreshAdsFreeButton();
      refreshAdsFreeEntrance();
    }
  };

  /**
   * Implemented by the owner and set through setListener; every call site checks for null, so
   * events before setListener are dropped.
   */
  public interface MatchStageListener {
    void onMatchStart();

    void onMatchRestart();

    void onGuideDismissed(boolean finished);

    void onCoinEntrance();

    void onGenderFilter();

    void onRegionFilter();
  }

  private MatchStageListener listener;

  /**
   * Created lazily by showBanner and released in onDestroy.
   */
  private BannerController pageShowTracker;

  /**
   * Restarts the avatar animation, re-renders the count and asks for fresh avatars, which arrive
   * later through matchListener.onAvatarsReady.
   */
  private void resetMatchAnimation() {
    stageOneBinding.svgImageView.replay();
    refreshOnlineCount();
    MatchAvatarLoader.INSTANCE.requestMatchPics();
  }

  /**
   * Loads only when at least one of the two entrance avatars is empty, so avatars already shown
   * stay. Collections.shuffle reorders the list in place and the first two entries are used; with
   * fewer than two entries both slots get the placeholder head.
   */
  private void loadAvatars() {
    if (adsFreeEntranceBinding == null) {
      return;
    }
    if (adsFreeEntranceBinding.ivAdsGirlAvatar1.getDrawable() == null || adsFreeEntranceBinding.ivAdsGirlAvatar2.getDrawable() == null) {
      List<Top100Girl> top100Girls = RemoteConfigManager.getInstance().getTop100Girls();
      Collections.shuffle(top100Girls);
      if (top100Girls.size() >= 2) {
        ImageLoaderManager.getInstance().loadWithSize(adsFreeEntranceBinding.ivAdsGirlAvatar1, top100Girls.get(0).getIcon(), R.drawable.icon_head_80, R.drawable.icon_head_80);
        ImageLoaderManager.getInstance().loadWithSize(adsFreeEntranceBinding.ivAdsGirlAvatar2, top100Girls.get(1).getIcon(), R.drawable.icon_head_80, R.drawable.icon_head_80);
      } else {
        adsFreeEntranceBinding.ivAdsGirlAvatar1.setImageResource(R.drawable.icon_head_80);
        adsFreeEntranceBinding.ivAdsGirlAvatar2.setImageResource(R.drawable.icon_head_80);
      }
    }
  }

  /**
   * Visibility follows isRewardNoviceReady, and a tap restarts matching through onMatchClick. The
   * show event is reported on each refresh while ready, which includes every onShow, reward config
   * change and ad dismissal.
   */
  private void refreshAdsFreeButton() {
    stageOneBinding.adsEntrance.setVisibility(AdsManager.INSTANCE.isRewardNoviceReady() ? View.VISIBLE : View.GONE);
    stageOneBinding.adsEntrance.setOnClickListener(this::onMatchClick);
    if (AdsManager.INSTANCE.isRewardNoviceReady()) {
      StatisticUtils.create("ad_enter_source_show").putParam("source", "home_page_button").reportAll();
    }
  }

  /**
   * During the first cooldown it shows a toast with the remaining time and stops; otherwise it
   * records the free-match type and the source before the guide dialog opens.
   */
  private static void onAdsFreeEntranceClick(View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    if (AdsManager.INSTANCE.isFreeMatchFirstCoolDown()) {
      ToastUtils.show(ResourceUtils.getFormattedString(R.string.ad_free_call_cooling_reminder, TimeUtils.formatDuration(
          AdsManager.INSTANCE.getFreeMatchCoolDown())));
      return;
    }
    AdsManager.INSTANCE.setBusinessType(AdConfig.NameType.FREE_MATCH, "home_page_button");
    Navigator.showDialog(AdsFreeMatchGuideDialog.Companion.newInstance("type_guide"));
  }

  /**
   * Cancels any running countdown first, so a rebuilt entrance never has two timers writing to the
   * same text. The entrance is hidden while fetches are pending or free match is unavailable; a
   * null config returns and leaves visibility as it was.
   */
  private void refreshAdsFreeEntrance() {
    if (adsFreeEntranceBinding == null) {
      return;
    }
    cancelCountdown();//取消掉计时
    if (FetchCounter.Companion.getInstance().hasPending() || !AdsManager.INSTANCE.isFreeMatchAvailable()) {
      adsFreeEntranceBinding.getRoot().setVisibility(View.GONE);
      adsFreeEntranceBinding.laView.stop();
      return;
    }
    PopupControlConfig config = AdsManager.INSTANCE.getFreeMatchConfig();
    if (config == null) {
      return;
    }
    adsFreeEntranceBinding.getRoot().setVisibility(View.VISIBLE);
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adsFreeEntranceBinding.tvAdsFreeMatchDes.getLayoutParams();
    // Status 0 and any status other than 1 show the animation on the purple background with fixed
    // text; status 1 is the cooldown state with a white background and countdown text.
    if (config.getButtonStatus() == 0) {
      adsFreeEntranceBinding.laView.setVisibility(View.VISIBLE);
      adsFreeEntranceBinding.getRoot().setBackground(ResourceUtils.getDrawableById(R.drawable.corner_845fff_bc5fff_r25));
      adsFreeEntranceBinding.tvAdsFreeMatchDes.setText(ResourceUtils.getStringById(R.string.ad_free_call_first));
      layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
      adsFreeEntranceBinding.tvAdsFreeMatchDes.setLayoutParams(layoutParams);

    } else if (config.getButtonStatus() == 1) {
      adsFreeEntranceBinding.laView.setVisibility(View.GONE);
      adsFreeEntranceBinding.getRoot().setBackground(ResourceUtils.getDrawableById(R.drawable.corner_white_r22_t10));
      //动态赋值长度
      if (AdsManager.INSTANCE.getFreeMatchCoolDown() / (60 * 60 * 1000L) <= 0) {
        layoutParams.width = DimenUtils.dp(46);
      } else {
        layoutParams.width = DimenUtils.dp(70);
      }

      adsFreeEntranceBinding.tvAdsFreeMatchDes.setLayoutParams(layoutParams);
      // startCountdown ignores values of zero or less, so a zero cooldown keeps the text
      // previously set on the label.
      startCountdown(AdsManager.INSTANCE.getFreeMatchCoolDown());
    } else {
      adsFreeEntranceBinding.laView.setVisibility(View.VISIBLE);
      adsFreeEntranceBinding.getRoot().setBackground(ResourceUtils.getDrawableById(R.drawable.corner_845fff_bc5fff_r25));
      adsFreeEntranceBinding.tvAdsFreeMatchDes.setText(ResourceUtils.getStringById(R.string.ad_free_call_pop_subtitle));
      layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
      adsFreeEntranceBinding.tvAdsFreeMatchDes.setLayoutParams(layoutParams);
    }
    adsFreeEntranceBinding.getRoot().setOnClickListener(MatchStageOneView::onAdsFreeEntranceClick);
  }

  /**
   * The container is made visible on every call, but the controller is built once and only while
   * the host activity is alive; if the activity is missing, the container shows empty and the next
   * call tries again.
   */
  private void showBanner() {
    stageOneBinding.bannerContainer.setVisibility(View.VISIBLE);
    if (pageShowTracker == null) {
      if (host != null && host.getAgoraActivity() != null && !host.getAgoraActivity().isFinishing()) {
          pageShowTracker = new BannerController();
          pageShowTracker.bindWithDefaults("match", stageOneBinding.bannerContainer, host.getAgoraActivity());

      }
    }
  }

  /**
   * At most one timer exists at a time: startCountdown cancels the previous one, and
   * cancelCountdown nulls the field.
   */
  private CountDownTimer countDownTimer;

  /**
   * millis is a boxed Long and is unboxed in the first comparison, so it must be non-null. The
   * text is set before start so the first second already shows the full time; ticks then arrive
   * every 1000 ms, and when the timer finishes AdsManager is asked to refresh user info.
   */
  private void startCountdown(Long millis) {
    if (millis <= 0) {
      return;
    }
    cancelCountdown();
    adsFreeEntranceBinding.tvAdsFreeMatchDes.setText(TimeUtils.formatDuration(millis));
    countDownTimer = new CountDownTimer(millis, 1000) {
      @Override
      public void onTick(long finish) {
        adsFreeEntranceBinding.tvAdsFreeMatchDes.setText(TimeUtils.formatDuration(finish));
      }

      @Override
      public void onFinish() {
        AdsManager.INSTANCE.refreshUserInfo();
      }
    };
    countDownTimer.start();
  }

  private void cancelCountdown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  /**
   * Stops the timer and the animation along with hiding the view, so nothing keeps running while
   * the panel is hidden.
   */
  private void hideAdsFreeEntrance() {
    if (adsFreeEntranceBinding == null) {
      return;
    }
    cancelCountdown();
    adsFreeEntranceBinding.laView.stop();
    adsFreeEntranceBinding.getRoot().setVisibility(View.GONE);
  }

  /**
   * Places the free tag relative to the gender filter's size: the start margin is width minus 48dp
   * and the bottom margin is height minus 15dp. For example, a 120dp by 40dp group gives a 72dp
   * start margin and a 25dp bottom margin.
   */
  private void layoutCoinBadge() {
    int groupWidth = bottomBinding.llGenderFilter.getWidth();
    int groupHeight = bottomBinding.llGenderFilter.getHeight();
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBinding.tvFreeTag.getLayoutParams();
    int paddingEnd = groupWidth - DimenUtils.dp(48);
    int bottomMargin = groupHeight - DimenUtils.dp(15);
    params.bottomMargin = bottomMargin;
    params.setMarginStart(paddingEnd);
    bottomBinding.tvFreeTag.setLayoutParams(params);
  }

  private void onHistoryClick(View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    openMatchHistory();
  }

  /**
   * Click target of the reward ads button set in refreshAdsFreeButton; it asks the listener to
   * restart matching.
   */
  private void onMatchClick(View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    if (null != listener) {
      listener.onMatchRestart();
    }
  }


  /**
   * Runs from the constructor and on each lottery event. When the lottery is active, the coin icon
   * becomes the lottery icon at 56dp (region removed) or 44dp with a 2dp bottom margin, and the
   * text loses its start margin; otherwise an 18dp coin icon with a 6dp gap before the text.
   */
  public void refreshLotteryEntrance() {
    if (LotteryHelper.INSTANCE.isActive()) {
      bottomBinding.llUserCoins.setGravity(Gravity.CENTER);
      int value = SessionManager.getInstance().isMatchRegionRemoved() ? DimenUtils.dp(56) : DimenUtils.dp(44);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomBinding.ivCoinsIcon.getLayoutParams();
      layoutParams.width = value;
      layoutParams.height = value;
      layoutParams.bottomMargin = DimenUtils.dp(2);
      bottomBinding.ivCoinsIcon.setLayoutParams(layoutParams);
      bottomBinding.ivCoinsIcon.setImageDrawable(ResourceUtils.getDrawableById(R.drawable.icon_lottery_entrance));
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomBinding.tvUserCoins.getLayoutParams();
      lp.setMarginStart(0);
      bottomBinding.tvUserCoins.setLayoutParams(lp);
    } else {
      bottomBinding.llUserCoins.setGravity(Gravity.CENTER);
      int width = DimenUtils.dp(18);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomBinding.ivCoinsIcon.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = width;
      layoutParams.bottomMargin = 0;
      bottomBinding.ivCoinsIcon.setLayoutParams(layoutParams);
      bottomBinding.ivCoinsIcon.setImageDrawable(ResourceUtils.getDrawableById(R.drawable.icon_new_coin_40));
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bottomBinding.tvUserCoins.getLayoutParams();
      lp.setMarginStart(DimenUtils.dp(6));
      bottomBinding.tvUserCoins.setLayoutParams(lp);
    }
  }

  /**
   * Gender 1 or 2 is required in both branches; for example, a count of 3 shows the tag text "x3".
   * When no tag is shown, a count of exactly 0 with pendingCoinRefresh on marks the guide pending
   * for the next onShow.
   */
  public void refreshCoinCount() {
    if (FetchCounter.Companion.getInstance().getCount() > 0 && (GenderFilterHelper.Companion.getInstance().getSelectedGender() == 1 || GenderFilterHelper.Companion.getInstance().getSelectedGender() == 2)) {
      hasAdsFreeCount = true;
      bottomBinding.tvFreeTag.setText("x" + FetchCounter.Companion.getInstance().getCount());
      bottomBinding.tvFreeTag.setVisibility(View.VISIBLE);
    } else {
      hasAdsFreeCount = false;
      bottomBinding.tvFreeTag.setVisibility(View.GONE);
      if (pendingCoinRefresh && FetchCounter.Companion.getInstance().getCount() == 0 && (GenderFilterHelper.Companion.getInstance().getSelectedGender() == 1 || GenderFilterHelper.Companion.getInstance().getSelectedGender() == 2)) {
        pendingAdsFreeGuide = true;
      }
    }
  }

  /**
   * Re-renders the count for the newly chosen gender and retries cached avatars before updating
   * the gender icon and title.
   */
  public void setDisplayedIconAndText(int genderResId, String genderText) {
    refreshOnlineCount();
    MatchAvatarLoader.INSTANCE.retryCachedPics();
    bottomBinding.ivGenderSex.setImageResource(genderResId);
    bottomBinding.tvGenderTitle.setText(genderText);
  }

  /**
   * Runs only while the match tracker is idle. Gender 1 uses the girls count, 2 the boys count,
   * and anything else the combined count; the format strings get an empty argument. The roll
   * duration grows with the digit count: 7 gives 500 ms, 57 gives 800 ms, and 1234 gives 1000 ms.
   */
  public void refreshOnlineCount() {
    if (!MatchStageTracker.getInstance().isIdle()) {
      return;
    }
    int gender = GenderFilterHelper.Companion.getInstance().getSelectedGender();
    String onLineCount;
    String onLineDes;
    if (gender == 1) {
      int girlOnLine = MatchAvatarLoader.INSTANCE.getGirlsOnlineCount();
      onLineCount = String.valueOf(girlOnLine);
      onLineDes = ResourceUtils.getFormattedString(R.string.girls_match_tips, "");
    } else if (gender == 2) {
      int boysOnLine = MatchAvatarLoader.INSTANCE.getBoysOnlineCount();
      onLineCount = String.valueOf(boysOnLine);
      onLineDes = ResourceUtils.getFormattedString(R.string.boys_match_tips, "");
    } else {
      int onLine = MatchAvatarLoader.INSTANCE.getBothOnlineCount();
      onLineCount = String.valueOf(onLine);
      onLineDes = ResourceUtils.getFormattedString(R.string.both_match_tips, "");
    }
    if (onLineCount.length() >= 3) {
      stageOneBinding.onlineCount.setAnimationDuration(1000L);
    } else if (onLineCount.length() >= 2) {
      stageOneBinding.onlineCount.setAnimationDuration(800L);
    } else {
      stageOneBinding.onlineCount.setAnimationDuration(500L);
    }
    stageOneBinding.online.setVisibility(View.VISIBLE);
    stageOneBinding.onlineCount.setText(onLineCount);
    stageOneBinding.onlineDes.setText(onLineDes);
  }

  public void onShow() {
    stageOneBinding.getRoot().setVisibility(View.VISIBLE);
    stageOneBinding.svgImageView.setVisibility(View.VISIBLE);
    stageOneBinding.startMatchTip.setVisibility(View.VISIBLE);
    bottomBinding.getRoot().setVisibility(View.VISIBLE);
    stageOneBinding.historyView.setVisibility(View.VISIBLE);
    // Deferred by 100 ms through TaskScheduler, so the animation restarts only after the views
    // above have been made visible.
    TaskScheduler.runDelayed(() -> {
      resetMatchAnimation();
    }, 100);
    // Click handlers are attached here rather than in the constructor, so taps take effect only
    // once the panel has been shown.
    bottomBinding.llVipCountrys.setOnClickListener(this::onCountriesClick);
    bottomBinding.llGenderFilter.setOnClickListener(this::onGenderFilterClick);
    bottomBinding.llVipEarth.setOnClickListener(this::onEarthClick);
    bottomBinding.llUserCoins.setOnClickListener(this::onCoinClick);
    // A pending guide is consumed once: the listener hears that the guide finished, both flags are
    // cleared, then a match is started.
    if (pendingAdsFreeGuide) {
      guideShown = true;
      if (null != listener) {
        listener.onGuideDismissed(true);
      }
      pendingAdsFreeGuide = false;
      pendingCoinRefresh = false;
      if (null != listener) {
        listener.onMatchStart();
      }
    }
    if (hasAdsFreeCount) {
      bottomBinding.tvFreeTag.setVisibility(View.VISIBLE);
    }
    showBanner();
    refreshAdsFreeButton();
    refreshAdsFreeEntrance();
    // Added last and removed in hide, so ad callbacks reach this panel only while it is shown.
    AdsManager.INSTANCE.addListener(adsFreeListener);
  }

  /**
   * Three layouts: with no option, no names, or an empty first name, the globe entry with the
   * global label is shown. With a region list of one, that region's name and flag are shown.
   * Otherwise up to three 16dp flags are added, plus an ellipsis at index 3 when there are more;
   * for example, five flags give three icons and "…".
   */
  public void bindRegions(OnlineOption param) {
    if (param == null || param.getRegionNameList() == null || param.getRegionNameList().size() <= 0 || TextUtils.isEmpty(param.getRegionNameList().get(0))) {
      bottomBinding.llVipEarth.setVisibility(View.VISIBLE);
      bottomBinding.llVipCountrys.setVisibility(View.GONE);
      bottomBinding.tvVipCountry.setText(ResourceUtils.getStringById(R.string.string_global));
      bottomBinding.ivVipCountry.setImageResource(R.drawable.icon_earth_match);
    } else if (param.getRegionList().size() == 1) {
      String name = param.getRegionNameList().get(0);
      bottomBinding.llVipEarth.setVisibility(View.VISIBLE);
      bottomBinding.llVipCountrys.setVisibility(View.GONE);
      bottomBinding.tvVipCountry.setText(name);
      bottomBinding.ivVipCountry.setImageResource(param.getRegionFlagList().get(0));
    } else {
      int length = param.getRegionFlagList().size() > 3 ? 3 : param.getRegionFlagList().size();
      // Cleared first so repeated calls rebuild the flag row instead of appending to it.
      bottomBinding.llVipCountrys.removeAllViews();
      for (int i = 0; i < length; i++) {
        ImageView icon = new ImageView(bottomBinding.llVipCountrys.getContext());
        icon.setImageResource(param.getRegionFlagList().get(i));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dp(16), DimenUtils.dp(16));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = DimenUtils.dp(4);
        bottomBinding.llVipCountrys.addView(icon, i, layoutParams);
      }
      if (param.getRegionFlagList().size() > 3) {
        TextView textView = new TextView(bottomBinding.llVipCountrys.getContext());
        textView.setText("…");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DimenUtils.dp(4);
        bottomBinding.llVipCountrys.addView(textView, 3, layoutParams);
      }
      bottomBinding.llVipCountrys.setVisibility(View.VISIBLE);
      bottomBinding.llVipEarth.setVisibility(View.GONE);
    }
  }

  public void setRegionLabel(int iconRes, String name) {
    bottomBinding.tvVipCountry.setText(name);
    bottomBinding.ivVipCountry.setImageResource(iconRes);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    hide();
    EventBus.getDefault().unregister(this);
    MatchAvatarLoader.INSTANCE.removeListener(matchListener);
    if (pageShowTracker != null) {
      pageShowTracker.release();
    }
  }

  @Override
  public void hide() {
    super.hide();
    bottomBinding.getRoot().setVisibility(View.GONE);
    stageOneBinding.svgImageView.setVisibility(View.GONE);
    stageOneBinding.online.setVisibility(View.GONE);
    stageOneBinding.startMatchTip.setVisibility(View.GONE);
    stageOneBinding.historyView.setVisibility(View.GONE);
    guideShown = false;
    AdsManager.INSTANCE.removeListener(adsFreeListener);
    hideTipView();
    hideHistoryButton();
    hideAdsFreeEntrance();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    refreshOnlineCount();
  }

  public boolean isGuideShown() {
    return guideShown;
  }

  public void setPendingCoinRefresh(boolean pending) {
    pendingCoinRefresh = pending;
  }

  /**
   * Delivered on the main thread because it changes view layout.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLotteryConfigChange(LotteryConfigChangeEvent event) {
    LOGGER.debug("lottery  match首页监听到数据更新，是否展示抽奖入口: {}", LotteryHelper.INSTANCE.isActive());
    refreshLotteryEntrance();
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMatchStageChange(IntMarker e) {
    if (MatchStageTracker.getInstance().isFinalStage()) {//终态
      stageOneBinding.getRoot().setVisibility(View.GONE);
    } else if (MatchStageTracker.getInstance().hasStarted()) {//状态1和状态2

      stageOneBinding.svgImageView.setVisibility(View.GONE);
      stageOneBinding.svgImageView.stopAnimation(false);
      stageOneBinding.getRoot().setVisibility(View.VISIBLE);
      // The first step from stage one to two fades the background from 1.0 to 0.5 over 250 ms.
      // Later events fade it in from 0 over 100 ms when hidden, or set it to 0.5 directly, and
      // pause the background animation while a match is in progress.
      if (MatchStageTracker.getInstance().isMatchFirstStageOneToTwo()) { // 第一次进入状态阶段2
        stageOneBinding.lottieAnimBgContainer.setVisibility(View.VISIBLE);
        ViewAnimator.getInstance().animateAlpha(1.0f, 0.5f, 250, stageOneBinding.lottieAnimBgContainer);
      } else {
        if (stageOneBinding.lottieAnimBgContainer.getVisibility() != View.VISIBLE) {
          stageOneBinding.lottieAnimBgContainer.setAlpha(0.0f);
          stageOneBinding.lottieAnimBgContainer.setVisibility(View.VISIBLE);
          ViewAnimator.getInstance().animateAlpha(0.0f, 0.5f, 100, stageOneBinding.lottieAnimBgContainer);
        } else {
          stageOneBinding.lottieAnimBgContainer.setAlpha(0.5f);
        }
        if (MatchStageTracker.getInstance().isMatchInProgress()) {
          stageOneBinding.lottieAnimBg.pauseAnimation();
        } else {
          stageOneBinding.lottieAnimBg.playAnimation();
        }
      }
    } else {//状态0
      bottomBinding.getRoot().setVisibility(View.VISIBLE);
      stageOneBinding.svgImageView.setVisibility(View.VISIBLE);
      stageOneBinding.lottieAnimBgContainer.setAlpha(1.0f);
      stageOneBinding.getRoot().setVisibility(View.VISIBLE);
    }
  }

  /**
   * Navigates only when a top activity exists and is not finishing; the click event is tracked
   * just before the history screen opens.
   */
  public void openMatchHistory() {
    Activity currentActivity = Navigator.getTopActivity();
    if (currentActivity != null && !currentActivity.isFinishing()) {
      EventTracker.track("MATCH_HISTORY_CLICK");
      Navigator.openVideoHistory(Navigator.getTopActivity());
    }
  }

  /**
   * Hides the reward ads button (adsEntrance); called from hide.
   */
  private void hideHistoryButton() {
    stageOneBinding.adsEntrance.setVisibility(View.GONE);
  }

  /**
   * Hides the banner container; showBanner makes it visible again on the next onShow.
   */
  private void hideTipView() {
    stageOneBinding.bannerContainer.setVisibility(View.GONE);
  }

  public void setCoinText(int coin) {
    bottomBinding.tvUserCoins.setText(String.valueOf(coin));
  }

  /**
   * Fills the entrance avatars through loadAvatars, which reads its list from RemoteConfigManager.
   */
  public void onTop100Loaded(List<Top100Girl> girls) {
    loadAvatars();
  }

  public void setListener(MatchStageListener l) {
    listener = l;
  }
}
