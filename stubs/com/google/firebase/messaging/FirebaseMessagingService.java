// Stand-in for Firebase Cloud Messaging (firebase-messaging is not served here): the base of the app's push
// service. The push host delivers a message by starting the service with a
// "com.google.firebase.MESSAGING_EVENT" intent whose extras are the message; onMessageReceived then runs on
// a worker thread, as with the real service. A new registration token arrives the same way, as a
// "com.google.firebase.messaging.NEW_TOKEN" intent with the token, and reaches onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    private static final Logger LOG = LoggerFactory.getLogger(FirebaseMessagingService.class);
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "push-worker"));

    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            String token = intent.getStringExtra("token");
            worker.execute(() -> {
                try {
                    onNewToken(token);
                } finally {
                    stopSelf(startId);
                }
            });
            return START_NOT_STICKY;
        }
        if (intent == null || !ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        RemoteMessage message = new RemoteMessage(intent.getExtras());
        worker.execute(() -> {
            try {
                onMessageReceived(message);
            } catch (RuntimeException e) {
                LOG.error("push message handling failed", e);
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
