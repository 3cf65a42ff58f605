/*
 * Lazily created singleton that sets up the Zendesk messaging SDK, logs the user in with a JWT
 * taken from the app's common config, and opens the messaging screen. initSdk starts the chain: on
 * success it calls fetchJwt, whose fetched config feeds loginWithJwt. A successful login registers
 * eventListener, which restarts fetchJwt when authentication fails. logout removes that listener.
 * settingsLoaded and jwtReady are only read by the debug log in showMessage.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.FetchCallback;

import zendesk.android.FailureCallback;
import zendesk.android.SuccessCallback;
import zendesk.android.Zendesk;
import zendesk.android.ZendeskUser;
import zendesk.android.events.ZendeskEvent;
import zendesk.android.events.ZendeskEventListener;
import zendesk.messaging.android.DefaultMessagingFactory;

import com.renmeto.videochat.app.data.AccountConfig;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZendeskHelper {

    private static final Logger log = LoggerFactory.getLogger(ZendeskHelper.class);

    private boolean settingsLoaded = false;
    private boolean jwtReady = false;
    /**
     * Counts login retries; it is only incremented, so only the first failed login in this
     * instance's lifetime is retried.
     */
    private int retryCount = 0;

    /**
     * Only AuthenticationFailed events trigger a new JWT fetch; every other event is ignored.
     */
    private ZendeskEventListener eventListener = new ZendeskEventListener() {
        @Override
        public void onEvent(@NonNull ZendeskEvent zendeskEvent) {
            if (zendeskEvent instanceof ZendeskEvent.AuthenticationFailed) {
                // Fetch a new JWT and log in again
                fetchJwt();
            }
        }
    };

    /**
     * Removes the shared eventListener, then logs out with callbacks that ignore both success and
     * failure.
     */
    public void logout() {
        Zendesk.getInstance().removeEventListener(eventListener);
        Zendesk.getInstance().logoutUser(new SuccessCallback<Unit>() {
            @Override
            public void onSuccess(Unit unit) {

            }
        }, new FailureCallback<Throwable>(){

            @Override
            public void onFailure(@NonNull Throwable throwable) {

            }
        });
    }

    /**
     * Opens messaging whatever the two flags say; only a null context stops it.
     */
    public void showMessage(Context context) {
        if (context == null) return;
        log.debug("showMessage init:{}, login:{}", settingsLoaded, jwtReady);
        Zendesk.getInstance().getMessaging().showMessaging(context);
    }

    public void loginWithJwt(final String jwt) {
        log.debug("zendeskJwt present:{}", !TextUtils.isEmpty(jwt));
        // A null or empty JWT ends here with no login and no retry.
        if (TextUtils.isEmpty(jwt)) return;
        Zendesk.getInstance().loginUser(jwt, new SuccessCallback<ZendeskUser>() {
            @Override
            public void onSuccess(ZendeskUser result) {
                jwtReady = true;
                // The listener is added only after a successful login, so authentication-failure
                // handling starts once a user is logged in.
                Zendesk.getInstance().addEventListener(eventListener);

            }
        }, new FailureCallback<Throwable>() {
            @Override
            public void onFailure(@NonNull Throwable throwable) {
                jwtReady = false;
                // Retries once with the same JWT; later failures only set jwtReady to false.
                if (retryCount == 0) {
                    retryCount++;
                    loginWithJwt(jwt);
                }
            }
        });
    }

    private static class Holder {
        private static final ZendeskHelper instance = new ZendeskHelper();
    }

    public static ZendeskHelper getInstance() {
        return ZendeskHelper.Holder.instance;
    }

    public void fetchJwt() {
        // A null config is ignored and an error is only logged, so login is not attempted in
        // either case.
        RemoteConfigManager.getInstance().getCommonConfig(new FetchCallback<AccountConfig>() {
            @Override
            public void onFetched(AccountConfig accountConfig) {
                if (accountConfig != null) {
                    loginWithJwt(accountConfig.getZendeskJwt());
                }
            }

            @Override
            public void onError(String e) {
                log.warn("fetchJwt failed: {}", e);
            }
        });
    }

    public void initSdk(Context context) {
        // The second argument is the fixed SDK key string, passed as given.
        Zendesk.initialize(context,
                "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2NhbXNlYS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUZNUEU2UVkxMThFN1RIQUdGUEdZV0cySC5qc29uIn0=",
                new SuccessCallback<Zendesk>() {
                    @Override
                    public void onSuccess(Zendesk result) {
                        // The JWT fetch is chained here so login starts only after initialization
                        // has succeeded.
                        settingsLoaded = true;
                        fetchJwt();
                    }
                },
                new FailureCallback<Throwable>() {
                    @Override
                    public void onFailure(@NonNull Throwable throwable) {
                        // Initialization failure only clears the flag; no retry or JWT fetch
                        // follows.
                        settingsLoaded = false;
                    }
                },
                new DefaultMessagingFactory());
    }
}
