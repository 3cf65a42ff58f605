/*
 * Presenter contract: start the request, accept a captcha result, report network failure.
 */
package app.verifycode;

import app.main.mvp.AppLifecycle;

public interface VerificationCodePresenter extends AppLifecycle {
  void request();

  void setCaptchaResult(String ticket, String randStr);

  void onNetworkError();
}
