/*
 * Drives the phone code screen: it sends a code for the shared SecurityCodeInfo or checks the code
 * the user entered, then turns each answer into a status on the view and into analytics events.
 * The constructor reads the guest flag and login type from the hosting activity, picks an in-house
 * or Firebase verifier, and wires one callback into it. request() chooses send or check from
 * requestType. Answers to onComplete go through the send-result handling, and answers to onResult
 * go through the check-result handling. View updates are guarded by isViewActive, so answers that
 * arrive after the fragment leaves mostly just log events, and a successful check finishes the
 * hosting activity with the returned data.
 */
package app.verifycode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.SecurityCodeInfo;
import com.renmeto.videochat.app.data.response.VerifyCodeResultResponse;
import com.renmeto.videochat.app.mvp.smsverify.InHouseVerifyActivity;
import com.renmeto.videochat.app.mvp.smsverify.fragments.VerifyingFragment;
import com.renmeto.videochat.lite.R;

import app.main.mvp.ActivityMvpView;
import app.main.mvp.BasePresenter;

import app.util.MainThread;
import app.util.AnalyticsTracker;
import app.util.AnalyticsEventLogger;

import java.util.HashMap;
import java.util.Map;

import app.login.LoginType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import verifier.FirebaseVerifier;
import verifier.InHouseVerifier;
import verifier.Verifier;

public class VerificationCodePagePresenter extends BasePresenter implements VerificationCodePresenter {
  private static final Logger logger = LoggerFactory.getLogger("VerificationCodePagePresenter");
  /**
   * Static, so the last provider value reported by any instance is reused in later analytics
   * events until updateOperator changes it.
   */
  private static String operator = "";
  private VerificationCodeView view;
  private int requestType;
  private SecurityCodeInfo securityCodeInfo;
  private Verifier verifier;
  /**
   * Set by sendCode and read into the send analytics event; it stays null until sendCode runs.
   */
  private String source;
  /**
   * Stays false when the guarded read below fails.
   */
  private boolean guest;

  public VerificationCodePagePresenter(VerificationCodeView view,
                                       SecurityCodeInfo securityCodeInfo,
                                       int requestType) {
    this.view = view;
    this.requestType = requestType;
    this.securityCodeInfo = securityCodeInfo;
    // Any failure in this cast chain is swallowed, so guest just stays false.
    try {
      guest = ((InHouseVerifyActivity) ((VerifyingFragment) view).getActivity()).isGuest();
    } catch (Exception e) {
      //do nothing
    }
    Verifier.Callback callback = new Verifier.Callback() {
      @Override
      public void onResult(VerifyCodeResultResponse response) {
        String status = "failed";
        String failed_reason = "";
        if (response != null) {
          // Result code 1 is the only success; any other code is recorded as the failure reason.
          if (1 == response.getResultCode()) {
            showStatus(VerificationStatus.sent, R.string.login_verified_suc);
            // With a visible view, the success message stays up for 1000 ms before the activity is
            // finished; without one, it finishes at once.
            if (isViewActive()) {
              MainThread.postDelayed(() -> handleSuccess(response), 1000);
            } else {
              onVerificationSuccess(response.getData());
            }
            status = "success";
          } else {
            failed_reason = String.valueOf(response.getResultCode());
            showStatus(VerificationStatus.error, R.string.login_reenter_code);
          }
        } else {
          showStatus(VerificationStatus.warning, R.string.login_sent_web_broken);
        }
        // Both analytics sinks receive the same map.
        Map<String, String> map = new HashMap<>();
        map.put("result", status);
        map.put("failed_reason", failed_reason);
        map.put("operator", operator);
        map.put("cycode", securityCodeInfo.getCountryCode());
        map.put("guest", String.valueOf(guest));
        AnalyticsTracker.getInstance().logEventWithMap("LOGIN_PHONE_VERIFY", map);

        AnalyticsEventLogger.getInstance().trackEventWithMap("LOGIN_PHONE_VERIFY", map);
      }

      private void handleSuccess(VerifyCodeResultResponse response) {
        onVerificationSuccess(response.getData());
      }

      @Override
      public void onComplete(VerifyCodeResultResponse response) {
        String status;
        // An inactive view counts as cancel whatever the response was, and in that case only the
        // analytics are sent.
        if (!isViewActive()) {
          status = "cancel";
        } else {
          if (response != null && response.getResultCode() == 1) {
            status = "success";
          } else {
            status = "failed";
          }
        }

        if (response != null) {
          updateOperator(response.getData());
        }
        Map<String, String> map = new HashMap<>();
        map.put("result", status);
        map.put("source", source);
        map.put("operator", operator);
        map.put("cycode", securityCodeInfo.getCountryCode());
        map.put("guest", String.valueOf(guest));
        AnalyticsTracker.getInstance().logEventWithMap("LOGIN_PHONE_TOKEN", map);

        AnalyticsEventLogger.getInstance().trackEventWithMap("LOGIN_PHONE_TOKEN", map);

        if (!isViewActive()) {
          return;
        }

        handleSendResult(response, securityCodeInfo);
      }
    };

    // Unlike the guest read, these casts are unguarded: the view must be a VerifyingFragment
    // hosted by an InHouseVerifyActivity, and any login type other than the two handled throws.
    VerifyingFragment fragment = (VerifyingFragment) view;
    LoginType loginType = ((InHouseVerifyActivity) fragment.getActivity()).getLoginType();
    if (loginType == LoginType.inHouse) {
      verifier = new InHouseVerifier(callback);
    } else if (loginType == LoginType.fireBase) {
      verifier = new FirebaseVerifier(fragment.getActivity(), callback);
    } else {
      throw new IllegalArgumentException();
    }

  }

  private void showSecurityCode(SecurityCodeInfo securityCodeInfo) {
    if (isViewActive()) {
      view.showSecurityCodeInfo(securityCodeInfo);
    }
  }

  private void handleSendResult(VerifyCodeResultResponse response, SecurityCodeInfo securityCodeInfo) {
    if (response == null) {
      showStatus(VerificationStatus.warning, R.string.login_sent_web_broken);
      return;
    }

    // Example: code 10002 shows the request-limit message, while a code not listed here, such as
    // 500, falls to the network warning. Code 1 shows the sent status and reveals the security
    // code info after 1000 ms.
    switch (response.getResultCode()) {
      default:
        showStatus(VerificationStatus.warning, R.string.login_sent_web_broken);
        break;
      case 10007:
        showServerError(response.getData());
        break;
      case 101101:
        showStatus(VerificationStatus.warning, R.string.phone_login_wrong_tips);
        break;
      case 10002:
        showStatus(VerificationStatus.warning, R.string.login_request_limit);
        break;
      case 10001:
        showStatus(VerificationStatus.warning, R.string.login_sent_invalid_number);
        break;
      case 1:
        showStatus(VerificationStatus.sent, R.string.login_sent_suc);
        MainThread.postDelayed(() -> VerificationCodePagePresenter.this.showSecurityCode(securityCodeInfo), 1000);
        break;
    }
  }

  private void showServerError(String msg) {
    if (isViewActive()) {
      view.showServerMessage(msg);
    }
  }

  private void onVerificationSuccess(String data) {
    logger.debug("onVerificationSuccess");
    // The screen finishes only when the activity returned by CCApplication.getInstance().getCurrentActivity() is an
    // InHouseVerifyActivity. The result carries data under the "data" extra with RESULT_OK.
    if (CCApplication.getInstance().getCurrentActivity() instanceof InHouseVerifyActivity) {
      InHouseVerifyActivity activity = ((InHouseVerifyActivity) CCApplication.getInstance().getCurrentActivity());
      Intent intent = new Intent();
      intent.putExtra("data", data);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  /**
   * Every status update passes through this guard, so calls after the fragment is gone are
   * dropped.
   */
  private void showStatus(VerificationStatus status, @StringRes int msgId) {
    if (isViewActive()) {
      view.showStatus(status, msgId);
    }
  }

  /**
   * Codes "1", "2" and "3" map to named providers; any other value, empty or null included, is
   * stored as given.
   */
  private void updateOperator(String newOperator) {
    if (!TextUtils.isEmpty(newOperator)) {
      switch (newOperator) {
        case "1":
          operator = "infobip";
          return;
        case "2":
          operator = "nexmo";
          return;
        case "3":
          operator = "twilio";
          return;
      }
    }
    operator = newOperator;
  }

  /**
   * Shows the loading status before handing the info, including any captcha result set earlier, to
   * the verifier.
   */
  private void submitCode(SecurityCodeInfo securityCodeInfo) {
    showStatus(VerificationStatus.loading, R.string.login_verifing_code);
    verifier.verify(securityCodeInfo);
  }

  /**
   * requestFrom 1 is recorded as source login_page and any other value as verify_retry; nothing
   * happens while the view is inactive.
   */
  public void sendCode(int requestFrom) {
    if (!isViewActive()) {
      return;
    }
    showStatus(VerificationStatus.loading, R.string.login_sending);
    if (requestFrom == 1) {
      source = "login_page";
    } else {
      source = "verify_retry";
    }
    verifier.send(securityCodeInfo);
  }

  public void verifyCode() {
    if (isViewActive()) {
      submitCode(securityCodeInfo);
    }
  }

  public enum VerificationStatus {
    loading,
    sent,
    warning,
    error
  }

  /**
   * Writes into the same SecurityCodeInfo that send and verify later receive, so it must come
   * before those calls to travel with them; it is ignored when the info is null.
   */
  @Override
  public void setCaptchaResult(String ticket, String randstr) {
    if (securityCodeInfo != null) {
      securityCodeInfo.setTicket(ticket);
      securityCodeInfo.setRandStr(randstr);
    }
  }

  @Override
  public void onNetworkError() {
    if (isViewActive()) {
      showStatus(VerificationStatus.warning, R.string.login_sent_web_broken);
    }
  }

  @Override
  public boolean isViewActive() {
    // For a fragment view, active means visible and not being removed; other views fall back to
    // BasePresenter's rule.
    if (view instanceof Fragment) {
      ((Fragment) view).isResumed();
      return ((Fragment) view).isVisible() && !((Fragment) view).isRemoving();
    }
    return super.isViewActive();
  }

  @Override
  public void request() {
    // Example: requestType 3 sends a code with source verify_retry, 2 checks the entered code, and
    // any other value does nothing.
    switch (requestType) {
      case 1:
      case 3:
        sendCode(requestType);
        break;
      case 2:
        verifyCode();
        break;
      default:
        break;
    }
  }

  @Override
  public ActivityMvpView<VerificationCodePresenter> getView() {
    return view;
  }
}
