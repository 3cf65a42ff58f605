/*
 * Drives the sign-up screen. It collects a first name, an age-derived birthday, a gender and an
 * optional icon from the view. On success it sends them to the server, then stores and logs in the
 * user the server returns. submitRegistration checks the three required fields and picks the route
 * by login type: Facebook and guest go through completeInformation, and other types go through
 * registerNewUser. Every network and session callback first checks isDestroyed, so replies that
 * arrive after onDestroy never reach a view. Successful sign-ups send age-band and gender
 * analytics events, and both success paths remove the stored deep link source.
 */
package app.register;

import android.app.Activity;
import android.text.TextUtils;

import app.callback.FinishCallback;

import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.CheckFirstNameRequest;
import com.renmeto.videochat.app.data.request.CompleteInformationRequest;
import com.renmeto.videochat.app.data.request.UploadRegisterInfoRequest;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.InvalidParamResponse;
import com.renmeto.videochat.app.data.response.LoginResponse;
import com.renmeto.videochat.app.data.response.SetMyInformationResponse;

import app.util.ApiClient2;
import app.util.AnalyticsTracker2;
import app.util.AnalyticsManager;
import app.util.DeviceUtils;
import app.util.Navigator;
import app.util.PrefsManager;
import app.util.ResponseUtils;
import app.util.TimeUtils;

import app.config.LoginAnalyticsTracker;
import app.config.SessionManager;

import app.login.LoginType;

import app.main.mvp.AppLifecycle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter implements AppLifecycle {
    private static final Logger logger = LoggerFactory.getLogger(RegisterPresenter.class);

    /**
     * onDestroy clears view and activity, and isDestroyed tests them before any callback touches
     * the screen.
     */
    private RegisterView view;
    private Activity activity;
    /**
     * Token handed in by the login step; it is sent in both the profile-completion request and the
     * registration request.
     */
    private String token;
    /**
     * Filled by the setters and by checkFirstName. submitRegistration requires firstName, gender
     * and birthday to be non-empty, while icon is optional and is only sent when non-empty.
     */
    private String firstName, gender, birthday, icon;
    /**
     * Boxed so that null means the setter was never called; in that case the returned user's
     * new-registration flag is left unchanged.
     */
    private Boolean newRegistration;
    private LoginType loginType;

    /**
     * The login type arrives as its string value and is converted once here, and every later route
     * choice reads the converted enum.
     */
    public RegisterPresenter(Activity activity, RegisterView view, String token, String loginType){
        this.activity = activity;
        this.view = view;
        this.token = token;
        this.loginType = LoginType.fromValue(loginType);
    }

    /**
     * Validation runs first, and an incomplete form reports failure at once without sending a
     * request. Example: with a name and gender set but setAge never called, birthday is empty, so
     * onSignUpFailed fires.
     */
    public void submitRegistration() {
        if(!isInfoComplete()) {
            view.onSignUpFailed();
            return;
        }

        // Facebook and guest go to the profile-completion call. Every other type goes to
        // registerNewUser, which branches again on the type.
        if(loginType == LoginType.facebook || loginType == LoginType.guest){
            completeInformation();
        } else {
            registerNewUser();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        // Paired with releaseState in onStop, so the tracker is reset on each start and released
        // on each stop of this screen.
        LoginAnalyticsTracker.getInstance().resetState();
    }

    @Override
    public void onStop() {
        LoginAnalyticsTracker.getInstance().releaseState();
    }

    @Override
    public void onDestroy() {
        // Clearing both makes isDestroyed true, so any request still in flight returns early
        // instead of touching the view.
        activity = null;
        view = null;
    }

    // check if the first name available through api
    public void checkFirstName(final String firstName) {

        // The name is stored only when the server accepts it. A taken name or a network failure
        // both report onFirstNameTaken and leave any earlier stored name unchanged.
        CheckFirstNameRequest checkFirstNameRequest = new CheckFirstNameRequest();
        checkFirstNameRequest.setName(firstName);

        ApiClient2.getApiService().checkFirstName(checkFirstNameRequest)
                .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<BaseResponse>> call,
                                           Response<HttpResponse<BaseResponse>> response) {
                        if (isDestroyed()) return;
                        if(ResponseUtils.isSuccess(response)){
                            // Stores the name captured by this call, so when checks overlap, the
                            // last accepted reply to arrive decides the stored name.
                            RegisterPresenter.this.firstName = firstName;
                            view.onFirstNameAvailable();
                        } else {
                            view.onFirstNameTaken();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                        if (isDestroyed()) return;
                        view.onFirstNameTaken();
                    }
                });
    }

    /**
     * A null or empty string fails its field. The icon is not checked.
     */
    private boolean isInfoComplete(){
        return !TextUtils.isEmpty(firstName)
                && !TextUtils.isEmpty(birthday)
                && !TextUtils.isEmpty(gender);

    }

    /**
     * Stores the name with no server check, unlike checkFirstName.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setAge(int age){
        // TimeUtils turns the age into a birthday string, and only that string is kept, not the
        // age.
        this.birthday = TimeUtils.buildBirthDate(age);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNewRegistration(boolean newRegistration) {
        this.newRegistration = newRegistration;
    }

    /**
     * Completes the profile for a Facebook or guest account. On success the user is saved and then
     * logged in, and the view hears of success only after login finishes.
     */
    private void completeInformation() {
        CompleteInformationRequest completeInformationRequest = new CompleteInformationRequest();
        completeInformationRequest.setToken(token);
        completeInformationRequest.setFirstName(firstName);
        completeInformationRequest.setBirthday(birthday);
        completeInformationRequest.setGender(gender);
        // An empty icon is left off the request rather than sent blank; device language and UTC
        // offset in hours are always added.
        if(!TextUtils.isEmpty(icon)) {
            completeInformationRequest.setIcon(icon);
        }

        completeInformationRequest.setLanguage(DeviceUtils.getSystemLanguage());
        completeInformationRequest.setTimezone(TimeUtils.getUtcOffsetHours());

        ApiClient2.getApiService().completeInformation(completeInformationRequest)
                .enqueue(new Callback<HttpResponse<SetMyInformationResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<SetMyInformationResponse>> call,
                                           Response<HttpResponse<SetMyInformationResponse>> response) {
                        if (isDestroyed()) return;

                        // Success needs both a successful reply and a data payload; anything else
                        // goes to the failure branch below.
                        if(ResponseUtils.isSuccessWithData(response)) {
                            final SetMyInformationResponse result = response.body().getData();
                            final OldUser newUser =result.getUser().toOldUser();

                            // registerNewUser reads this key. Removing it after success means a
                            // later registration on this device does not send it again.
                            PrefsManager.getInstance().remove("DEEP_LINK_SOURCE");

                            // age statistics
                            int gotAge = result.getUser().getAge();
                            // Age bands, for example: 25 fails the first two tests and tracks
                            // SU_23_29, 19 tracks SU_19_22, and 40 or more tracks SU_40.
                            if (gotAge > 13 && gotAge < 19) {
                                AnalyticsTracker2.getInstance().trackEvent("SU_13_18");
                            } else if (gotAge >= 19 && gotAge < 23) {
                                AnalyticsTracker2.getInstance().trackEvent("SU_19_22");
                            } else if (gotAge >= 23 && gotAge < 30) {
                                AnalyticsTracker2.getInstance().trackEvent("SU_23_29");
                            } else if (gotAge >= 30 && gotAge < 40) {
                                AnalyticsTracker2.getInstance().trackEvent("SU_30_39");
                            } else if (gotAge >= 40) {
                                AnalyticsTracker2.getInstance().trackEvent("SU_40");
                            }

                            if (newRegistration != null) {
                                newUser.setIsNewRegistration(newRegistration);
                            }
                            // The user is saved before login is tried. If saving fails,
                            // onSignUpFailed is reported and login never runs.
                            SessionManager.getInstance().setUser(newUser, new FinishCallback<OldUser>() {
                                @Override
                                public void onFinished(final OldUser user) {
                                    if (isDestroyed()) return;

                                    // Guest sign-ups skip this tracking and also the gender events
                                    // below.
                                    if (loginType != LoginType.guest) {
                                        LoginAnalyticsTracker.getInstance().trackSignUpLogin(activity, newUser, loginType.toValue());
                                    }
                                    // login starts only after setUser has finished, so it gets
                                    // the stored user.
                                    SessionManager.getInstance().login(user, false, new FinishCallback<Boolean>() {
                                        @Override
                                        public void onFinished(Boolean result) {
                                            if (isDestroyed()) return;
                                            view.onSignUpSuccess();
                                        }

                                        @Override
                                        public void onError(String reason) {
                                            // Logged before the destroyed check, so the failure is
                                            // recorded even when the screen is already gone.
                                            logger.error("onRegisterFailed login : reason = {}", reason);
                                            if (isDestroyed()) return;
                                            view.onSignUpFailed();
                                        }
                                    });

                                    // Runs right after login is started, without waiting for its
                                    // result.
                                    if (loginType != LoginType.guest) {
                                        // Any gender other than "M" or "F" adds no event.
                                        switch (newUser.getGender()) {
                                            case "M":
                                                AnalyticsTracker2.getInstance().trackEvent("SIGN_UP_M");
                                                break;
                                            case "F":
                                                AnalyticsTracker2.getInstance().trackEvent("SIGN_UP_F");
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onError(String reason) {
                                    if (isDestroyed()) return;
                                    view.onSignUpFailed();
                                }
                            });
                        } else {
                            // Failure is reported first. onInvalidFirstName follows when the reply
                            // data lists invalid first-name reasons, so one reply can trigger both
                            // view calls.
                            if (isDestroyed()) return;
                            view.onSignUpFailed();
                            if (ResponseUtils.hasData(response)) {
                                InvalidParamResponse invalidParamResponse = response.body().getData().getInvalidParamResponse();
                                if (invalidParamResponse == null) {
                                    return;
                                }
                                if (invalidParamResponse.getInvalidFirstNameReasons() != null) {
                                    view.onInvalidFirstName();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<SetMyInformationResponse>> call, Throwable t) {
                        if (isDestroyed()) return;
                        view.onSignUpFailed();
                    }
                });
    }

    /**
     * Builds the registration request from the profile fields plus device model, device id, app
     * version, the pending deep link source and the analytics device id. It then sends the request
     * to the endpoint that matches the login type. Google has its own endpoint, while Firebase and
     * in-house share one and carry their type in the request. Any other type sends nothing, so the
     * view gets no result.
     */
    private void registerNewUser() {

        UploadRegisterInfoRequest uploadRegisterInfoRequest = new UploadRegisterInfoRequest();
        uploadRegisterInfoRequest.setToken(token);
        uploadRegisterInfoRequest.setFirstName(firstName);
        uploadRegisterInfoRequest.setBirthday(birthday);
        uploadRegisterInfoRequest.setGender(gender);
        if(!TextUtils.isEmpty(icon)) {
            uploadRegisterInfoRequest.setIcon(icon);
        }

        uploadRegisterInfoRequest.setLanguage(DeviceUtils.getSystemLanguage());
        uploadRegisterInfoRequest.setPhoneName(DeviceUtils.getDeviceModel());
        uploadRegisterInfoRequest.setDeviceId(DeviceUtils.getDeviceId());
        uploadRegisterInfoRequest.setAppVersion("2.41.0");
        // The deep link source is added only when present, and the success branch below removes
        // it.
        String deepLinkSource = PrefsManager.getInstance().getString("DEEP_LINK_SOURCE");

        if (!TextUtils.isEmpty(deepLinkSource)) {
            uploadRegisterInfoRequest.setDeepLinkSource(deepLinkSource);
        }

        uploadRegisterInfoRequest.setTimezone(TimeUtils.getUtcOffsetHours());
        uploadRegisterInfoRequest.setBddid(AnalyticsManager.getInstance().getDid());

        // One callback serves both endpoints, since each replies with a LoginResponse; the age
        // bands below match those in completeInformation.
        Callback<HttpResponse<LoginResponse>> loginCallback = new Callback<HttpResponse<LoginResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<LoginResponse>> call,
                                   Response<HttpResponse<LoginResponse>> response) {
                if (isDestroyed()) return;

                // Same success test as completeInformation: the reply must succeed and carry data.
                if(ResponseUtils.isSuccessWithData(response)) {
                    LoginResponse loginResponse = response.body().getData();
                    final OldUser newUser = loginResponse.getCurrentUser();

                    PrefsManager.getInstance().remove("DEEP_LINK_SOURCE");

                    // calculate age statistics
                    int gotAge = loginResponse.getGetCurrentUserResponse().getAge();
                    if (gotAge > 13 && gotAge < 19) {
                        AnalyticsTracker2.getInstance().trackEvent("SU_13_18");
                    } else if (gotAge >= 19 && gotAge < 23) {
                        AnalyticsTracker2.getInstance().trackEvent("SU_19_22");
                    } else if (gotAge >= 23 && gotAge < 30) {
                        AnalyticsTracker2.getInstance().trackEvent("SU_23_29");
                    } else if (gotAge >= 30 && gotAge < 40) {
                        AnalyticsTracker2.getInstance().trackEvent("SU_30_39");
                    } else if (gotAge >= 40) {
                        AnalyticsTracker2.getInstance().trackEvent("SU_40");
                    }

                    // Saves the user together with the app information from the same reply before
                    // login runs.
                    SessionManager.getInstance()
                            .setUserWithRegions(newUser, loginResponse.getAppInformations(),
                                    new FinishCallback<OldUser>() {
                                        @Override
                                        public void onFinished(final OldUser user) {
                                            // Unlike completeInformation, this path has no guest
                                            // exclusion: every type that reaches here is tracked
                                            // and also gets gender events.
                                            LoginAnalyticsTracker.getInstance().trackSignUpLogin(activity, newUser, loginType.toValue());

                                            // Login uses the user object returned by the save
                                            // callback, not the one taken from the reply.
                                            SessionManager.getInstance().login(user, false, new FinishCallback<Boolean>() {
                                                @Override
                                                public void onFinished(Boolean result) {

                                                    if (isDestroyed()) return;
                                                    view.onSignUpSuccess();
                                                }

                                                @Override
                                                public void onError(String reason) {
                                                    logger.error("onRegisterFailed login : reason = {}", reason);
                                                    if (isDestroyed()) return;
                                                    view.onSignUpFailed();
                                                }
                                            });

                                            // Gender events run right after login is started,
                                            // without waiting for its result.
                                            switch (newUser.getGender()) {
                                                case "M":
                                                    AnalyticsTracker2.getInstance().trackEvent("SIGN_UP_M");
                                                    break;
                                                case "F":
                                                    AnalyticsTracker2.getInstance().trackEvent("SIGN_UP_F");
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onError(String reason) {
                                            if (isDestroyed()) return;

                                            view.onSignUpFailed();
                                        }

                                    });
                } else {
                    if (isDestroyed()) return;
                    view.onSignUpFailed();
                    if (ResponseUtils.hasData(response)) {
                        InvalidParamResponse invalidParamResponse = response.body().getData().getInvalidParamResponse();
                        if (invalidParamResponse == null) {
                            return;
                        }
                        if (invalidParamResponse.getInvalidFirstNameReasons() != null) {
                            view.onInvalidFirstName();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<LoginResponse>> call, Throwable t) {
                if (isDestroyed()) return;
                view.onSignUpFailed();
            }
        };

        switch(loginType) {
            case Google:
                ApiClient2.getApiService().registerWithGoogle(uploadRegisterInfoRequest).enqueue(loginCallback);
                break;
            case fireBase:
            case inHouse:
                // Firebase and in-house share the upload endpoint, so the type's string value is
                // put in the request to tell them apart.
                uploadRegisterInfoRequest.setTokenType(loginType.toValue());
                ApiClient2.getApiService().registerWithUploadInfo(uploadRegisterInfoRequest).enqueue(loginCallback);
                break;
            default:
                break;
        }
    }


    /**
     * The screen counts as gone when Navigator reports the activity invalid or when onDestroy has
     * nulled the view.
     */
    private boolean isDestroyed() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }
}
