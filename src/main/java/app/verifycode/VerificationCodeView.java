/*
 * View contract the presenter drives: a status with a message resource, a raw server message, or
 * the security code details once sending succeeds.
 */
package app.verifycode;

import androidx.annotation.StringRes;

import com.renmeto.videochat.app.data.SecurityCodeInfo;

import app.main.mvp.ActivityMvpView;

public interface VerificationCodeView extends ActivityMvpView<VerificationCodePresenter> {
  void showStatus(VerificationCodePagePresenter.VerificationStatus status, @StringRes int msgId);

  void showServerMessage(String msg);

  void showSecurityCodeInfo(SecurityCodeInfo securityCodeInfo);
}
