/*
 * Fills the settings screen from the current session and handles logout. onStart loads the user,
 * keeps it for logOut, and if the screen is still attached pushes the uid and guest flag to the
 * view and requests app config, whose FAQ URL and review flag are shown too. onDestroy clears
 * activity and view, and isDetached checks both so late callbacks skip a destroyed screen.
 */
package settings;

import android.app.Activity;

import app.callback.FetchCallback;
import app.callback.UserCallback;
import app.config.AppInfoManager;
import app.config.SessionManager;
import app.main.mvp.AppLifecycle;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.Navigator;
import app.util.PrefsManager;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.mvp.sendGift.GiftManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsPresenter implements AppLifecycle {

  private SettingsView view;
  private Activity activity;
  private OldUser user;
  private Logger logger = LoggerFactory.getLogger(SettingsPresenter.class);

  public SettingsPresenter(Activity activity, SettingsView view) {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public void onCreate() {

  }

  @Override
  public void onStart() {
    SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
      @Override
      public void onUserLoaded(OldUser user) {
        // Stored before the detach check so logOut can still use it.
        SettingsPresenter.this.user = user;
        if (isDetached()) return;
        AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
          @Override
          public void onFetched(AppConfigInformation appConfigInformation) {
            // Checked again because this callback may run after onDestroy has cleared view.
            if (isDetached()) return;
            view.setFaqAndReview(appConfigInformation.getFaqUrl(), appConfigInformation.isInReview());
          }

          // A config failure is ignored, leaving the FAQ and review state as the view had it.
          @Override
          public void onError(String error) {

          }
        });
        view.setUid(user.getUid());
        view.setGuest(user.getIsGuest());
      }
    });
  }

  @Override
  public void onStop() {

  }

  @Override
  public void onDestroy() {
    activity = null;
    view = null;
  }

  private boolean isDetached() {
    return Navigator.isActivityInvalid(activity) || view == null;
  }

  public void logOut() {
    // With no user loaded yet, analytics and the server logout are skipped, but the local logout
    // below still runs.
    if (user != null) {
      String method = user.isLoginFromFB() ? "FB" : "phone";
      AnalyticsTracker.getInstance().logEventWithTwoParams("LOG_OUT", "method", method, "result", "user");
      AnalyticsEventLogger.getInstance().trackEventWithTwoParams("LOG_OUT", "method", method, "result", "user");
      BaseRequest baseRequest = new BaseRequest();
      baseRequest.setToken(user.getToken());
      // The server response is ignored, so the local logout proceeds whether or not that request
      // succeeds.
      ApiClient2.getApiService().logOut(baseRequest).enqueue(new ApiClient2.IgnoreResponseCallback<>());
    }
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(CCApplication.getInstance());
    firebaseAnalytics.setUserId(null);
    SessionManager.getInstance().logout();
    PrefsManager.getInstance().remove("NOTIFICATION_LINK");
    Navigator.openLogin(activity);
    GiftManager.getInstance().clearCache();
  }

}
