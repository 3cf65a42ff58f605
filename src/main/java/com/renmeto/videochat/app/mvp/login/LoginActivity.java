/*
 * Runs a login screen that offers phone, Google and guest sign-in, hands each flow to
 * LoginPresenter, and receives outcomes through the LoginView callbacks. Those callbacks either
 * open the main screen and finish, or dismiss the loading dialog and re-enable the buttons. Each
 * click handler disables the buttons and sets leaving before starting a flow, and onActivityResult
 * forwards only RESULT_OK results to the presenter. The leaving and returningFromResult flags
 * decide whether onPause starts a ten-minute timer that shows a notification prompt; onResume
 * cancels that timer. The screen also links the terms and privacy text to web pages, shows a
 * first-run policy dialog and plays an intro animation.
 */
package com.renmeto.videochat.app.mvp.login;

import app.service.UserDbService;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.response.MigrationCheckResponse;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.app.mvp.login.dialog.FirstPolicyDialog;
import com.renmeto.videochat.app.mvp.webview.WebViewActivity;
import com.renmeto.videochat.app.widget.dialog.SelectAccountDialog;
import com.renmeto.videochat.databinding.ActLoginPlanBinding;
import com.renmeto.videochat.lite.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.login.LoginType;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ClickDebouncer;
import app.util.ImageViewUtils;
import app.util.Navigator;
import app.util.NotificationUtil;
import app.util.PrefsManager;
import app.util.ProgressDialogFactory;
import app.util.ResourceUtils;
import util.ToastUtils;

import ui.LoginView;
import helper.PhoneScoreHelper;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginActivity extends BaseActivity implements LoginView, PhoneScoreHelper {
  private static final Logger LOG = LoggerFactory.getLogger(LoginActivity.class);

  /**
   * Null-checked because it runs from the delayed post in playIntroAnimation.
   */
  private static void playLottieAnimation(LottieAnimationView anim) {
    if (anim != null) {
      anim.playAnimation();
    }
  }

  /**
   * Passes the URL and title to WebViewActivity as the LOAD_URL and TITLE_TEXT extras; the intent
   * is built with the application instance but started from this activity.
   */
  private void openWebPage(String urlStr, String title) {
    Intent intent = new Intent(CCApplication.getInstance(), WebViewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("LOAD_URL", urlStr);
    bundle.putString("TITLE_TEXT", title);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Set in onCreate to the negation of the LOGINED130 preference. While true, the guest button can
   * show (outside bind mode) and UserDbService is not initialised.
   */
  boolean isFirstLaunch = true;

  /**
   * Finds the first occurrence of each link text inside the policy sentence and attaches spans
   * only when both are found; otherwise the text shows with no links. For example, in "By signing
   * up you agree to Terms" with terms "Terms", the index is 27, so the span covers 27 to 32, end
   * exclusive. LinkMovementMethod is what lets the spans receive taps, and the transparent
   * highlight hides the tap highlight.
   */
  private void setupPolicyText() {
    String policy = ResourceUtils.getStringById(R.string.signup_privacy_des_an);
    String terms = ResourceUtils.getStringById(R.string.terms_of_service);
    String privacy = ResourceUtils.getStringById(R.string.privacy_policy);
    int termsIndex = policy.indexOf(terms);
    int privaceIndex = policy.indexOf(privacy);
    SpannableStringBuilder span = new SpannableStringBuilder(policy);
    if (termsIndex != -1 && privaceIndex != -1) {
      span.setSpan(
          new TermsSpan(), termsIndex, termsIndex + terms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      span.setSpan(
          new PrivacySpan(), privaceIndex, privaceIndex + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    binding.mPolicyText.setHighlightColor(Color.TRANSPARENT);
    binding.mPolicyText.setText(span);
    binding.mPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * Set true just before a login flow starts or the screen finishes, and reset to false in
   * onResume; while it is true, onPause does not start timeoutTimer.
   */
  boolean leaving;
  private Handler handler;

  /**
   * 设置登陆按钮的可点击状态
   *
   * @param clickable 可点击状态是否
   */
  private void setButtonsClickable(boolean clickable) {
    // Returns without touching any button when the phone button is null.
    if (binding.loginPhone == null) {
      return;
    }
    binding.loginPhone.setClickable(clickable);
    binding.loginFacebook.setClickable(clickable);
    binding.loginGoogle.setClickable(clickable);
    binding.loginGuest.setClickable(clickable);
  }

  /**
   * Runs 10 * 60 * 1000 = 600000 ms, ten minutes, ticking every 500 ms with no work per tick; only
   * onFinish acts. Started from onPause and cancelled in onResume and onDestroy.
   */
  private CountDownTimer timeoutTimer =
      new CountDownTimer(10 * 60 * 1000, 500L) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
          NotificationUtil.showNotificationPrompt(
              LoginActivity.this, "", 1);
        }
      };

  private boolean bindMode;

  private String fromSource;

  private Dialog loadingDialog;

  /**
   * Shown on every onStart while HAS_SHOWN_FIRST_POLICY reads false; nothing in this class writes
   * that flag.
   */
  private void showFirstPolicyIfNeeded() {
    boolean hasShownFirstPolicy =
        PrefsManager.getInstance().getBoolean("HAS_SHOWN_FIRST_POLICY", false);
    if (!hasShownFirstPolicy) {
      final FirstPolicyDialog dlg = getFirstPolicyDialog();
      dlg.showDialog(getSupportFragmentManager());
    }
  }

  private LoginPresenter presenter;
  private FirstPolicyDialog firstPolicyDialog;

  /**
   * Creates the dialog once and reuses it, with this activity as its policy listener.
   */
  public FirstPolicyDialog getFirstPolicyDialog() {
    if (null == firstPolicyDialog) {
      firstPolicyDialog = new FirstPolicyDialog();
      firstPolicyDialog.setPolicyListener(this);
    }
    return firstPolicyDialog;
  }

  @Override
  public void onLoginComplete() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    // leaving is set before finish so the pause that follows does not start timeoutTimer.
    leaving = true;
    Navigator.openMain(LoginActivity.this);
    finish();
  }

  /**
   * A repeated tap caught by ClickDebouncer returns before anything changes. The phone and Google
   * handlers show the loading dialog only when onActivityResult gets RESULT_OK; this one shows it
   * right after asking the presenter.
   */
  public void onGuestLogin() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    setButtonsClickable(false);
    leaving = true;
    presenter.loginAsGuest();
    if (loadingDialog != null) {
      loadingDialog.show();
    }
    logLoginClick("guest");
  }

  /**
   * Facebook is always hidden; Google shows when the list contains "google", and phone shows when
   * it contains "fbs" or "sms". For example, ["sms"] shows only the phone button, plus the guest
   * button on a first launch outside bind mode.
   */
  @Override
  public void showLoginMethods(List<String> loginProvider) {
    binding.loginFacebook.setVisibility(View.GONE);
    binding.loginGoogle.setVisibility(loginProvider.contains("google") ? View.VISIBLE : View.GONE);
    boolean hasPhone = loginProvider.contains("fbs") || loginProvider.contains("sms");
    binding.loginPhone.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
    binding.mLoginPlandContent.setVisibility(View.VISIBLE);
    playIntroAnimation();
    binding.loginGuest.setVisibility(isFirstLaunch && !bindMode ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showLoginFailed() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    setButtonsClickable(true);
    ToastUtils.showToast(R.string.string_reject_string);
  }

  private class TermsSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
      widget.setBackgroundColor(Color.TRANSPARENT);
      openWebPage("https://app.example/terms.html", ResourceUtils.getStringById(R.string.terms_of_service));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(ResourceUtils.getColorValue(R.color.color_3c98ff));
      ds.setUnderlineText(true);
    }
  }

  private class PrivacySpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
      widget.setBackgroundColor(Color.TRANSPARENT);
      openWebPage("https://app.example/privacy.html", ResourceUtils.getStringById(R.string.privacy_policy));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(ResourceUtils.getColorValue(R.color.color_3c98ff));
      ds.setUnderlineText(true);
    }
  }

  public void onAccountkitBtnClicked(View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    setButtonsClickable(false);
    leaving = true;
    presenter.startLoginFlow();
    logLoginClick("phone");
  }

  @Override
  public void onLoginResult(boolean hasMigrationData) {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    leaving = true;
    Navigator.openMainTarget(LoginActivity.this, "new_start");
    finish();
  }

  @Override
  public void showNetworkError() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    setButtonsClickable(true);
    ToastUtils.showToast(R.string.string_reject_string);
  }

  @Override
  public void showAccountBlocked() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    setButtonsClickable(true);
    ToastUtils.showToast(R.string.string_reject_string);
  }

  @Override
  public void showLoginCancelled() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    setButtonsClickable(true);
  }

  /**
   * Sends LOGIN_PAGE_CLICK with result set to the chosen method and the guest parameter set to
   * bindMode as text, for example result=google, guest=false.
   */
  private void logLoginClick(String s) {
    AnalyticsEventLogger.getInstance().trackEventWithTwoParams("LOGIN_PAGE_CLICK", "result", s, "guest", String.valueOf(bindMode));
  }

  /**
   * Each callback hands the presenter the dialog's type argument but the outer migrationResponse,
   * not its own response argument. Primary passes true and logs account=new; secondary passes
   * false and logs account=old.
   */
  @Override
  public void showMigrationConflict(MigrationCheckResponse migrationResponse, LoginType type) {
    SelectAccountDialog dialog = new SelectAccountDialog();
    dialog.setCancelOnTouchOutside(true);
    dialog.setMigrationData(migrationResponse, type);
    dialog.setListener(new SelectAccountDialog.AccountSelectListener() {
      @Override
      public boolean onPrimaryAction(MigrationCheckResponse response, LoginType type, View v) {
        // Primary is the current account's button: it keeps the current uid. Both callbacks return false.
        presenter.loginWithMigration(type, migrationResponse, true);
        AnalyticsEventLogger.getInstance().trackEventWithParam("GUEST_CHOOSE_ACCOUNT", "account", "new");

        return false;
      }

      @Override
      public boolean onSecondaryAction(MigrationCheckResponse response, LoginType type, View v) {
        presenter.loginWithMigration(type, migrationResponse, false);
        AnalyticsEventLogger.getInstance().trackEventWithParam("GUEST_CHOOSE_ACCOUNT", "account", "old");
        return false;
      }

      @Override
      public void onCancelled() {
        // Cancelling never reaches the presenter; it only returns the screen to its clickable
        // state.
        if (loadingDialog != null) {
          loadingDialog.dismiss();
        }
        setButtonsClickable(true);
      }
    });
    dialog.showDialog(getSupportFragmentManager());
  }

  private ActLoginPlanBinding binding;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When recreated from saved state, the screen does not rebuild itself: it marks leaving,
    // finishes and opens the welcome screen instead.
    if (savedInstanceState != null) {
      leaving = true;
      finish();
      Navigator.openWelcomeDefault();
      return;
    }


    binding = ActLoginPlanBinding.inflate(getLayoutInflater());
    setContentView(binding.mBackView.getRootView());
    isFirstLaunch = !PrefsManager.getInstance().getBoolean("LOGINED130");
    fromSource = getIntent().getStringExtra("FROM");
    bindMode = getIntent().getBooleanExtra("BIND_MODE", false);
    ImageViewUtils.setVisibleOrGone(binding.mBackView, bindMode);
    // Built after bindMode and fromSource are read from the intent, since both are passed to the
    // presenter.
    presenter = new LoginPresenter(this, this, bindMode, fromSource);
    presenter.onCreate();
    loadingDialog = ProgressDialogFactory.getInstance().createProgressDialog(this);
    handler = new Handler();
    setupPolicyText();
    if (!bindMode) {
      // Any exception from Crashlytics is swallowed so the rest of setup still runs.
      try {
        FirebaseCrashlytics.getInstance().setUserId("");
      } catch (Exception e) {
        // do nothing
      }
    }

    if (!isFirstLaunch) {
      UserDbService.getInstance().init();
    }
    binding.loginPhone.setOnClickListener(this::onAccountkitBtnClicked);
    binding.loginGoogle.setOnClickListener(this::onGoogleBtnClicked);
    binding.loginGuest.setOnClickListener(v -> onGuestBtnClicked(v));
    binding.mBackView.setOnClickListener(v -> onCloseBtnClicked(v));
  }

  @Override
  protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
    // Set first, so the next onPause skips starting timeoutTimer even when this method returns
    // early.
    returningFromResult = true;
    super.onActivityResult(requestCode, resultCode, data);
    if (isFinishing()) {
      return;
    }
    // A result other than RESULT_OK never reaches the presenter; the loading dialog is closed and
    // the buttons are re-enabled here instead.
    if (resultCode != Activity.RESULT_OK) {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
      setButtonsClickable(true);
      return;
    }
    if (loadingDialog != null) {
      loadingDialog.show();
    }
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    // Stops everything the screen started before calling super: the presenter, handler callbacks,
    // the timer, both animations and the loading dialog. The timer is nulled so later null checks
    // skip it.
    if (presenter != null) {
      presenter.onDestroy();
    }

    if (null != handler) {
      handler.removeCallbacksAndMessages(null);
    }

    if (timeoutTimer != null) {
      timeoutTimer.cancel();
      timeoutTimer = null;
    }
    if (binding != null && binding.mLottieAnim != null) {
      binding.mLottieAnim.cancelAnimation();
    }
    if (binding != null && binding.mLottieAnimLoop != null) {
      binding.mLottieAnimLoop.cancelAnimation();
    }
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    super.onDestroy();
  }

  /**
   * Callback triggered by Google button press to start Google login flow.
   *
   * @param view the view that triggered this callback.
   */
  public void onGoogleBtnClicked(View view) {
    Tracker.onClick(view);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    setButtonsClickable(false);
    leaving = true;
    presenter.startGoogleLogin();
    logLoginClick("google");
  }

  @Override
  protected void onPause() {
    // The timer starts only when the pause is not caused by the screen itself: not while leaving
    // for a login flow or finish, and not on the first pause after an activity result. The result
    // flag is cleared either way, so only one pause is skipped.
    if (!leaving && !returningFromResult) {
      timeoutTimer.start();
    }
    returningFromResult = false;
    super.onPause();
  }

  private boolean returningFromResult;

  @Override
  protected void onResume() {
    LOG.debug("onResume");
    super.onResume();
    stateSaved = false;
    // Resetting leaving lets a later pause, while the user stays on this screen, start the timer
    // again; the cancel stops a timer started by the previous pause.
    leaving = false;
    if (timeoutTimer != null) {
      timeoutTimer.cancel();
    }
    // The same LOGIN_PAGE event goes to both analytics loggers on every resume.
    AnalyticsTracker.getInstance().logEventWithParam("LOGIN_PAGE", "guest", String.valueOf(bindMode));
    AnalyticsEventLogger.getInstance().trackEventWithParam("LOGIN_PAGE", "guest", String.valueOf(bindMode));

  }

  /**
   * True from onSaveInstanceState until the next onResume; read through isInstanceStateSaved.
   */
  private boolean stateSaved;

  @Override
  public boolean isInstanceStateSaved() {
    return stateSaved;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    stateSaved = true;
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (null != presenter) {
      presenter.onStart();
    }
    // Buttons are re-enabled on every start, so coming back from another screen restores them even
    // if no failure callback ran.
    setButtonsClickable(true);
    showFirstPolicyIfNeeded();
  }

  @Override
  protected void onStop() {
    if (null != presenter) {
      presenter.onStop();
    }
    super.onStop();
  }

  @Override
  public void onLoginStarted() {
  }

  public void closePage() {
    finish();
  }

  /**
   * Triggered when user clicks the guest button.
   *
   * @param v the view that triggered this callback.
   */
  private void onGuestBtnClicked(View v) {
    Tracker.onClick(v);
    onGuestLogin();
  }

  /**
   * Triggered when user clicks the close button.
   *
   * @param v the view that triggered this callback.
   */
  private void onCloseBtnClicked(View v) {
    Tracker.onClick(v);
    closePage();
  }

  /**
   * The one-shot animation starts 200 ms after this call. When it ends, it is hidden and cancelled
   * and the loop animation view is made visible. Each call adds one more listener to the same
   * view.
   */
  private void playIntroAnimation() {
    LottieAnimationView anim = binding.mLottieAnim;
    if (null == anim) {
      return;
    }

    anim.postDelayed(() -> playLottieAnimation(anim), 200);

    anim.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        anim.setVisibility(View.GONE);
        anim.cancelAnimation();
        binding.mLottieAnimLoop.setVisibility(View.VISIBLE);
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
