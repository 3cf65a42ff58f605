package com.renmeto.videochat.app.mvp.dispatch;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.videocall.VideoCallActivity;
import com.renmeto.videochat.app.service.AppFirebaseMessagingService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import start.StartSession;
import app.util.MainLooperAwait;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PushRoutingTest {
    /**
     * Shared by both cases.
     */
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
        // Push of type 110 whose user JSON has a private call fee of 60 and is_private_call_fee
        // true; the final assertion checks that this flag reaches the call.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "110")
                .putExtra("data", "{\"user\":{\"uid\":10003,\"first_name\":\"Elena\",\"icon\":\"\",\"icon_mini\":\"\","
                        + "\"private_call_fee\":60,\"is_private_call_fee\":true}}")
                .putExtra("notification", "{\"title\":\"Elena\",\"content\":\"Elena wants to video chat\"}")
                .putExtra("from", "push").putExtra("google.message_id", "0:1");
        // The service is built with the push as its intent and started with no flags and start id
        // 1.
        Robolectric.buildService(AppFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager notifications = CCApplication.getInstance().getSystemService(NotificationManager.class);
        // Polls until the service has posted at least one notification.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() > 0);

        // the person taps the notification
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(NotificationDispatchActivity.class, tap).setup();
        // Waits up to 20 000 ms for a VideoCallActivity start and returns its intent.
        Intent call = MainLooperAwait.started(VideoCallActivity.class, 20_000);
        // at her own price, which no coupon lowers
        assertTrue(call.<User>getParcelableExtra("data").getIsSelveRenFee());
    }

    @Test
    public void aSecondPushBeforeTheTapOpensTheSecondCall() throws Exception {
        signIn("push-routing-second-test");
        // The controller is kept so the main screen can be destroyed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        NotificationManager notifications = CCApplication.getInstance().getSystemService(NotificationManager.class);
        // Elena's call push comes, then Sofia's before the first one is tapped
        for (String[] girl : new String[][]{{"10003", "Elena"}, {"10001", "Sofia"}}) {
            Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "110")
                    .putExtra("data", "{\"user\":{\"uid\":" + girl[0] + ",\"first_name\":\"" + girl[1] + "\",\"icon\":\"\","
                            + "\"icon_mini\":\"\",\"private_call_fee\":60,\"is_private_call_fee\":true}}")
                    .putExtra("notification", "{\"title\":\"" + girl[1] + "\",\"content\":\"" + girl[1] + " wants to video chat\"}")
                    .putExtra("from", "push").putExtra("google.message_id", "0:" + girl[0]);
            Robolectric.buildService(AppFirebaseMessagingService.class, push).create().startCommand(0, 1);
            // After each push, exactly one notification must exist, titled with that push's name,
            // so the second push replaces the first rather than adding a second notification.
            waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1 && girl[1].equals(
                    shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
        }

        // the person taps the one notification shown, Sofia's
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ActivityController<NotificationDispatchActivity> dispatch = Robolectric.buildActivity(NotificationDispatchActivity.class, tap).setup();
        Intent call = MainLooperAwait.started(VideoCallActivity.class, 20_000);
        // The call is for uid 10001, the push that came later.
        assertEquals(10001L, call.<User>getParcelableExtra("data").getUid());
        // the program goes back to the background for the next case (the test's JVM keeps the started count)
        dispatch.pause().stop().destroy();
        // The main screen is destroyed last, after the dispatch screen.
        main.destroy();
    }
}
