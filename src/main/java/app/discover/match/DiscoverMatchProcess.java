/*
 * Drives the panel shown during a discover match. showMatching shows the searching animation,
 * rotating tips and filter price, and registers the ad and avatar listeners. setMatch stores the
 * matched pair and switches to the result view with its avatar and heart animations. The host's
 * start and resume callbacks each set a flag and show the result again, except when the other
 * callback already ran and the root view is hidden. In the free-match reward flow, a ten-second
 * task under the tag "free_match_reward_timeout" calls the listener's onContinueMatch unless a
 * reward callback cancels it, while hide and reset tear down views, delayed tasks and listeners.
 */
package app.discover.match;

import app.match.FetchCounter;
import app.match.MatchAvatarLoader;
import app.match.MatchListener;
import app.match.MatchStageTracker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.videocall.LifecyclePanel;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.OnlineOption;
import com.renmeto.videochat.app.data.OtherUserWrapper;
import com.renmeto.videochat.app.data.response.MatchOnLineNumResponse;
import com.renmeto.videochat.app.modules.ads.dialog.AdsFreeMatchGuide2Dialog;
import com.renmeto.videochat.app.modules.ads.dialog.AdsFreeMatchRewardDialog;
import com.renmeto.videochat.app.modules.ads.view.AdsBannerView;
import com.renmeto.videochat.databinding.LayoutDiscoverMatchProcessResult2Binding;
import com.renmeto.videochat.databinding.LayoutDiscoverMatchProcessSearch2Binding;
import com.renmeto.videochat.databinding.StubDiscoverMatchProcessBinding;
import com.renmeto.videochat.databinding.UiMatchBottomTips2Binding;
import com.renmeto.videochat.lite.R;

import app.util.DimenUtils;
import app.util.Navigator;
import app.util.ResourceUtils;
import app.util.SpanUtils;
import app.util.TaskScheduler;

import app.analytics.EventTracker;
import app.config.AppInfoManager;
import app.ads2.AdsManager;
import app.momento.GenderFilterHelper;
import app.config3.AdConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends LifecyclePanel and calls super in hide and onDestroy before doing its own cleanup.
 */
public class DiscoverMatchProcess extends LifecyclePanel {

  private static final Logger logger = LoggerFactory.getLogger(DiscoverMatchProcess.class);

  /**
   * Only notifyMatchResult checks this for null; the reward, timeout and guide-dialog paths call
   * it directly, so setListener must run before those flows can fire.
   */
  private Listener listener;
  private View rootView;
  /**
   * Built with the no-argument constructor, so it posts to the looper of the thread that
   * constructed the panel; tipRotator runs there.
   */
  private final Handler handler;
  private final Random random;
  private OldMatch match;
  private OldUser user;
  private OtherUserWrapper opponent;
  private AppConfigInformation config;
  /**
   * Set by onHostResumed and onHostStarted, and cleared only in hide; each callback reads the
   * other's flag to decide whether to return early.
   */
  private boolean resumedFlag;
  private boolean startedFlag;

  private LayoutDiscoverMatchProcessSearch2Binding searchBinding;
  private UiMatchBottomTips2Binding tipsBinding;
  private LayoutDiscoverMatchProcessResult2Binding resultBinding;
  View overlayView;
  AdsBannerView bannerView;
  private StubDiscoverMatchProcessBinding stubBinding;

  /**
   * Holds four tip strings, loaded once when the panel is constructed; tipRotator indexes this
   * list with Random.nextInt(size), which throws if the list is ever emptied.
   */
  private List<String> banItems = new ArrayList<String>() {

    {
      add(ResourceUtils.getStringById(R.string.match_in_progress_ban_item1));
      add(ResourceUtils.getStringById(R.string.match_in_progress_ban_item2));
      add(ResourceUtils.getStringById(R.string.match_in_progress_ban_item3));
      add(ResourceUtils.getStringById(R.string.match_in_progress_ban_item4));
    }
  };
  /**
   * Forwards ready avatar bitmaps to the searching animation; online-count updates are ignored.
   */
  private MatchListener matchListener = new MatchListener() {
    @Override
    public void onOnlineNumUpdated(@Nullable MatchOnLineNumResponse data) {

    }

    @Override
    public void onAvatarsReady(@NonNull List<Bitmap> bmps) {
      searchBinding.matchAvatarSvg.updateBitmaps(bmps);
    }
  };

  /**
   * Binds the stub, search, tips and result layouts by id, so rootView must contain all of them.
   * Seeding the animation with copyAvatarBitmaps shows the avatars already loaded instead of
   * waiting for the next onAvatarsReady.
   */
  public DiscoverMatchProcess(View rootView) {
    this.rootView = rootView;
    handler = new Handler();
    random = new Random();
    stubBinding = StubDiscoverMatchProcessBinding.bind(rootView);
    MatchAvatarLoader avatarLoader = MatchAvatarLoader.INSTANCE;
    avatarLoader.addListener(matchListener);
    stubBinding.matchProcessBackground.setBackgroundColor(
        ResourceUtils.getColorValue(R.color.transparent));
    bannerView = this.rootView.findViewById(R.id.ads_banner_view);
    searchBinding =
        LayoutDiscoverMatchProcessSearch2Binding.bind(rootView.findViewById(R.id.layout_match_search_root2));
    tipsBinding = UiMatchBottomTips2Binding.bind(rootView.findViewById(R.id.layout_match_tip2));
    resultBinding =
        LayoutDiscoverMatchProcessResult2Binding.bind(rootView.findViewById(R.id.layout_match_result_root2));

    searchBinding.matchAvatarSvg.loadAsset("match_stage2_avatar.svga");
    searchBinding.matchAvatarSvg.updateBitmaps(avatarLoader.copyAvatarBitmaps());
    resultBinding.connectingDot.setSamePointStyle(R.drawable.shape_oval_6dp_white_solid);
  }

  private int tipIndex = 0;
  /**
   * Shows a random tip and re-posts itself every 3000 ms until hideTips or startTipRotation
   * removes it; since the index is random, the same tip can repeat.
   */
  private final Runnable tipRotator = new Runnable() {
    @Override
    public void run() {
      int index = random.nextInt(banItems.size());
      String tip = banItems.get(index);
      tipsBinding.tvMatchTips2.setText(tip);
      // Selecting the TextView lets a marquee-style text scroll.
      tipsBinding.tvMatchTips2.setSelected(true);
      tipsBinding.getRoot().setVisibility(View.VISIBLE);
      handler.postDelayed(this, 3000);
    }
  };

  /**
   * Replaced on each showGuideDialog call; onRewardAdTimeout dismisses whichever instance is
   * stored here.
   */
  private AdsFreeMatchGuide2Dialog guideDialog = null;

  /**
   * Registered in showMatching and removed by cancelRewardTimeout, so ad callbacks reach this
   * panel only between those calls.
   */
  private AdsManager.AdsListener adListener = new AdsManager.AdsListenerAdapter() {
    @Override
    public void onSplashConfigChanged() {
      super.onSplashConfigChanged();
      // Restarts tip rotation only when MatchStageTracker reports stage 2; other stages ignore
      // splash config changes.
      boolean isFreeMatchReward = MatchStageTracker.getInstance().getStage() == 2;
      if (!isFreeMatchReward) {
        return;
      }
      resumeTipRotation();
    }

    @Override
    public void onRewardTimeChanged(long duration) {
      super.onRewardTimeChanged(duration);
      // Durations above 10000 are ignored. For example, 8000 cancels the timeout and offers the
      // reward dialog, while 15000 returns at once and leaves the timer running.
      if (duration > 10 * 1000) {
        return;
      }
      // The timeout is cancelled before the activity check, so even when no dialog can be shown,
      // the timeout task no longer calls onContinueMatch.
      TaskScheduler.cancel("free_match_reward_timeout");
      Activity activity = Navigator.getTopActivity();
      if (activity == null || activity.isFinishing() || !(activity instanceof FragmentActivity)) {
        return;
      }
      AdsFreeMatchRewardDialog freeMatchRewardDialog = AdsFreeMatchRewardDialog.Companion.newInstance();
      // Confirm and cancel both continue the match, so dismissing the reward dialog either way
      // resumes matching.
      freeMatchRewardDialog.setOnConfirmListener(() -> onRewardConfirmed());
      freeMatchRewardDialog.setOnCancelListener(() -> onRewardCancelled());
      freeMatchRewardDialog.showIfAllowed(((FragmentActivity) activity).getSupportFragmentManager(), true);
    }

    @Override
    public void onAdsStart() {
      super.onAdsStart();
      AdsManager.INSTANCE.log("anythink_holla  6.3 free match \u9000\u51fa\u5e7f\u544a\u9875\u9762\uff0c\u5f00\u59cb\u8ba1\u7b97\u8d85\u65f6\u65f6\u95f4");
      // Starting an ad arms the ten-second fallback that continues the match if no reward callback
      // cancels it.
      startRewardTimer();
    }

    // Returns Unit to fit the Kotlin callback type the dialog listeners expect.
    private Unit onRewardConfirmed() {
      listener.onContinueMatch();
      return null;
    }

    private Unit onRewardCancelled() {
      listener.onContinueMatch();
      return null;
    }
  };

  /**
   * Cancelling the timeout also unregisters adListener, so after setMatch, hide or reset no ad
   * callback reaches the panel until showMatching registers it again.
   */
  private void cancelRewardTimeout() {
    TaskScheduler.cancel("free_match_reward_timeout");
    AdsManager.INSTANCE.removeListener(adListener);
  }

  /**
   * Chooses one of four price states. With gender filter 0, no price is shown. In review mode,
   * only the "free" string is shown. With a positive fetch count, the filter fee (with [coinpic]
   * swapped for [coinpic_dis], flag true) appears beside a zero price. Otherwise only the fee is
   * shown. For example, a fee of 10 with count 3 shows 10 and 0.
   */
  private void updatePriceView() {
    stubBinding.priceLayout.setVisibility(View.VISIBLE);
    int genderFilter =
        GenderFilterHelper.Companion
            .getInstance()
            .getSelectedGender();
    if (genderFilter == 0) {
      stubBinding.originalPrice.setVisibility(View.GONE);
      stubBinding.offPrice.setVisibility(View.GONE);
      // Clearing the text as well as hiding it keeps a stale price out of offPrice.
      stubBinding.offPrice.setText("");
    } else if (AppInfoManager.getInstance().isInReview()) {
      stubBinding.originalPrice.setVisibility(View.GONE);
      stubBinding.offPrice.setVisibility(View.VISIBLE);
      stubBinding.offPrice.setText(ResourceUtils.getStringById(R.string.string_free));
    } else if (FetchCounter.Companion.getInstance().getCount() > 0) {
      stubBinding.originalPrice.setVisibility(View.VISIBLE);
      stubBinding.offPrice.setVisibility(View.VISIBLE);
      String priceSenderText = ResourceUtils.getFormattedString(R.string.match_tp_price,
          AppInfoManager.getInstance()
              .getMatchFilterFee()).replace("[coinpic]", "[coinpic_dis]");
      SpanUtils.setPriceText(stubBinding.originalPrice, priceSenderText, 14, true, 0, 0,
          DimenUtils.dpToPx(16.0F), DimenUtils.dpToPx(16.0F));
      String priceOfferText = ResourceUtils.getFormattedString(R.string.match_tp_price, 0);
      SpanUtils.setPriceText(stubBinding.offPrice, priceOfferText, 14, false, 0, 0,
          DimenUtils.dpToPx(16.0F), DimenUtils.dpToPx(16.0F));
    } else {
      stubBinding.originalPrice.setVisibility(View.GONE);
      stubBinding.offPrice.setVisibility(View.VISIBLE);
      String priceOfferText = ResourceUtils.getFormattedString(R.string.match_tp_price,
          AppInfoManager.getInstance()
              .getMatchFilterFee());
      SpanUtils.setPriceText(stubBinding.offPrice, priceOfferText, 14, false, 0, 0,
          DimenUtils.dpToPx(16.0F), DimenUtils.dpToPx(16.0F));
    }
  }

  private void showResult(OldMatch match, OldUser user) {

    // A match without a match user, or a missing user, leaves the result view untouched.
    if (match == null || user == null || match.getMatchUser() == null) {
      return;
    }

    // Returns if the result view is already visible, so repeated host callbacks or setMatch calls
    // do not reload avatars or restart animations.
    if (resultBinding.getRoot().getVisibility() == View.VISIBLE) {
      return;
    }

    OldMatchUser matchUser = match.getMatchUser();

    if (matchUser == null) {
      return;
    }
    // The avatar starts transparent, and showAvatars runs 200 ms later. The tag lets hideResult
    // cancel it.
    resultBinding.matchAvatar.setAlpha(0.0F);
    resultBinding.getRoot().setVisibility(View.VISIBLE);
    resultBinding.matchAvatar.loadAvatars(user.getAvailableAvatar(), matchUser.getAvailableAvatar());
    TaskScheduler.runDelayed(new Runnable() {

      @Override
      public void run() {
        resultBinding.matchAvatar.showAvatars(true);
      }
    }, 200L, "tag_result_avatar_anim");
    resultBinding.tvMatchResultTargetName.setText(matchUser.getFirstName());
    resultBinding.tvMatchResultTargetAge.setText(String.valueOf(matchUser.getAge()));
    Drawable country =
        ResourceUtils.getDrawableById(EventTracker.getCountryFlagRes(CCApplication.getInstance(), matchUser.getCountry()));
    resultBinding.tvMatchResultCountry.setCompoundDrawablesRelativeWithIntrinsicBounds(country, null,
        null, null);

    resultBinding.layoutConnect.setVisibility(View.VISIBLE);
    resultBinding.lavMatchProgress.setVisibility(View.VISIBLE);
    resultBinding.lavMatchProgress.playAnimation();

    // Chooses the girl or boy heart animation assets from the matched user's flag.
    if (matchUser.getIsPcGirl()) {
      resultBinding.lavHeartMatch.setImageAssetsFolder("match_girl_heart/images");
      resultBinding.lavHeartMatch.setAnimation("match_girl_heart/data.json");
    } else {
      resultBinding.lavHeartMatch.setImageAssetsFolder("match_boy_heart/images");
      resultBinding.lavHeartMatch.setAnimation("match_boy_heart/data.json");
    }

    // The heart animation starts 200 ms later under its own tag, which hideResult cancels so a
    // late task cannot make the heart visible after hiding.
    TaskScheduler.runDelayed(() -> showHeartAnim(), 200L, "tag_result_heart_anim");
  }

  private void showSearching() {
    searchBinding.getRoot().setVisibility(View.VISIBLE);
    searchBinding.matchAvatarSvg.setVisibility(View.VISIBLE);
    searchBinding.matchAvatarSvg.startPlayIfVisible();
  }

  /**
   * Without a listener this does nothing; otherwise it runs the resume path first, so the result
   * view is shown before the listener hears the outcome.
   */
  public void notifyMatchResult(boolean isMatch) {
    if (listener != null) {
      onHostResumed();
      listener.onMatchResult(isMatch, match);
    }
  }

  /**
   * Stops the connecting progress but keeps the result root, then makes sure the panel is visible.
   */
  public void resetResultView() {
    resultBinding.layoutConnect.setVisibility(View.GONE);
    resultBinding.lavMatchProgress.cancelAnimation();
    showRootView();
  }

  public void showRootView() {
    if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
      rootView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Removing before posting keeps at most one rotation chain running; the first tip appears on the
   * next loop pass, not after 3000 ms.
   */
  private void startTipRotation() {
    handler.removeCallbacks(tipRotator);
    handler.post(tipRotator);
  }

  /**
   * Cancels the reward timeout and ad listener first, then hides each section and the overlay.
   */
  private void resetViews() {
    cancelRewardTimeout();
    // Reset visibility.
    stubBinding.matchProcessBackground.setVisibility(View.GONE);
    hideSearching();
    hideResult();
    hideTips();
    hideStubView();
    if (overlayView != null) {
      overlayView.setVisibility(View.GONE);
    }
  }

  /**
   * rootView is null after onDestroy, so a late splash-config callback cannot restart tips on a
   * destroyed panel.
   */
  private void resumeTipRotation() {
    if (rootView == null) {
      return;
    }
    startTipRotation();
  }

  /**
   * Cancels both delayed animation tasks as well as hiding, since either task would otherwise
   * change views after the result is gone.
   */
  private void hideResult() {
    TaskScheduler.cancel("tag_result_avatar_anim");
    resultBinding.getRoot().setVisibility(View.GONE);
    resultBinding.lavMatchProgress.setVisibility(View.GONE);
    resultBinding.lavMatchProgress.cancelAnimation();

    resultBinding.lavHeartMatch.setVisibility(View.GONE);
    resultBinding.lavHeartMatch.cancelAnimation();
    TaskScheduler.cancel("tag_result_heart_anim");
  }

  private void hideSearching() {
    searchBinding.getRoot().setVisibility(View.GONE);
    searchBinding.matchAvatarSvg.setVisibility(View.GONE);
    searchBinding.matchAvatarSvg.stopAnimation(false);
  }

  private void hideTips() {
    handler.removeCallbacks(tipRotator);
    tipsBinding.getRoot().setVisibility(View.GONE);
  }

  private void showHeartAnim() {
    resultBinding.lavHeartMatch.setVisibility(View.VISIBLE);
    resultBinding.lavHeartMatch.playAnimation();
  }

  /**
   * Fired by startRewardTimer after ten seconds without a reward callback: it dismisses any guide
   * dialog and continues the match.
   */
  private void onRewardAdTimeout() {
    if (guideDialog != null) {
      guideDialog.dismiss();
    }
    listener.onContinueMatch();
    AdsManager.INSTANCE.log("anythink_holla  6.3 free match \u6fc0\u52b1\u56de\u8c03\u8d85\u65f6\uff0c\u7ee7\u7eedmatch");
  }

  /**
   * Returns early only when onHostResumed already ran and the root view is hidden. For example, a
   * resume, then hide, then start shows nothing, while a start on its own shows the result and
   * hides searching and tips.
   */
  public void onHostStarted(boolean isMatched) {
    this.startedFlag = true;
    if (resumedFlag && (rootView == null || rootView.getVisibility() != View.VISIBLE)) {
      return;
    }
    showResult(this.match, this.user);
    hideSearching();
    hideTips();
  }

  /**
   * Mirrors onHostStarted but also makes the root view visible, and it leaves the tip rotation
   * running.
   */
  public void onHostResumed() {
    this.resumedFlag = true;
    if (startedFlag && (rootView == null || rootView.getVisibility() != View.VISIBLE)) {
      return;
    }
    showRootView();
    showResult(this.match, this.user);
    hideSearching();
  }

  /**
   * Hides the same sections as resetViews, but unlike hide it keeps the stored match, user and
   * host flags.
   */
  public void reset(int type) {
    hideSearching();
    hideResult();
    hideTips();
    hideStubView();
    stubBinding.matchProcessBackground.setVisibility(View.GONE);
    if (overlayView != null) {
      overlayView.setVisibility(View.GONE);
    }
    cancelRewardTimeout();
  }

  /**
   * match and its match room must be non-null, because getMatchRoom is called before any check.
   * Showing the result and cancelling the reward timeout end the searching phase.
   */
  public void setMatch(OldMatch match, OldUser user) {
    this.match = match;
    this.user = user;
    this.opponent = match.getMatchRoom().getFirstMatchUserWrapper();
    showResult(this.match, this.user);
    hideSearching();
    cancelRewardTimeout();
  }

  /**
   * Keeps info in config, which the shown code does not read back. The sequence shows the
   * searching view and tips, sets the price, and registers the ad listener for the reward flow.
   */
  public void showMatching(AppConfigInformation info, OnlineOption onlineOption) {
    this.config = info;
    stubBinding.matchProcessBackground.setVisibility(View.VISIBLE);
    showSearching();
    hideResult();
    startTipRotation();
    updatePriceView();
    showRootView();
    registerAdListener();
    // Removing before adding keeps repeated showMatching calls from stacking copies of
    // matchListener, provided removeListener drops the existing entry.
    MatchAvatarLoader.INSTANCE.removeListener(matchListener);
    MatchAvatarLoader.INSTANCE.addListener(matchListener);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // hide must run before rootView is nulled, because hide returns without resetting anything
    // once rootView is null.
    hide();
    rootView = null;
  }

  @Override
  public void hide() {
    super.hide();

    // After onDestroy nothing below runs, so the views, flags and stored match are left as they
    // were.
    if (rootView == null) {
      return;
    }
    rootView.setVisibility(View.GONE);

    resetViews();
    resumedFlag = false;
    startedFlag = false;
    user = null;
    match = null;
    opponent = null;

    // showMatching adds this listener again, so the search avatars receive updates on the next
    // match.
    MatchAvatarLoader.INSTANCE.removeListener(matchListener);
  }

  /**
   * Stops only the connecting progress; the result root and heart animation keep their state.
   */
  public void onResultDismissed(boolean manually) {
    resultBinding.layoutConnect.setVisibility(View.GONE);
    resultBinding.lavMatchProgress.cancelAnimation();
  }


  private void startRewardTimer() {
    // The tag matches the one cancelled in onRewardTimeChanged and cancelRewardTimeout, so either
    // of those stops this task.
    TaskScheduler.runDelayed(() -> onRewardAdTimeout(), 10 * 1000L, "free_match_reward_timeout");
  }

  private void registerAdListener() {
    AdsManager.INSTANCE.addListener(adListener);
  }

  private void hideStubView() {
    stubBinding.priceLayout.setVisibility(View.GONE);
  }

  /**
   * Set as the guide dialog's dismiss callback, so closing the guide continues the match.
   */
  private Unit onGuideStart() {
    listener.onContinueMatch();
    return null;
  }

  /**
   * Receives the match outcome through notifyMatchResult and every request to continue matching
   * from the dialogs and the timeout.
   */
  public interface Listener {

    void onMatchResult(boolean isMatch, OldMatch match);

    void onContinueMatch();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public void setTipIndex(int index) {
    this.tipIndex = index;
  }

  /**
   * The business type and guideDialog are set before the activity check, so without a usable
   * FragmentActivity the new dialog is stored but never shown.
   */
  public void showGuideDialog() {
    AdsManager.INSTANCE.setBusinessType(AdConfig.NameType.FREE_MATCH, "match_start");
    guideDialog = AdsFreeMatchGuide2Dialog.Companion.newInstance();
    guideDialog.setDismissCallback(() -> onGuideStart());
    Activity activity = Navigator.getTopActivity();
    if (activity == null || activity.isFinishing() || !(activity instanceof FragmentActivity)) {
      return;
    }
    guideDialog.showIfAllowed(((FragmentActivity) activity).getSupportFragmentManager(), true);
  }
}
