/*
 * Shown for an account waiting for deletion: it displays the deletion time passed in the intent
 * and offers recovery, an email to support, or going to login. Recovery goes through the
 * presenter, which answers with showResumed to close the screen or showResumeError to show a
 * toast. System back is swallowed, so the screen is left only through these actions or the title's
 * left button.
 */
package com.renmeto.videochat.app.mvp.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.databinding.ActResumeAccountBinding;
import com.renmeto.videochat.lite.R;
import com.gyf.immersionbar.ImmersionBar;

import app.account.AccountPresenter;
import app.account.AccountView;

import app.util.Navigator;
import app.util.StatisticUtils;
import util.ToastUtils;
import app.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResumeAccountActivity extends BaseActivity implements AccountView {
  private ActResumeAccountBinding binding;

  /**
   * An ACTION_SEND intent with an ACTION_SENDTO mailto: selector keeps the chooser to mail apps
   * while still carrying the recipient extra. Any failure to start it, such as no matching app, is
   * dropped.
   */
  public void sendSupportEmail() {
    try {
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
      emailIntent.setData(Uri.parse("mailto:"));
      Intent pureEmailIntent = new Intent(Intent.ACTION_SEND);
      String[] recipients = new String[]{
        "support@mail.example"
      };
      pureEmailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
      pureEmailIntent.setSelector(emailIntent);
      startActivity(Intent.createChooser(pureEmailIntent, "Send email"));
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Clears the session and opens login but, unlike closeScreen, leaves this screen on the stack.
   */
  public void deferDeletion() {
    presenter.clearSession();
    Navigator.openLogin(this);
  }

  /**
   * The progress dialog stays until showResumed or showResumeError dismisses it.
   */
  public void submitRecovery() {
    showProgressDialog();
    StatisticUtils.create("RECOVER_ACCOUNT_SUBMIT").reportAll();
    presenter.resumeAccount();
  }

  public void closeScreen() {
    Navigator.openLogin(this);
    finish();
  }

  @Override
  public void showResumeError(String error) {
    dismissProgressDialog();
    ToastUtils.showToast("Error occured, please retry later.");
  }

  @Override
  public void showResumed() {
    dismissProgressDialog();
    finish();
  }

  @Override
  public void showDeleteScheduled(long leftTime) {

  }

  @Override
  public void showDeleteError(String error) {

  }

  private AccountPresenter presenter;

  @Override
  public void showUser(OldUser user) {

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActResumeAccountBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    ImmersionBar.with(this)
      .fitsSystemWindows(true)
      .autoDarkModeEnable(false)
      .statusBarColor(R.color.black_101112)
      .init();

    // The extra is in seconds since the epoch; a missing extra gives 0, which shows the epoch
    // start.
    long date = getIntent().getLongExtra("DATA", 0L);
    showDeletionDate(date);

    presenter = new AccountPresenter(this);
    presenter.onCreate();
    StatisticUtils.create("RECOVER_ACCOUNT_PAGE_SHOW").reportAll();

    binding.titleView.setOnNavigationListener(new CustomTitleView.NavigationListener() {
      @Override
      public void onLeftClick() {
        closeScreen();
      }

      @Override
      public void onRightClick() {

      }
    });
    binding.resumeBtn.setOnClickListener(v -> onRecoverClicked(v));
    binding.feedbackBtn.setOnClickListener(v -> onEmailClicked(v));
    binding.cancelBtn.setOnClickListener(v -> onDeferClicked(v));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    presenter.onStop();
  }

  private void onRecoverClicked(View v) {
    Tracker.onClick(v);
    submitRecovery();
  }

  private void onEmailClicked(View v) {
    Tracker.onClick(v);
    sendSupportEmail();
  }

  private void onDeferClicked(View v) {
    Tracker.onClick(v);
    deferDeletion();
  }

  /**
   * Left empty so the system back button does nothing here.
   */
  @Override
  public void onBackPressed() {

  }

  protected void showDeletionDate(long date) {
    String content = getString(R.string.delete_account_pending_subtitle,
      ResourceUtils.getStringById(R.string.string_meetnow),
      new SimpleDateFormat("MMM d,yyyy").format(new Date(date * 1000L)));

    binding.tips.setText(content);
  }

  @Override
  public Activity getActivity2() {
    return this;
  }
}
