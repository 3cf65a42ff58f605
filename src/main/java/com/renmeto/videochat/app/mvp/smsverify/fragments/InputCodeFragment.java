/*
 * Collects the SMS code and hands it to VerifyingFragment. onViewCreated reads the
 * SecurityCodeInfo argument, sizes the code input by login type, starts a 60-second resend
 * countdown and wires the buttons. Verify and resend each push a VerifyingFragment carrying
 * securityInfo, with type 2 for verify and type 3 for resend. The countdown runs on a Handler that
 * reschedules itself every second until the deadline. onDestroyView clears that handler and
 * unregisters from EventBus, through which a ShowCodeErrorEvent opens a re-enter-code dialog.
 */
package com.renmeto.videochat.app.mvp.smsverify.fragments;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.SecurityCodeInfo;
import com.renmeto.videochat.app.mvp.common.BaseFragment;
import com.renmeto.videochat.app.mvp.smsverify.InHouseVerifyActivity;
import com.renmeto.videochat.app.widget.dialog.BaseCommonDialog;
import com.renmeto.videochat.databinding.ActivityVerificationCodeBinding;
import com.renmeto.videochat.lite.R;

import app.login.LoginType;
import app.util.ClickDebouncer;
import util.KeyboardUtils;
import app.util.MainThread;
import app.util.ResourceUtils;
import app.util.SpanUtils;

import event.ShowCodeErrorEvent;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * Entering the SMS verification code page fragment
 */
public class InputCodeFragment extends BaseFragment {

  /**
   * Wall-clock time in milliseconds at which resending becomes available, set by startCountdown.
   */
  private long deadline;

  private Handler countdownHandler;

  private ActivityVerificationCodeBinding binding;

  private SecurityCodeInfo securityInfo;

  /**
   * Handler callback for each tick. It recomputes the remaining whole seconds from deadline rather
   * than counting ticks, so late messages do not drift. For example, 59,400 ms left gives
   * ceil(59.4) = 60 and shows (60). At zero or less the resend link appears and no further tick is
   * scheduled. The handler null check stops it once onDestroyView has run.
   */
  private boolean updateCountdown(Message msg) {
    if (binding.tvResendCode == null || countdownHandler == null) {
      return false;
    }
    int time = (int) (Math.ceil((deadline - System.currentTimeMillis()) / 1000f));
    if (time > 0) {
      binding.tvResendCode.setVisibility(View.INVISIBLE);
      binding.tvCodeTime.setVisibility(View.VISIBLE);
      binding.tvCodeTime.setText("(" + time + ")");
      countdownHandler.sendEmptyMessageDelayed(1, 1000);
    } else {
      binding.tvResendCode.setVisibility(View.VISIBLE);
      binding.tvCodeTime.setVisibility(View.INVISIBLE);
    }
    return false;
  }

  private void startCountdown() {
    // Each call opens a full 60-second window and creates a new handler, whose first message fires
    // right away.
    this.deadline = System.currentTimeMillis() + 1000 * 60;
    countdownHandler = new Handler(this::updateCountdown);
    countdownHandler.sendEmptyMessage(1);
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = ActivityVerificationCodeBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  private void setupAgreementText() {
    String promteTerms = ResourceUtils.getStringById(R.string.terms_of_service);
    String promptPrivacy = ResourceUtils.getStringById(R.string.privacy_policy);
    String stringText = ResourceUtils.getStringById(R.string.login_statement_sms);
    int termsStart = stringText.indexOf(promteTerms);
    int privacyStart = stringText.indexOf(promptPrivacy);
    SpannableStringBuilder builderLicense = new SpannableStringBuilder(stringText);
    // Both links are added only when both phrases occur in the statement text. If either is
    // missing, for example in a translation, the statement shows as plain text with no links.
    if (termsStart != -1 && privacyStart != -1) {
      builderLicense.setSpan(new SpanUtils.TermsSpan(getActivity()),
          termsStart, termsStart + promteTerms.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      builderLicense.setSpan(new SpanUtils.PrivacySpan(getActivity()),
          privacyStart, privacyStart + promptPrivacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // The transparent highlight keeps a tapped link from showing a colored block, and
    // LinkMovementMethod is what lets the clickable spans receive taps.
    binding.tvSmsDes.setHighlightColor(Color.TRANSPARENT);
    binding.tvSmsDes.setText(builderLicense);
    binding.tvSmsDes.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pending ticks are cancelled and the handler is nulled, so a late updateCountdown call
    // returns without touching views.
    if (countdownHandler != null) {
      countdownHandler.removeCallbacksAndMessages(null);
      countdownHandler = null;
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  private void showCodeKeyboard() {
    if (binding.codeview != null) {
      binding.codeview.showKeyboard();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    KeyboardUtils.hideKeyboard(getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();

    // showCodeKeyboard is posted 200 ms after resume instead of being
    // called directly.
    MainThread.postDelayed(this::showCodeKeyboard, 200L);
  }

  public void verifyCode(final View view) {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }

    // Proceeds only when the verify button is at full opacity. The code is copied into
    // securityInfo before the input is cleared. Then VerifyingFragment is added on top with type
    // 2, and its back stack entry lets Back return here.
    if (binding.tvVerifyCode.getAlpha() != 1.0f) {
      return;
    }

    securityInfo.setSecurityCode(binding.codeview.getCode());
    binding.codeview.clearCode();
    Fragment fragment = new VerifyingFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", 2);
    bundle.putParcelable("data", securityInfo);
    fragment.setArguments(bundle);
    getFragmentManager().beginTransaction()
        .add(R.id.common_fragments_container, fragment)
        .addToBackStack(null)
        .commit();

    KeyboardUtils.hideKeyboard(getActivity());
  }

  public void goBack() {
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    // Pops the most recent back stack entry of this fragment manager.
    getFragmentManager().popBackStack();
  }

  public void resendCode() {
    // If it is not available, this operation is invalid.
    if (binding.tvResendCode == null || !binding.tvResendCode.isEnabled()) {
      return;
    }

    // Reset the graphic to key in the field.
    binding.codeview.clearCode();
    // These resets happen before securityInfo is placed in the bundle, so the resend screen
    // receives a cleared code, ticket and randStr.
    securityInfo.setSecurityCode("");
    securityInfo.setTicket(null);
    securityInfo.setRandStr(null);
    Fragment fragment = new VerifyingFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", 3);
    bundle.putParcelable("data", securityInfo);
    fragment.setArguments(bundle);
    getFragmentManager().beginTransaction()
        .add(R.id.common_fragments_container, fragment)
        .addToBackStack(null)
        .commit();
    // This fragment is removed in a separate transaction outside the back stack entry, so popping
    // back from the resend screen does not bring it back.
    getFragmentManager().beginTransaction().remove(this).commit();
    KeyboardUtils.hideKeyboard(getActivity());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getShowCodeErrorEvent(ShowCodeErrorEvent event) {
    BaseCommonDialog.Builder builder = new BaseCommonDialog.Builder();
    builder
        .setTitle(ResourceUtils.getStringById(R.string.login_reenter_code))
        .confirmButton(ResourceUtils.getStringById(R.string.string_ok), InputCodeFragment::emptyAction)
        .setConfirmBackground(R.drawable.corner_845fff_dc5fff_r25)
        .setClosable(false)
        .build();
    BaseCommonDialog dialog = new BaseCommonDialog(builder);
    dialog.showDialog(getChildFragmentManager());
  }

  /**
   * Shared no-op for the confirm button. Returning null satisfies the Kotlin Unit return type.
   */
  private static Unit emptyAction() {
    return null;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    // Registration is guarded because EventBus throws when the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    binding.tvPageTitle.setText(
        ResourceUtils.getStringById(R.string.login_title)
            + " "
            + ResourceUtils.getStringById(R.string.string_meetnow)
    );

    setupAgreementText();

    // The host must be InHouseVerifyActivity or the cast fails. fireBase logins take 6 digits and
    // all other login types take 4.
    if (((InHouseVerifyActivity)getActivity()).getLoginType() == LoginType.fireBase) {

      binding.codeview.setDigitCount(6);
    } else {
      binding.codeview.setDigitCount(4);
    }

    securityInfo = getArguments().getParcelable("data");

    // Without the SecurityCodeInfo argument the whole verification activity finishes, and the
    // countdown and click listeners are never set up.
    if (securityInfo == null) {
      getActivity().finish();
      return;
    }

    binding.codeview.setOnInputChangeListener(this::onInputChanged);
    startCountdown();

    binding.tvResendCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    binding.tvVerifyCode.setOnClickListener(this::onNextClick);
    binding.ivBackLeft.setOnClickListener(this::onBackClick);
    binding.tvResendCode.setOnClickListener(this::onResendClick);

  }

  private void onInputChanged(boolean complete, String code) {
    // The verify button is enabled only while the input reports a complete code.
    binding.tvVerifyCode.setEnabled(complete);
  }

  private void onNextClick(View v) {
    Tracker.onClick(v);
    verifyCode(v);
  }

  private void onBackClick(View v) {
    Tracker.onClick(v);
    goBack();
  }

  private void onResendClick(View v) {
    Tracker.onClick(v);
    resendCode();
  }
}
