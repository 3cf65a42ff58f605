// Stand-in for Firebase Cloud Messaging (firebase-messaging is not served here): the registration token,
// made on this device once per run (no push server issues one here). deleteToken drops it and, as with
// auto-init on, a new one is made at once and handed to the app's messaging service (its onNewToken).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private volatile String token = "local-" + UUID.randomUUID();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> deleteToken() {
        token = "local-" + UUID.randomUUID();
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            // the push library starts the app's MESSAGING_EVENT service with the new token
            Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
            List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, 0);
            if (!services.isEmpty()) {
                app.startService(intent.setClassName(app, services.get(0).serviceInfo.name)
                    .setAction(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
            }
            return Tasks.forResult(null);
        } catch (ReflectiveOperationException e) {
            return Tasks.forException(e);
        }
    }
}
