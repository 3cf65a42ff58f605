// Stand-in for the Zendesk SDK (zendesk.android, not served; it needs Zendesk's cloud): initialize
// takes any channel key, loginUser signs in the user a JWT names (its external_id), logoutUser signs
// out. Results are posted on the main looper. With no server to refuse a JWT, listeners get no event.
package zendesk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zendesk.android.events.ZendeskEventListener;
import zendesk.android.messaging.Messaging;
import zendesk.android.messaging.MessagingFactory;

public final class Zendesk {
    private static final Logger log = LoggerFactory.getLogger(Zendesk.class);
    private static final Zendesk INSTANCE = new Zendesk();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<ZendeskEventListener> listeners = new CopyOnWriteArraySet<>();
    private Messaging messaging = context -> log.warn("Zendesk messaging shown before Zendesk.initialize");

    private Zendesk() {
    }

    public static Zendesk getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context, String channelKey, SuccessCallback<Zendesk> success,
            FailureCallback<Throwable> failure, MessagingFactory messagingFactory) {
        INSTANCE.messaging = messagingFactory.create(context);
        INSTANCE.main.post(() -> success.onSuccess(INSTANCE));
    }

    public Messaging getMessaging() {
        return messaging;
    }

    public void loginUser(String jwt, SuccessCallback<ZendeskUser> success, FailureCallback<Throwable> failure) {
        try {
            String[] parts = jwt.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
            String externalId = claims.getString("external_id");
            ZendeskUser signedIn = new ZendeskUser(UUID.nameUUIDFromBytes(externalId.getBytes(StandardCharsets.UTF_8)).toString(), externalId);
            log.info("signed in by JWT as external id {}", externalId);
            main.post(() -> success.onSuccess(signedIn));
        } catch (Exception e) {
            main.post(() -> failure.onFailure(new IllegalArgumentException("not a user JWT", e)));
        }
    }

    public void logoutUser(SuccessCallback<Unit> success, FailureCallback<Throwable> failure) {
        main.post(() -> success.onSuccess(Unit.INSTANCE));
    }

    public void addEventListener(ZendeskEventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(ZendeskEventListener listener) {
        listeners.remove(listener);
    }
}
