/*
 * Decides at welcome time whether a remembered user can be logged in again without a prompt, then
 * sends the screen to home or login. autoLogin reads the stored user id, loads that user through
 * SessionManager, logs them in, and then fetches app information; only when that fetch succeeds
 * does the screen show home, and every failure falls back to login. onStart separately fetches the
 * country region for reporting. Callbacks run asynchronously, so each one checks isViewGone before
 * touching the screen, because onDestroy clears both the view and the activity.
 */
package app.welcome.contract;

import android.app.Activity;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.config.AppInfoManager;
import app.config.DwhReporter;
import app.config.SessionManager;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.response.GetCountryRegionResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import app.util.ApiClient2;
import app.util.Navigator;
import app.util.NotificationUtil;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.TimeUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements LoginView {
    private static final Logger LOGGER =
            LoggerFactory.getLogger(LoginPresenter.class);

    /**
     * Set to null in onDestroy, so callbacks that finish later must go through isViewGone rather
     * than use it directly.
     */
    private LoginContract view;
    private Activity activity;

    public LoginPresenter(LoginContract contract, Activity activity) {
        this.view = contract;
        this.activity = activity;
    }

    @Override
    public void autoLogin() {
        // The first-launch flag is cleared on the first run and left alone afterwards; nothing
        // else in this method reads it.
        boolean isFirst = PrefsManager.getInstance()
                .getBoolean("FIRST_LAUNCH_WELCOME", true);
        if (isFirst) {
            PrefsManager.getInstance()
                    .putBoolean("FIRST_LAUNCH_WELCOME", false);
        }
        long currentLoginUserId = PrefsManager.getInstance().getLong(
                "CURRENT_LOGIN_USER_UID"
        );
        // A stored id of 0 is treated as no remembered user, so the login screen is shown and no
        // session lookup is started.
        if (currentLoginUserId == 0) {
            view.showLogin();
            return;
        }

        // The three callback outcomes split into two paths: a loaded user continues to login,
        // while a required login or an error both show the login screen.
        SessionManager.getInstance().loadUserById(
                currentLoginUserId,
                new UserCallback() {
                    @Override
                    public void onLoginRequired() {
                        //show login activity
                        if (isViewGone()) {
                            return;
                        }
                        view.showLogin();
                    }

                    @Override
                    public void onError() {
                        if (isViewGone()) {
                            return;
                        }
                        view.showLogin();
                    }

                    @Override
                    public void onUserLoaded(OldUser user) {
                        // No view check here, because performAutoLogin does more network work
                        // first and each of its own callbacks checks the view before using it.
                        performAutoLogin(user);
                    }
                }

        );
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // Clearing both references makes isViewGone return true for any callback that arrives
        // after destruction.
        view = null;
        activity = null;
    }

    @Override
    public void onStart() {
        // Clears any shown notifications each time the screen starts, then asks for the country
        // region.
        NotificationUtil.cancelAllNotifications();
        ApiClient2.getApiService().getCountryRegion(new BaseRequest()).enqueue(new Callback<HttpResponse<GetCountryRegionResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetCountryRegionResponse>> call, Response<HttpResponse<GetCountryRegionResponse>> response) {
                if (ResponseUtils.isSuccess(response)) {
                    // Only the nation is reported, with null as the first argument; the view is
                    // not used, so this callback needs no isViewGone check.
                    DwhReporter.getInstance().reportUserWithCountry(null,
                            response.body().getData().getCountryRegion().getNation());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetCountryRegionResponse>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onStop() {
    }

    private boolean isViewGone() {
        // True when the activity is no longer usable or the presenter has been destroyed; every
        // path that calls the view checks this first.
        return Navigator.isActivityInvalid(activity) || view == null;
    }


    private void performAutoLogin(OldUser user) {
        // The Boolean result is not checked; app info is fetched whatever login reports.
        SessionManager.getInstance().login(user, true, new FinishCallback<Boolean>() {
            @Override
            public void onFinished(Boolean result) {
                AppInfoManager.getInstance().getAppInformations(new FetchCallback<Map<String, AppInformation>>() {
                    @Override
                    public void onFetched(Map<String, AppInformation> value) {
                        // The success time comes from TimeUtils.getServerTime and is stored before
                        // the view check, so it is recorded even if the screen has already gone.
                        PrefsManager.getInstance().putLong("LAST_REQUEST_APPINFO_SUCCESS", TimeUtils.getServerTime());
                        if (isViewGone()) {
                            return;
                        }
                        view.showHome();
                    }

                    @Override
                    public void onError(String reason) {
                        LOGGER.error("auto login failed with reason {}", reason);
                        if (isViewGone()) {
                            return;
                        }
                        // A failed app-info fetch sends the user to login even though the session
                        // login itself finished.
                        view.showLogin();
                    }
                });

            }

            @Override
            public void onError(String reason) {
                // Session login failure takes the same fallback as a failed app-info fetch: log
                // the reason and show login.
                LOGGER.error("auto login failed with reason {}", reason);
                if (isViewGone()) {
                    return;
                }
                view.showLogin();
            }
        });

    }

}
