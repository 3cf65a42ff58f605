/*
 * Asks the user which account to continue with during an account migration, showing the current
 * user's name, the login account's name and a combine tip. setMigrationData must be called before
 * the view is created, because the asynchronous user callback reads migrationResponse and switches
 * on loginType. A null loginType makes that switch throw. Each button passes the migration data to
 * the listener, and the listener's boolean return decides whether the dialog stays open.
 */
package com.renmeto.videochat.app.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.response.MigrationCheckResponse;
import com.renmeto.videochat.databinding.DialogCommit2Binding;
import com.renmeto.videochat.lite.R;

import app.util.ResourceUtils;

import app.config.SessionManager;

import app.callback.UserCallback;

import app.login.LoginType;

public class SelectAccountDialog extends BaseDialog {
  private DialogCommit2Binding binding;
  private AccountSelectListener listener;
  public MigrationCheckResponse migrationResponse;
  public LoginType loginType;

  /**
   * The dialog dismisses unless a listener exists and returns true, so returning true keeps it
   * open.
   */
  protected void handlePrimaryAction(View anchor) {
    if ((listener == null) || (!listener.onPrimaryAction(migrationResponse, loginType, anchor))) {
      dismiss();
    }
  }

  protected void handleSecondaryAction(View anchor) {
    if ((listener == null) || (!listener.onSecondaryAction(migrationResponse, loginType, anchor))) {
      dismiss();
    }
  }

  public void setMigrationData(MigrationCheckResponse migrationResponse, LoginType loginType) {
    this.migrationResponse = migrationResponse;
    this.loginType = loginType;
  }

  /**
   * Null views are ignored; null or empty text hides the view with GONE instead of showing a blank
   * line.
   */
  protected void setTextOrHide(TextView view, CharSequence text) {
    if (view == null) {
      return;
    }

    if (!TextUtils.isEmpty(text)) {
      view.setText(text);
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.tvCurrentAccount.setOnClickListener(this::onPrimaryClick);
    binding.tvLoginAccount.setOnClickListener(this::onSecondaryClick);
    // The texts are filled only once the current user has loaded, so the labels keep whatever the
    // layout gave them until then.
    SessionManager.getInstance()
        .loadCurrentUser(
            new UserCallback.UserCallbackBase() {

              @Override
              public void onUserLoaded(OldUser user) {
                setTextOrHide(binding.tvCurrentAccount, user.getFirstName());
                setTextOrHide(binding.tvLoginAccount, migrationResponse.getLoginUser());
                // Google is the fallback: only facebook and inHouse select other strings, and any
                // other login type keeps this one. Example: loginType inHouse selects the phone
                // tip, which is formatted with the first name and then the login user.
                int loginId = R.string.alert_guest_combine_google;
                switch (loginType) {
                  case facebook:
                    loginId = R.string.alert_guest_combine_facebook;
                    break;
                  case inHouse:
                    loginId = R.string.alert_guest_combine_phone;
                    break;
                }
                // set combine tip with first name
                setTextOrHide(
                    binding.tvTip,
                    ResourceUtils.getFormattedString(
                        loginId, user.getFirstName(), migrationResponse.getLoginUser()));
              }
            });
  }

  /**
   * Back always runs the base handling first; only when a listener is set does it also dismiss at
   * once and then report onCancelled.
   */
  @Override
  protected void onBackPressed() {
    super.onBackPressed();
    if (listener != null) {
      dismissNow();
      listener.onCancelled();
    }
  }

  private void onPrimaryClick(View view) {
    Tracker.onClick(view);
    handlePrimaryAction(view);
  }

  private void onSecondaryClick(View view) {
    Tracker.onClick(view);
    handleSecondaryAction(view);
  }

  public static interface AccountSelectListener {
    boolean onPrimaryAction(MigrationCheckResponse migrationResponse, LoginType loginType, View anchor);

    boolean onSecondaryAction(MigrationCheckResponse migrationResponse, LoginType loginType,
        View anchor);

    void onCancelled();
  }

  /**
   * Returns this so the call can be chained after construction.
   */
  public SelectAccountDialog setListener(AccountSelectListener listener) {
    this.listener = listener;
    return this;
  }

  @Nullable
  @Override
  protected ViewBinding createBinding(@NonNull LayoutInflater layoutInflater) {
    this.binding = DialogCommit2Binding.inflate(layoutInflater);
    return this.binding;
  }
}
