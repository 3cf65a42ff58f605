/*
 * Shows the settings screen as the view side of a presenter pair. SettingsPresenter is created in
 * onCreate and driven through onStart, onStop and onDestroy, and it calls back into
 * setFaqAndReview and setGuest to decide which rows appear. Each row click goes through a private
 * handler that reports it to Tracker and then calls a public action method. Most of those actions
 * drop repeated taps through ClickDebouncer before navigating. The help-center dot is backed by a
 * preference flag that openHelpCenter clears, and rateUsShown limits the rate-us impression event
 * to one per activity instance.
 */
package com.renmeto.videochat.app.mvp.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.mvp.account.DeleteAccountActivity;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.databinding.ActRenmetoSettingBinding;
import com.renmeto.videochat.lite.R;

import app.analytics.EventTracker;
import app.config.PornBanManager;
import app.config.RemoteConfigManager2;
import app.config.ZendeskHelper;
import app.config4.BooleanConstants;
import app.util.ClickDebouncer;
import app.util.ImageViewUtils;
import app.util.Navigator;
import app.util.PrefsManager;
import app.util.ResourceUtils;
import app.util.StatisticUtils;
import rating.RateUsManager;
import settings.SettingsPresenter;
import settings.SettingsView;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SettingActivity extends BaseTwoPInviteActivity implements SettingsView {

  private SettingsPresenter presenter;
  private ActRenmetoSettingBinding binding;
  private String helpUrl;
  private boolean rateUsShown;

  /**
   * Starts the settings screen from any context and ignores a null one. A non-Activity context,
   * such as an application or service, has no task of its own, so Android requires
   * FLAG_ACTIVITY_NEW_TASK there. The slide animation is applied only when there is an Activity
   * whose transition can be overridden.
   */
  public static void start(Context context) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, SettingActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(
          R.anim.enter_from_right, R.anim.exit_to_left);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // binding must be set before the presenter is created, because setFaqAndReview and setGuest
    // read binding views when the presenter calls them.
    binding = ActRenmetoSettingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    ImmersionBar.with(this).statusBarColor(R.color.black15).init();
    presenter = new SettingsPresenter(this, this);
    presenter.onCreate();
    binding.customAboutTitle.setOnNavigationListener(new CustomTitleView.NavigationListener.NavigationListenerAdapter() {
      @Override
      public void onLeftClick() {
        onBackPressed();
      }
    });
    binding.tvDeviceId.setVisibility(View.GONE);
    setClickListener();
    setupDebugTest();
  }

  @Override
  protected void onPause() {
    binding.adsBannerView.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    binding.adsBannerView.resume();
  }

  @Override
  protected void onDestroy() {
    presenter.onDestroy();
    presenter = null;
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Presenter start and stop are paired: onStart runs after super.onStart and onStop runs before
    // super.onStop.
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    presenter.onStop();
    super.onStop();
  }

  @Override
  public void setUid(long uid) {

  }

  @Override
  public void setFaqAndReview(String faqUrl, boolean isRateUsSwitchOff) {
    // The rate-us row is hidden when the remote switch is off or the ban manager reports a ban.
    // Otherwise it is shown, and RATE_US_SHOW is submitted only on the first such call for this
    // instance. For example, a second call with the same flags shows the row again but sends no
    // event.
    if (isRateUsSwitchOff || PornBanManager.Companion.getInstance().isBanned()) {
      binding.llReview.setVisibility(View.GONE);
    } else {
      binding.llReview.setVisibility(View.VISIBLE);
      if (!rateUsShown) {
        StatisticUtils.create("RATE_US_SHOW").submit();
      }
      rateUsShown = true;
    }

    // helpUrl is stored even when it is empty. In that case openHelpCenter ignores taps, and the
    // row is hidden below.
    helpUrl = faqUrl;
    // The dot stays until the help center is opened once, because the preference defaults to true
    // and openHelpCenter writes false.
    boolean isFirstShow = PrefsManager.getInstance()
        .getBoolean("IS_FIRST_SHOW_HELP_CENTER_IN_SETTING", true);
    binding.viewHelperCenterDot.setVisibility(isFirstShow ? View.VISIBLE : View.GONE);
    binding.llHelperCenter.setVisibility(TextUtils.isEmpty(faqUrl) ? View.GONE : View.VISIBLE);
  }

  public void openContactUs() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    Navigator.openAboutUs(this);
  }

  public void openHelpCenter() {
    // Taps are ignored when the presenter delivered no FAQ URL. After the Zendesk UI or the deep
    // link is opened, the first-show preference is cleared and the dot is hidden, so later
    // setFaqAndReview calls keep it hidden.
    if (ClickDebouncer.isDoubleClick() || TextUtils.isEmpty(helpUrl)) {
      return;
    }
    EventTracker.logEvent("HELP_CENTER");
    // check whether activate Zendesk Help Center
    if (RemoteConfigManager2.getInstance().isZendeskHelpCenterEnabled()) {
      ZendeskHelper.getInstance().showMessage(this);
    } else {
      handleDeepLink(helpUrl);
    }

    PrefsManager.getInstance()
        .putBoolean("IS_FIRST_SHOW_HELP_CENTER_IN_SETTING", false);
    binding.viewHelperCenterDot.setVisibility(View.GONE);
  }

  public void openBlockList() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    Navigator.openBlackList(this);
  }

  public void openDeleteAccount() {
    // The exit animation keeps this screen in place while the delete-account screen slides in from
    // the right.
    Navigator.openActivity(this, DeleteAccountActivity.class);
    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_stop_original_place);
  }

  public void openMessageNotification() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    Navigator.openActivity(this, MsgNotificationActivity.class);
  }

  public void openTermsOfService() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    Navigator.openWebView(this, "https://app.example/terms.html",
        ResourceUtils.getStringById(R.string.terms_of_service));
  }

  public void openPrivacyPolicy() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    Navigator.openWebView(this, "https://app.example/privacy.html",
        ResourceUtils.getStringById(R.string.privacy_policy));
  }

  @Override
  public void setGuest(boolean isGuest) {

    // Guests see no logout row, and signed-in users see it.
    ImageViewUtils.setVisibleOrGone(binding.tvLogout, !isGuest);
  }

  public void checkLoggedIn() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
  }

  public void rateUs() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    // No callbacks are passed, so nothing on this screen reacts to the dialog's outcome.
    RateUsManager.Companion.getInstance().showRateUsDialog("rate_us ", null, null);
  }

  public void onLogoutClickAction() {

    showLogoutDialog();
  }

  /**
   * The confirm button calls presenter.logOut and cancel does nothing. The dialog is built
   * non-closable, so one of the two buttons has to be used.
   */
  private void showLogoutDialog() {
    // The guard sits here rather than in onLogoutClickAction, so it covers every path that opens
    // the dialog.
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
    builder
        .setSubtitle(getString(R.string.log_out))
        .setFooter(getString(R.string.log_out_des))
        .confirmButton(getString(R.string.string_ok), new Function0<Unit>() {
          @Override
          public Unit invoke() {
            presenter.logOut();
            return null;
          }
        })
        .cancelButton(getString(R.string.string_cancel), new Function0<Unit>() {
          @Override
          public Unit invoke() {
            return null;
          }
        })
        .setClosable(false)
        .build();
    BaseCommonDialog dialog = new BaseCommonDialog(builder);
    dialog.showDialog(getSupportFragmentManager());
  }

  /**
   * set click listener
   */
  private void setClickListener() {
    // Each handler reports the click to Tracker before acting. The privacy policy row goes through
    // onPrivacyPolicyClick.
    binding.rlAboutPrivacyPolicy.setOnClickListener(this::onPrivacyPolicyClick);
    binding.rlAboutTermsOfService.setOnClickListener(this::onTermsClick);
    binding.rlAboutCommunity.setOnClickListener(this::onCheckLoginClick);
    binding.llAbout.setOnClickListener(this::onContactClick);
    binding.rlAboutBlack.setOnClickListener(this::onBlockListClick);
    binding.rlDeleteAccount.setOnClickListener(this::onDeleteAccountClick);
    binding.llReview.setOnClickListener(this::onRateUsClick);
    binding.llMsgNotification.setOnClickListener(this::onMessageClick);
    binding.tvLogout.setOnClickListener(this::onLogoutClick);
    binding.llHelperCenter.setOnClickListener(this::onHelpCenterClick);
  }

  private void onPrivacyPolicyClick(View v) {
    Tracker.onClick(v);
    openPrivacyPolicy();
  }

  public void setupDebugTest() {
    // The debug row is shown and wired only when BooleanConstants.DEBUG is true. Otherwise it is
    // hidden and gets no click listener, so DebugTestActivity cannot be reached from this screen.
    final View debugLl = findViewOf(R.id.rl_setting_debug_test);
    if (BooleanConstants.DEBUG) {
      debugLl.setVisibility(View.VISIBLE);
      debugLl.setOnClickListener(this::onDebugTestClick);
    } else {
      debugLl.setVisibility(View.GONE);
    }
  }

  private void onDebugTestClick(View v) {
    Tracker.onClick(v);
    startActivity(new Intent(this, DebugTestActivity.class));
  }

  private void onTermsClick(View v) {
    Tracker.onClick(v);
    openTermsOfService();
  }

  private void onCheckLoginClick(View v) {
    Tracker.onClick(v);
    checkLoggedIn();
  }

  private void onContactClick(View v) {
    Tracker.onClick(v);
    openContactUs();
  }

  private void onBlockListClick(View v) {
    Tracker.onClick(v);
    openBlockList();
  }

  private void onDeleteAccountClick(View v) {
    Tracker.onClick(v);
    openDeleteAccount();
  }

  private void onRateUsClick(View v) {
    Tracker.onClick(v);
    rateUs();
  }

  private void onMessageClick(View v) {
    Tracker.onClick(v);
    openMessageNotification();
  }

  private void onLogoutClick(View v) {
    Tracker.onClick(v);
    onLogoutClickAction();
  }

  private void onHelpCenterClick(View v) {
    Tracker.onClick(v);
    openHelpCenter();
  }
}
