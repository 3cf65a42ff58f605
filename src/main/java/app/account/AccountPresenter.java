/*
 * Drives the account screen: on start it loads the current user and shows it, and it offers two
 * network actions, scheduling account deletion with a reason and sending a resume request. Both
 * requests carry the stored session token and run asynchronously through Retrofit's enqueue. Each
 * callback checks isViewAttached before it touches the view. A non-success response is routed into
 * the same onFailure path as a transport error. On success both actions clear the local session,
 * which logs out, opens login and finishes the activity when the view still has one.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import app.callback.UserCallback;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.BaseRequest;
import com.renmeto.videochat.app.data.request.ScheduleDeleteAccountRequest;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.response.ScheduleDeleteAccountResponse;
import com.renmeto.videochat.lite.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.Navigator;
import app.util.PrefsManager;
import app.util.ResourceUtils;
import app.util.ResponseUtils;
import util.ToastUtils;

import app.config.SessionManager;

import app.main.mvp.ActivityMvpView;
import app.main.mvp.BasePresenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountPresenter extends BasePresenter {
    private static final Logger logger = LoggerFactory.getLogger(AccountPresenter.class);
    /**
     * Set by the loadCurrentUser callback, even when the view has since detached.
     */
    private OldUser user;
    private AccountView view;

    public AccountPresenter(AccountView view) {
        this.view = view;
    }

    /**
     * A null or empty reason is rejected at once with an error on the view, and no request is
     * sent.
     */
    public void deleteAccount(final String reason) {
        if (TextUtils.isEmpty(reason)) {
            view.showDeleteError("Null reason .");
            return;
        }
        ScheduleDeleteAccountRequest request = new ScheduleDeleteAccountRequest();
        request.setReason(reason);
        request.setToken(SessionManager.getInstance().getStoredToken());

        // The callbacks run after the request completes, possibly after the screen is gone; reason
        // is final so the callback can log it.
        ApiClient2.getApiService()
                .scheduleDeleteAccount(request).enqueue(new Callback<HttpResponse<ScheduleDeleteAccountResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<ScheduleDeleteAccountResponse>> call, Throwable t) {
                if (!isViewAttached()) {
                    return;
                }
                view.showDeleteError(t == null ? null : t.getMessage());
            }

            @Override
            public void onResponse(Call<HttpResponse<ScheduleDeleteAccountResponse>> call, Response<HttpResponse<ScheduleDeleteAccountResponse>> response) {
                boolean success = ResponseUtils.isSuccess(response);
                // deleteAt stays 0 when the response is not a success and is only read on the
                // success branch below.
                long deleteAt = success ? response.body().getData().getDeleteAt() : 0;
                // Logged for every server response, success or not, and before the attach check,
                // so it is recorded even if the screen has closed; transport failures skip it.
                AnalyticsTracker.getInstance().logEventWithParam("REMOVE_ACCOUNT_REQUEST", "reason", reason);
                if (!isViewAttached()) {
                    return;
                }
                if (success) {
                    // The activity is read before clearSession, which itself opens login when an
                    // activity exists; the fallback below opens login from the application's
                    // current activity only when the view has none.
                    Activity activity = view.getActivity2();
                    clearSession();
                    // Clears the stored login flag so a restart does not treat the user as logged
                    // in.
                    PrefsManager.getInstance().putBoolean("LOGINED130", false);
                    if (activity == null) {
                        Navigator.openLogin(CCApplication.getInstance().getCurrentActivity());
                    }
                    view.showDeleteScheduled(deleteAt);
                } else {
                    // Calls this callback's own onFailure, so a bad response shows the same error
                    // as a network failure, with the message "Response error".
                    onFailure(call, new IllegalStateException("Response error"));
                }
            }
        });
    }

    /**
     * Does nothing when the view has no activity; otherwise clears the analytics user id, logs
     * out, removes the stored notification link, opens login and finishes the current activity, in
     * that order.
     */
    public void clearSession() {
        Activity activity = view.getActivity2();
        if (activity != null) {
            FirebaseAnalytics.getInstance(CCApplication.getInstance()).setUserId(null);
            SessionManager.getInstance().logout();
            PrefsManager.getInstance().remove("NOTIFICATION_LINK");
            Navigator.openLogin(activity);
            activity.finish();
        }
    }

    /**
     * The user is reloaded on every start, so the view refreshes after returning to the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadCurrentUser();
    }

    public void resumeAccount() {
        BaseRequest request = new BaseRequest();
        request.setToken(SessionManager.getInstance().getStoredToken());
        ApiClient2.getApiService()
                .resumeAccount(request)
                .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                        // Uses isOk rather than isSuccess; no payload is read from this response.
                        boolean success = ResponseUtils.isOk(response);
                        if (!isViewAttached()) {
                            return;
                        }
                        if (success) {
                            Activity activity = view.getActivity2();
                            clearSession();
                            // The toast is shown after the session is cleared, so it appears over
                            // the login screen being opened.
                            ToastUtils.showToast(ResourceUtils.getStringById(R.string.recover_account_tips));
                            if (activity == null) {
                                Navigator.openLogin(CCApplication.getInstance().getCurrentActivity());
                            }
                            view.showResumed();
                        } else {
                            onFailure(call, new IllegalStateException("Response error"));
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                        if (!isViewAttached()) {
                            return;
                        }
                        view.showResumeError(t == null ? null : t.getMessage());
                    }
                });

        // Logged as soon as the request is queued, before any response and whatever its outcome.
        AnalyticsTracker.getInstance().logSimpleEvent("REMOVE_ACCOUNT_CANCEL");
    }

    @Override
    public ActivityMvpView getView() {
        return view;
    }

    public void loadCurrentUser() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                AccountPresenter.this.user = user;
                if (!isViewAttached()) {
                    return;
                }
                view.showUser(user);
            }

            @Override
            public void onError() {
                // Errors are only logged; the view is not told and keeps whatever user it showed
                // before.
                logger.warn("error occurs when get current user");
            }
        });
    }
}
