/*
 * Runs the login screen: on create it asks the server which login methods to offer, and falls back
 * to a bundled per-country list on error or after two seconds. It then builds the matching flow
 * handler and Google helper. Tokens from those handlers take one of two routes. In normal mode
 * they go straight to a server login; in guest mode they go through a migration check that ties
 * the new credential to the stored guest account. Every server answer ends with SessionManager
 * storing the user and then finishing login or opening the register or resume-account screen. Each
 * asynchronous callback checks isActivityGone first, because onDestroy nulls view and activity
 * while requests may still be running.
 */
package com.renmeto.videochat.app.mvp.login;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics.EventTracker;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.config.GoogleSignInHelper;
import app.config.LoginAnalyticsTracker;
import app.config.SessionManager;
import app.config4.BooleanConstants;
import app.login.FireBaseLoginHandler;
import app.login.InHouseLoginHandler;
import app.login.LoginFlow;
import app.login.LoginType;
import app.main.mvp.AppLifecycle;
import app.util.AnalyticsEventLogger;
import app.util.AnalyticsManager;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.DeviceUtils;
import app.util.GsonUtils;
import app.util.MainThread;
import app.util.Navigator;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.StatisticUtils;
import app.util.TimeUtils;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.AccountKitLoginRequest;
import com.renmeto.videochat.app.data.request.BindAccountRequest;
import com.renmeto.videochat.app.data.request.FacebookLoginV2Request;
import com.renmeto.videochat.app.data.request.LoginConfigRequest;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.LoginConfigResponse;
import com.renmeto.videochat.app.data.response.LoginResponse;
import com.renmeto.videochat.app.data.response.MigrationCheckResponse;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.app.mvp.register.RegisterActivity;
import com.renmeto.videochat.lite.R;

import event.ShumeiDeviceIdEvent;

import ui.LoginView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.reflect.TypeToken;

import deeplink.DeepLinkManager;

/**
 * The hosting screen drives the AppLifecycle hooks: onCreate starts the config request, onStart
 * and onStop pair the EventBus registration, and onDestroy detaches the view.
 */
public class LoginPresenter implements AppLifecycle {

    private static final Logger logger = LoggerFactory.getLogger(LoginPresenter.class);
    /**
     * Set to null in onDestroy, so any use after an asynchronous call must go through
     * isActivityGone.
     */
    LoginView view;
    private BaseActivity activity;
    /**
     * Chosen in onLoginConfigLoaded. It stays null when the method list has neither "fbs" nor
     * "sms", and "fbs" wins when both appear.
     */
    private LoginFlow loginMethod;
    /**
     * Created only when the loaded method list contains "google"; startGoogleLogin depends on it.
     */
    private GoogleSignInHelper googleLogin;

    /**
     * When true, flow tokens go through checkMigration instead of a plain server login, and
     * onCreate keeps the current session alive for that check.
     */
    private boolean guest;
    /**
     * login source
     */
    String from;
    /**
     * Set by the config timeout. A network callback that arrives afterwards sees it and drops its
     * result, so each config request loads a method list once.
     */
    private boolean timedOut;
    /**
     * Built on the first requestLoginConfig and reused, so later calls can cancel a pending
     * timeout through removeCallbacks on the same instance.
     */
    private Runnable timeoutRunnable;

    /**
     * True when Navigator reports the activity invalid or after onDestroy has nulled view.
     */
    final boolean isActivityGone() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }

    LoginPresenter(BaseActivity activity, LoginView view, boolean guest, String from) {
        this.view = view;
        this.activity = activity;
        this.guest = guest;
        this.from = from;
    }

    /**
     * Reads the bundled JSON, a map from country code to method names, and picks the SIM country's
     * list, then the "OTHERS" entry, then the fixed fb and sms pair. Example: a SIM country
     * missing from the map falls to "OTHERS"; if that entry is also missing or empty, the screen
     * gets ["fb", "sms"].
     */
    private void loadLocalConfig() {
        logger.debug("getLocalConfig");
        String config = readLoginConfigText();
        Map<String, List<String>> methods =
                GsonUtils.fromJsonType(config, new TypeToken<HashMap<String, List<String>>>() {
                }.getType());
        List<String> loginMethods = null;
        if (methods != null) {
            loginMethods = methods.get(DeviceUtils.getSimCountryCode());
            if (loginMethods == null) {
                loginMethods = methods.get("OTHERS");
            }
        }
        logger.debug("getLocalConfig :{}", loginMethods);
        // Also reached when no map was parsed at all.
        if (loginMethods == null || loginMethods.isEmpty()) {
            loginMethods = new ArrayList<>(
                    Arrays.asList("fb", "sms"));

        }
        onLoginConfigLoaded(loginMethods);

    }

    /**
     * Runs on the main thread two seconds after the config request was sent. timedOut is set
     * before the local load so that a later network answer returns without loading a second
     * config.
     */
    private void onConfigTimeout() {
        timedOut = true;
        loadLocalConfig();
    }

    /**
     * Called from MigrationCheckCallback once the migration check answers OK. Only facebook and
     * Google emit an event, every other type falls through silently, and any analytics exception
     * is swallowed so the login flow is never interrupted.
     */
    final void trackLoginVerify(LoginType loginType) {
        try {
            switch (loginType) {
                case facebook:
                    AnalyticsEventLogger.getInstance()
                            .trackEventWithParam("LOGIN_FB_VERIFY", "guest", String.valueOf(guest));
                    break;
                case Google:
                    AnalyticsEventLogger.getInstance()
                            .trackEventWithParam("LOGIN_GOOGLE_VERIFY", "guest",
                                    String.valueOf(guest));
                    break;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Splits a successful non-guest login. A new registration goes to the register screen with the
     * provider token and sets the first-discover flag; an existing account continues in
     * loginExistingUser.
     */
    private void handleLoginResponse(@NonNull LoginResponse response, String accessToken,
            String loginType) {
        if (response.isNewRegistration()) {
            switchToRegister(response, accessToken, loginType);
            PrefsManager.getInstance().putBoolean("IS_NEW_USER_FIRST_ENTER_DISCOVER", true);
        } else {
            loginExistingUser(response, loginType);
        }
    }


    /**
     * Unlike handleLoginResponse, a new guest registration skips the register screen: the user is
     * marked as guest and logged in with the guest type, which loginExistingUser always treats as
     * ready because it is not facebook.
     */
    private void handleGuestLoginResponse(@NonNull LoginResponse response) {
        if (response.isNewRegistration()) {
            PrefsManager.getInstance().putBoolean("IS_NEW_USER_FIRST_ENTER_DISCOVER", true);
        }
        response.getGetCurrentUserResponse().setGuest(true);
        loginExistingUser(response, LoginType.guest.toValue());
    }


    /**
     * The only sink for both the server method list and the local fallback. Handlers are built
     * even when the activity is gone; only the view update is guarded.
     */
    private void onLoginConfigLoaded(List<String> methods) {

        logger.debug("onLoginConfigLoaded:{}", methods);

        // Example: ["sms", "fbs"] yields FireBaseLoginHandler, because "fbs" is tested first.
        if (methods.contains("fbs")) {
            loginMethod = new FireBaseLoginHandler(accountKitCallback);
        } else if (methods.contains("sms")) {
            loginMethod = new InHouseLoginHandler(accountKitCallback);
        }

        if (methods.contains("google")) {
            googleLogin = new GoogleSignInHelper(activity, googleCallback);
        }

        if (isActivityGone()) {
            return;
        }

        view.showLoginMethods(methods);
    }


    /**
     * Stores the user in SessionManager, then picks one of three exits once storage finishes. A
     * pending deletion opens the resume-account screen. A complete login, or any non-facebook
     * type, runs session login. An incomplete facebook login goes back to the register screen with
     * the user and the missing fields.
     */
    private void loginExistingUser(@NonNull LoginResponse response, String loginType) {
        // Kept for trackSignUpLogin, which runs inside the storage callback after session login
        // has been started.
        OldUser currentUser = response.getCurrentUser();
        SessionManager.getInstance().setUser(response.getCurrentUser(), new FinishCallback<OldUser>() {
            @Override
            public void onFinished(OldUser user) {
                if (isActivityGone()) {
                    return;
                }
                //this user is temporarily deleted ,wait for recovery
                final long deleteAt = response.getGetCurrentUserResponse().getDeleteAt();
                // A positive deleteAt means the account is pending deletion: token and uid are
                // saved, the resume-account screen opens with that time, and SessionManager.login
                // is not called on this path.
                if (deleteAt > 0) {
                    SessionManager.getInstance().saveSession(user.getToken(), user.getUid());
                    Navigator.openResumeAccount(activity, deleteAt);
                    activity.finish();
                } else if (response.isComplete() || !loginType
                        .equals(LoginType.facebook.toValue())) {

                    // The view is told the login completed even when login reports an error.
                    // Either way the screen leaves the login flow once the session call returns.
                    SessionManager.getInstance().login(user, false,
                            new FinishCallback.DebugFinishCallback<Boolean>() {

                                @Override
                                public void onFinished(Boolean result) {
                                    super.onFinished(result);
                                    if (isActivityGone()) {
                                        return;
                                    }

                                    view.onLoginComplete();
                                }

                                @Override
                                public void onError(String msg) {
                                    super.onError(msg);
                                    if (isActivityGone()) {
                                        return;
                                    }
                                    view.onLoginComplete();
                                }
                            });
                    // Tracked right after session login is started, without waiting for its
                    // callback.
                    LoginAnalyticsTracker.getInstance()
                            .trackSignUpLogin(activity, currentUser, loginType);
                } else {
                    // Incomplete facebook login: the register screen gets the stored user's token,
                    // the login type and the user itself, plus the missing fields as JSON when the
                    // server listed any.
                    Intent intent = new Intent(activity, RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ACCESS_TOKEN", user.getToken());
                    bundle.putString("LOGIN_TYPE", loginType);
                    intent.putExtras(bundle);
                    intent.putExtra("oldUser", user);
                    final List<String> incompleteInfo = response.getIncompleteInfo();
                    if (incompleteInfo != null && !incompleteInfo.isEmpty()) {
                        intent.putExtra("incomplete_info", GsonUtils.toJson(incompleteInfo));
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            // Storage of the user failed, so no session login is attempted.
            @Override
            public void onError(String msg) {
                if (isActivityGone()) {
                    return;
                }
                view.showLoginError();
            }
        });
    }


    /**
     * Shared completion for the two migration calls, and it logs out the current session before
     * storing the returned user. With bindAccount true (registerWithMigrate) the register screen
     * opens with the guest login type. With bindAccount false (loginWithMigrate) session login
     * runs, and the view gets onLoginResult on both success and error.
     */
    private void onLoginSuccess(LoginResponse response, boolean bindAccount) {

        SessionManager.getInstance().logout();
        SessionManager.getInstance().setUser(response.getCurrentUser(), new FinishCallback<OldUser>() {
            @Override
            public void onFinished(OldUser user) {
                if (isActivityGone()) {
                    return;
                }
                if (bindAccount) {
                    Intent intent = new Intent(activity, RegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ACCESS_TOKEN", user.getToken());
                    bundle.putString("LOGIN_TYPE", LoginType.guest.toValue());
                    intent.putExtras(bundle);
                    intent.putExtra("oldUser", user);
                    final List<String> incompleteInfo = response.getIncompleteInfo();
                    if (incompleteInfo != null && !incompleteInfo.isEmpty()) {
                        intent.putExtra("incomplete_info", GsonUtils.toJson(incompleteInfo));
                    }
                    activity.startActivity(intent);
                    activity.finish();
                } else {

                    SessionManager.getInstance().login(user, false,
                            new FinishCallback.DebugFinishCallback<Boolean>() {


                                @Override
                                public void onFinished(Boolean result) {
                                    super.onFinished(result);
                                    if (isActivityGone()) {
                                        return;
                                    }
                                    view.onLoginResult(bindAccount);
                                }

                                @Override
                                public void onError(String msg) {
                                    super.onError(msg);
                                    if (isActivityGone()) {
                                        return;
                                    }
                                    view.onLoginResult(bindAccount);
                                }
                            });
                }
            }

            @Override
            public void onError(String msg) {
                if (isActivityGone()) {
                    return;
                }
                view.showLoginError();
            }
        });
    }

    /**
     * Joins the raw resource's lines without separators. Any read error is printed and leaves the
     * result as the empty string it started with.
     */
    private String readLoginConfigText() {
        String text = "";
        try {
            Resources resources = CCApplication.getInstance().getResources();
            InputStream inputStream = resources.openRawResource(R.raw.login_config);

            // try-with-resources closes the reader, and with it the resource stream, even when
            // reading throws.
            try (BufferedReader r = new BufferedReader(new InputStreamReader(inputStream))) {
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line);
                }
                text = total.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (BooleanConstants.FALSE_VALUE) {
            logger.debug("readConfig: text = {}", text);
        }
        return text;
    }


    /**
     * Asks the server for the login methods, sending the locale, SIM country and the temporary id
     * kept from the previous answer. A two-second timeout races the network callbacks: a reply at
     * 1 s removes the timeout before it fires, while a reply at 2.5 s finds timedOut true and is
     * dropped because the bundled list was already shown at 2 s.
     */
    private void requestLoginConfig() {
        // Reset so that a repeated call is not blocked by an earlier timeout.
        timedOut = false;

        // A timeout left from an earlier call is cancelled before the new one is posted below.
        if (timeoutRunnable != null) {
            MainThread.getHandler().removeCallbacks(timeoutRunnable);
        } else {
            timeoutRunnable = () -> LoginPresenter.this.onConfigTimeout();
        }

        LoginConfigRequest request = new LoginConfigRequest();
        request.setLocaleCode(DeviceUtils.getCountryCode());
        request.setSimCode(DeviceUtils.getSimCountry());
        request.setTmpId(PrefsManager.getInstance().getString("LOGIN_TYPE_TMP_ID"));
        ApiClient2.getApiService().getLoginConfig(request)
                .enqueue(new Callback<HttpResponse<LoginConfigResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<LoginConfigResponse>> call,
                            Response<HttpResponse<LoginConfigResponse>> response) {
                        if (timeoutRunnable != null) {
                            MainThread.getHandler().removeCallbacks(timeoutRunnable);
                        }

                        if (timedOut) {
                            return;
                        }

                        if (ResponseUtils.isSuccessful(response)) {
                            LoginConfigResponse data = response.body().getData();
                            // Stored so the next config request sends it back as its tmp id.
                            PrefsManager.getInstance().putString("LOGIN_TYPE_TMP_ID", data.getTmpId());
                            onLoginConfigLoaded(data.getMethods());
                        } else {
                            // An unsuccessful answer uses the bundled config at once rather than
                            // waiting for the timeout.
                            loadLocalConfig();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<LoginConfigResponse>> call,
                            Throwable t) {
                        if (timeoutRunnable != null) {
                            MainThread.getHandler().removeCallbacks(timeoutRunnable);
                        }
                        if (timedOut) {
                            return;
                        }

                        loadLocalConfig();
                    }
                });
        // fall back to the bundled config if the server does not answer in time
        MainThread.postDelayed(timeoutRunnable, 2000);
    }

    /**
     * Register screen for a new registration. It carries the provider access token and login type,
     * plus the server-suggested first name and icon when present, and this screen finishes.
     */
    private void switchToRegister(@NonNull LoginResponse response, String accessToken,
            String loginType) {
        logger.debug("switchAcitivtyWithBundle : loginType = {}", loginType);
        LoginType.fromValue(loginType);
        Intent intent = new Intent(activity, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ACCESS_TOKEN", accessToken);
        bundle.putString("LOGIN_TYPE", loginType);
        if (response.getmFirstName() != null) {
            bundle.putString("GOOGLE_DEFAULT_FIRST_NAME", response.getmFirstName());
        }
        if (response.getIcon() != null) {
            bundle.putString("DEFAULT_USER_ICON", response.getIcon());
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Guest sign-up or login keyed by device id. A stored deep-link source is sent when present,
     * and requestGuestLogin clears it only after a successful answer.
     */
    public void loginAsGuest() {
        FacebookLoginV2Request request = new FacebookLoginV2Request();
        request.setDeviceId(DeviceUtils.getDeviceId());
        request.setLanguage(DeviceUtils.getSystemLanguage());
        request.setPhoneModelName(DeviceUtils.getDeviceModel());
        request.setAppVersion("2.41.0");
        request.setBddid(AnalyticsManager.getInstance().getDid());
        final String source = PrefsManager.getInstance().getString("DEEP_LINK_SOURCE");
        if (!TextUtils.isEmpty(source)) {
            request.setDeepLinkSource(source);
        }
        request.setTimezone(TimeUtils.getUtcOffsetHours());
        requestGuestLogin(request);
    }

    /**
     * Forwards every result to both the selected flow and the Google helper, skipping whichever
     * was not created.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        logger.debug("onActivityResult : requestCode = {} , resultCode = {},", responseCode,
                requestCode);
        if (loginMethod !=null) {
            loginMethod.onActivityResult(requestCode, responseCode, intent);
        }
        if (googleLogin!=null){
            googleLogin.onActivityResult(requestCode, responseCode, intent);
        }

    }

    /**
     * Receives the verify token from the flow chosen in onLoginConfigLoaded. In guest mode the
     * token goes to checkMigration; otherwise it is sent to accountKitLogin.
     */
    private LoginFlow.LoginCallback accountKitCallback = new LoginFlow.LoginCallback() {

        @Override
        public void onLoggedIn(String verifyToken, LoginType loginType) {
            if (guest) {
                checkMigration(verifyToken, loginType);
                return;
            }

            AccountKitLoginRequest request = new AccountKitLoginRequest();
            request.setAccessToken(verifyToken);
            request.setLanguage(DeviceUtils.getSystemLanguage());
            request.setDeviceId(DeviceUtils.getDeviceId());
            request.setPhoneModelName(DeviceUtils.getDeviceModel());
            request.setAppVersion("2.41.0");
            request.setTimezone(TimeUtils.getUtcOffsetHours());
            // requestAccountKitLogin reads this value back as the login type it hands to
            // handleLoginResponse.
            request.setTokenType(loginType.toValue());
            request.setBddid(AnalyticsManager.getInstance().getDid());
            requestAccountKitLogin(request);
        }

        @Override
        public void onCancel() {
            if (isActivityGone()) {
                return;
            }
            view.showLoginCancelled();
        }
    };
    /**
     * Same split as accountKitCallback for Google tokens, but non-guest tokens go to googleLogin
     * without a token type, because requestGoogleLogin supplies the Google type itself. Results
     * are logged to both analytics sinks before the activity check, so they are recorded even
     * after the screen is gone.
     */
    private GoogleSignInHelper.LoginCallback googleCallback = new GoogleSignInHelper.LoginCallback() {
        @Override
        public void onError() {
            AnalyticsTracker.getInstance().logEventWithTwoParams("LOGIN_GOOGLE", "result", "failed",
                    "guest", String.valueOf(guest));
            AnalyticsEventLogger.getInstance().trackEventWithTwoParams("LOGIN_GOOGLE", "result",
                    "failed", "guest", String.valueOf(guest));
            if (isActivityGone()) {
                return;
            }
            view.showLoginFailed();
        }

        @Override
        public void onSuccess(String verifyToken) {
            AnalyticsTracker.getInstance().logEventWithTwoParams("LOGIN_GOOGLE", "result",
                    "success", "guest", String.valueOf(guest));
            AnalyticsEventLogger.getInstance().trackEventWithTwoParams("LOGIN_GOOGLE", "result",
                    "success", "guest", String.valueOf(guest));
            if (guest) {
                checkMigration(verifyToken, LoginType.Google);
                return;
            }
            AccountKitLoginRequest request = new AccountKitLoginRequest();
            request.setAccessToken(verifyToken);
            request.setLanguage(DeviceUtils.getSystemLanguage());
            request.setDeviceId(DeviceUtils.getDeviceId());
            request.setPhoneModelName(DeviceUtils.getDeviceModel());
            request.setAppVersion("2.41.0");
            request.setTimezone(TimeUtils.getUtcOffsetHours());
            request.setBddid(AnalyticsManager.getInstance().getDid());
            requestGoogleLogin(request);
        }
    };

    /**
     * Requires onLoginConfigLoaded to have chosen a flow, which happens only when the method list
     * holds "fbs" or "sms".
     */
    public void startLoginFlow() {
        loginMethod.startLogin(activity, guest);
    }

    /**
     * A normal login drops any existing session first. Guest mode keeps it, because the migration
     * calls load the current user's token.
     */
    @Override
    public void onCreate() {
        if (!guest) {
            SessionManager.getInstance().logout();
        }
        requestLoginConfig();
    }

    /**
     * Nulling view and activity is what makes isActivityGone true for requests still in flight.
     */
    @Override
    public void onDestroy() {
        view = null;
        activity = null;
        accountKitCallback = null;
    }

    /**
     * EventBus.register throws when the subscriber is already registered, hence the check; onStop
     * mirrors it before unregistering.
     */
    @Override
    public void onStart() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LoginAnalyticsTracker.getInstance().resetState();
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LoginAnalyticsTracker.getInstance().releaseState();
    }

    /**
     * Delivered on the main thread; reports the login-page statistics when the device id event
     * arrives, unless the screen is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShumeiDeviceIdUpdate(ShumeiDeviceIdEvent event) {
        if (isActivityGone()) {
            return;
        }
        StatisticUtils.create("LOGIN_PAGE")
                .reportAll();
    }

    /**
     * Guest-mode path. MigrationCheckTask loads the current guest user and sends the check with
     * its token. MigrationCheckCallback then calls back into trackLoginVerify and
     * bindAccountAndRegister, or into the view's conflict display.
     */
    private void checkMigration(final String loginToken, final LoginType loginType) {
        final MigrationCheckTask callback = new MigrationCheckTask(this, loginToken, loginType);
        SessionManager.getInstance().loadCurrentUser(callback);
    }

    /**
     * Called when the migration check reported no conflict. The guest account's token, the login
     * type and the server's register token go to registerWithMigrate, and success continues in
     * onLoginSuccess with bindAccount true, which opens the register screen.
     */
    final void bindAccountAndRegister(final MigrationCheckResponse response,
            final LoginType loginType) {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                BindAccountRequest request = new BindAccountRequest();
                request.setToken(user.getToken());
                request.setType(loginType.toType());
                request.setRegisterToken(response.getRegisterToken());

                ApiClient2.getApiService().registerWithMigrate(request)
                        .enqueue(new Callback<HttpResponse<LoginResponse>>() {
                            @Override
                            public void onFailure(Call<HttpResponse<LoginResponse>> call,
                                    Throwable t) {
                                logger.warn("onFacebookLoginRequest failed:{}", t.toString());
                                if (isActivityGone()) {
                                    return;
                                }
                                view.showNetworkError();
                            }

                            @Override
                            public void onResponse(Call<HttpResponse<LoginResponse>> call,
                                    Response<HttpResponse<LoginResponse>> response) {
                                logger.debug("onFacebookLoginV2Request successed {}", response);
                                // Maps the login type to the analytics method name; a type outside
                                // these four leaves it empty.
                                String type = "";
                                switch (loginType) {
                                    case facebook:
                                        type = "fb";
                                        break;
                                    case inHouse:
                                        type = "phone";
                                        break;
                                    case guest:
                                        type = "guest";
                                        break;
                                    case Google:
                                        type = "google";
                                        break;
                                }
                                // Logged as a new sign-up on every answer, successful or not, and
                                // before the activity check. The source is "deeplink_pop" only
                                // when DeepLinkManager holds a source.
                                EventTracker.logEventWithThreeParams("SIGNUP_LOGIN", "result", "new", "method", type, "source",
                                        !TextUtils.isEmpty(DeepLinkManager.instance.getSource()) ? "deeplink_pop" : "");
                                if (isActivityGone()) {
                                    return;
                                }
                                if (ResponseUtils.isSuccessful(response)) {
                                    HttpResponse<LoginResponse> loginResponse = response.body();
                                    onLoginSuccess(loginResponse.getData(), true);
                                    // Removed only after a successful answer, so a failed attempt
                                    // keeps the deep-link source for a retry.
                                    PrefsManager.getInstance().remove("DEEP_LINK_SOURCE");
                                } else {
                                    view.showNetworkError();
                                }
                            }
                        });
            }
        });

    }

    /**
     * Non-guest login with a flow token. The completeness flag is set to the inverse of new
     * registration, so an existing account always counts as complete in loginExistingUser. An
     * unauthorized answer shows the blocked notice and then the generic failure as well.
     */
    private void requestAccountKitLogin(AccountKitLoginRequest request) {
        ApiClient2.getApiService().accountKitLogin(request)
                .enqueue(new Callback<HttpResponse<LoginResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<LoginResponse>> call, Throwable t) {
                        logger.warn("onAccountkitLoginRequest failed", t);
                        if (isActivityGone()) {
                            return;
                        }
                        view.showLoginFailed();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<LoginResponse>> call,
                            Response<HttpResponse<LoginResponse>> response) {
                        logger.debug("onAccountkigLoginRequest successed");
                        if (isActivityGone()) {
                            return;
                        }
                        if (ResponseUtils.isSuccessful(response)) {
                            LoginResponse data = response.body().getData();
                            data.setComplete(!data.isNewRegistration());
                            handleLoginResponse(data, request.getAccessToken(),
                                    request.getTokenType());
                        } else {
                            if (ResponseUtils.isUnauthorized(response)) {
                                view.showAccountBlocked();
                            }
                            view.showLoginFailed();
                        }
                    }
                });

    }


    /**
     * Handled like requestAccountKitLogin, but with the Google type fixed. It also logs a
     * LOGIN_GOOGLE_VERIFY event tagged old, new or new_incomplete from the registration and
     * completeness flags.
     */
    private void requestGoogleLogin(AccountKitLoginRequest request) {
        ApiClient2.getApiService().googleLogin(request)
                .enqueue(new Callback<HttpResponse<LoginResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<LoginResponse>> call, Throwable t) {
                        logger.warn("onAccountkitLoginRequest failed", t);
                        if (isActivityGone()) {
                            return;
                        }
                        view.showLoginFailed();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<LoginResponse>> call,
                            Response<HttpResponse<LoginResponse>> response) {
                        logger.debug("onGoogleLoginRequest successed");
                        if (isActivityGone()) {
                            return;
                        }
                        if (ResponseUtils.isSuccessful(response)) {
                            LoginResponse data = response.body().getData();
                            data.setComplete(!data.isNewRegistration());
                            handleLoginResponse(data, request.getAccessToken(), LoginType.Google.toValue());
                            // These events fire after handleLoginResponse has already started
                            // navigation and may have finished the activity.
                            if (data.isNewRegistration()) {
                                if (data.isComplete()) {
                                    AnalyticsEventLogger.getInstance()
                                            .trackEventWithTwoParams("LOGIN_GOOGLE_VERIFY", "result",
                                                    "new", "guest", String.valueOf(guest));
                                } else {
                                    AnalyticsEventLogger.getInstance()
                                            .trackEventWithTwoParams("LOGIN_GOOGLE_VERIFY", "result",
                                                    "new_incomplete", "guest",
                                                    String.valueOf(guest));
                                }
                            } else {
                                AnalyticsEventLogger.getInstance().trackEventWithTwoParams(
                                        "LOGIN_GOOGLE_VERIFY", "result", "old",
                                        "guest", String.valueOf(guest));

                            }
                        } else {
                            if (ResponseUtils.isUnauthorized(response)) {
                                view.showAccountBlocked();
                            }
                            view.showLoginFailed();
                        }
                    }
                });

    }

    /**
     * Sends the request built by loginAsGuest; a successful answer goes to
     * handleGuestLoginResponse. A transport failure and a non-success answer both show the network
     * error, with the blocked notice shown first for an unauthorized answer.
     */
    private void requestGuestLogin(FacebookLoginV2Request request) {
        ApiClient2.getApiService().guestLogin(request)
                .enqueue(new Callback<HttpResponse<LoginResponse>>() {
                    @Override
                    public void onFailure(Call<HttpResponse<LoginResponse>> call, Throwable t) {
                        logger.warn("onFacebookLoginRequest failed:{}", t.toString());
                        if (isActivityGone()) {
                            return;
                        }
                        view.showNetworkError();
                    }

                    @Override
                    public void onResponse(Call<HttpResponse<LoginResponse>> call,
                            Response<HttpResponse<LoginResponse>> response) {
                        logger.debug("onFacebookLoginV2Request successed {}", response);
                        if (isActivityGone()) {
                            return;
                        }
                        if (ResponseUtils.isSuccessful(response)) {
                            HttpResponse<LoginResponse> loginResponse = response.body();
                            handleGuestLoginResponse(loginResponse.getData());
                            PrefsManager.getInstance().remove("DEEP_LINK_SOURCE");
                        } else {
                            if (ResponseUtils.isUnauthorized(response)) {
                                view.showAccountBlocked();
                            }
                            view.showNetworkError();
                        }
                    }
                });
    }

    /**
     * Requires googleLogin, which exists only when the loaded config listed "google".
     */
    public void startGoogleLogin() {
        googleLogin.startSignIn(activity);
    }

    /**
     * Logs the guest session into an existing account through loginWithMigrate. The target user id
     * is the stored uid when useCurrentUser is true, and otherwise the login user id from the
     * migration check. Success continues in onLoginSuccess with bindAccount false.
     */
    public void loginWithMigration(LoginType loginType, MigrationCheckResponse response,boolean useCurrentUser) {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                BindAccountRequest request = new BindAccountRequest();
                request.setToken(user.getToken());
                request.setType(loginType.toType());
                Long uid = useCurrentUser ? SessionManager.getInstance().getStoredUid() : response.getLoginUserId();
                request.setUserId(uid);
                request.setRegisterToken(response.getRegisterToken());

                ApiClient2.getApiService().loginWithMigrate(request)
                        .enqueue(new Callback<HttpResponse<LoginResponse>>() {
                            @Override
                            public void onFailure(Call<HttpResponse<LoginResponse>> call,
                                    Throwable t) {
                                logger.warn("onFacebookLoginRequest failed:{}", t.toString());
                                if (isActivityGone()) {
                                    return;
                                }
                                view.showNetworkError();
                            }

                            @Override
                            public void onResponse(Call<HttpResponse<LoginResponse>> call,
                                    Response<HttpResponse<LoginResponse>> response) {
                                logger.debug("onFacebookLoginV2Request successed {}", response);
                                String type = "";
                                switch (loginType) {
                                    case facebook:
                                        type = "fb";
                                        break;
                                    case inHouse:
                                        type = "phone";
                                        break;
                                    case guest:
                                        type = "guest";
                                        break;
                                    case Google:
                                        type = "google";
                                        break;
                                }
                                // Tagged old, unlike the new tag in bindAccountAndRegister, and
                                // logged before any success or activity check.
                                EventTracker.logEventWithThreeParams("SIGNUP_LOGIN", "result", "old", "method", type, "source",
                                        !TextUtils.isEmpty(DeepLinkManager.instance.getSource()) ? "deeplink_pop" : "");
                                if (isActivityGone()) {
                                    return;
                                }
                                if (ResponseUtils.isSuccessful(response)) {
                                    HttpResponse<LoginResponse> loginResponse = response.body();
                                    onLoginSuccess(loginResponse.getData(), false);
                                    PrefsManager.getInstance().remove("DEEP_LINK_SOURCE");
                                } else {
                                    view.showNetworkError();
                                }
                            }
                        });
            }
        });


    }
}
