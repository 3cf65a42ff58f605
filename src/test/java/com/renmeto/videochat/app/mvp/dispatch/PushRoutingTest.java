package com.renmeto.videochat.app.mvp.dispatch;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.videocall.VideoCallActivity;
import com.renmeto.videochat.app.service.AppFirebaseMessagingService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import start.StartSession;
import app.util.MainLooperAwait;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class PushRoutingTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void aTalentCallPushesNotificationOpensTheCall() throws Exception {
        signIn("push-routing-test");
        // the program runs in the background when the push comes
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "110")
                .putExtra("data", "{\"user\":{\"uid\":10003,\"first_name\":\"Elena\",\"icon\":\"\",\"icon_mini\":\"\","
                        + "\"private_call_fee\":60,\"is_private_call_fee\":true}}")
                .putExtra("notification", "{\"title\":\"Elena\",\"content\":\"Elena wants to video chat\"}")
                .putExtra("from", "push").putExtra("google.message_id", "0:1");
        Robolectric.buildService(AppFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager notifications = CCApplication.getInstance().getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() > 0);

        // the person taps the notification
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotificationDispatchActivity.class, tap).setup();
        Intent call = MainLooperAwait.started(VideoCallActivity.class, 20_000);
        // at her own price, which no coupon lowers
        assertTrue(call.<User>getParcelableExtra("data").getIsSelveRenFee());
    }
}
