package app.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.FetchCallback;

import ch.c;

import com.renmeto.videochat.app.data.AccountConfig;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZendeskHelper {

    private static final Logger log = LoggerFactory.getLogger(ZendeskHelper.class);

    private boolean settingsLoaded = false;
    private boolean jwtReady = false;
    private int retryCount = 0;

    /**
     * Only events of type dh.a_2.a_3 trigger a new JWT fetch; every other event is ignored.
     */
    private dh.b_2 eventListener = new dh.b_2() {
        @Override
        public void a(@NonNull dh.a_2 zendeskEvent) {
            if (zendeskEvent instanceof dh.a_2.a_3) {
                // Fetch a new JWT and log in again
                fetchJwt();
            }
        }
    };

    /**
     * Passes the shared eventListener to p, then calls o with callbacks that ignore both success
     * and failure.
     */
    public void registerEvents() {
        c.h().p(eventListener);
        c.h().o(new ch.b_2<Unit>() {
            @Override
            public void onSuccess(Unit unit) {

            }
        }, new ch.a_2<Throwable>(){

            @Override
            public void onFailure(@NonNull Throwable throwable) {

            }
        });
    }

    public void showMessage(Context context) {
        // A null context is ignored. The flags are only logged, so the call goes ahead even before
        // settings load or login.
        if (context == null) return;
        log.debug("showMessage init:{}, login:{}", settingsLoaded, jwtReady);
        c.h().i().a(context);
    }

    public void loginWithJwt(final String jwt) {
        log.debug("zendeskJwt present:{}", !TextUtils.isEmpty(jwt));
        // An empty or null JWT is dropped without retry.
        if (TextUtils.isEmpty(jwt)) return;
        c.h().m(jwt, new ch.b_2<ch.f_2>() {
            @Override
            public void onSuccess(ch.f_2 result) {
                jwtReady = true;
                c.h().g(eventListener);

            }
        }, new ch.a_2<Throwable>() {
            @Override
            public void onFailure(@NonNull Throwable throwable) {
                jwtReady = false;
                // retryCount is never reset in this class, so at most one retry happens for the
                // life of the process, not one per login.
                if (retryCount == 0) {
                    retryCount++;
                    loginWithJwt(jwt);
                }
            }
        });
    }

    /**
     * Holder idiom: the instance is created lazily and thread-safely on the first getInstance
     * call.
     */
    private static class Holder {
        private static final ZendeskHelper instance = new ZendeskHelper();
    }

    public static ZendeskHelper getInstance() {
        return ZendeskHelper.Holder.instance;
    }

    public void fetchJwt() {
        RemoteConfigManager.getInstance().getCommonConfig(new FetchCallback<AccountConfig>() {
            @Override
            public void onFetched(AccountConfig accountConfig) {
                if (accountConfig != null) {
                    loginWithJwt(accountConfig.getZendeskJwt());
                }
            }

            @Override
            public void onError(String e) {

            }
        });
    }

    /**
     * Chain: settings load, then fetchJwt, then loginWithJwt.
     */
    public void initSdk(Context context) {
        c.k(context,
                "eyJzZXR0aW5nc191cmwiOiJodHRwczovL2NhbXNlYS56ZW5kZXNrLmNvbS9tb2JpbGVfc2RrX2FwaS9zZXR0aW5ncy8wMUZNUEU2UVkxMThFN1RIQUdGUEdZV0cySC5qc29uIn0=",
                new ch.b_2<c>() {
                    @Override
                    public void onSuccess(c result) {
                        settingsLoaded = true;
                        fetchJwt();
                    }
                },
                new ch.a_2<Throwable>() {
                    @Override
                    public void onFailure(@NonNull Throwable throwable) {
                        settingsLoaded = false;
                    }
                },
                new yh.a_2());
    }
}
