/*
 * Hosts the SMS verification flow in one fragment container. onCreate adds PhoneNumberFragment and
 * reads the login type and guest flag from the intent, and the fragments read these back through
 * getLoginType and isGuest.
 */
package com.renmeto.videochat.app.mvp.smsverify;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.app.mvp.smsverify.fragments.PhoneNumberFragment;
import com.renmeto.videochat.lite.R;

import app.login.LoginType;

public class InHouseVerifyActivity extends BaseTwoPInviteActivity {

  private LoginType loginType;

  private boolean guest;

  @Override
  public void onBackPressed() {
    overridePendingTransition(R.anim.enter_from_left, R.anim.exit_stop_original_place);
    super.onBackPressed();
  }

  /**
   * outState is left empty and the base implementation is skipped, so a recreated activity gets no
   * saved fragment state and onCreate adds a fresh PhoneNumberFragment.
   */
  @SuppressLint("MissingSuperCall")
  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_fragments_container);
    getSupportFragmentManager().beginTransaction()
        .add(R.id.common_fragments_container, new PhoneNumberFragment(), "PhoneNumberFragment")
        .commit();
    loginType = LoginType.fromValue(getIntent().getStringExtra("login_type"));
    // The guest flag defaults to false when the caller set no isGuest extra.
    guest = getIntent().getBooleanExtra("isGuest", false);
  }

  public LoginType getLoginType() {
    return loginType;
  }

  public boolean isGuest() {
    return guest;
  }


}
