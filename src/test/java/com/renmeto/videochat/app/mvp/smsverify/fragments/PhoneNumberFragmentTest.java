/*
 * Checks the in-house SMS verification screen's send-code path for lifecycle races, against a
 * local backend started once for the class. sendCodeFor opens the activity with the inHouse login
 * type extra, lets it settle, types a phone number and taps send; runFor then pumps the main
 * looper for a fixed span of real time. One test destroys the activity while the reply is still
 * pending, and the other stops it and brings it back before checking that the code entry view
 * exists.
 */
package com.renmeto.videochat.app.mvp.smsverify.fragments;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.smsverify.InHouseVerifyActivity;
import com.renmeto.videochat.lite.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.login.LoginType;
import app.util.TestBackend;
import backend.BackendServer;
import start.StartSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class PhoneNumberFragmentTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Always runs for the full span, unlike a wait-until loop: each round moves the looper clock
     * 50 ms ahead and sleeps 20 ms so background replies can arrive.
     */
    private static void runFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static ActivityController<InHouseVerifyActivity> sendCodeFor(String phone) throws Exception {
        ActivityController<InHouseVerifyActivity> controller = Robolectric.buildActivity(InHouseVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InHouseVerifyActivity.class)
                        .putExtra("login_type", LoginType.inHouse.toValue())).setup();
        // The screen's startup work gets half a second before the phone field is filled and send
        // is tapped.
        runFor(500);
        ((EditText) controller.get().findViewById(R.id.et_phone_number)).setText(phone);
        controller.get().findViewById(R.id.tv_send_code).performClick();
        return controller;
    }

    @Test
    public void leavingTheScreenBeforeTheTokenComesIsNoCrash() throws Exception {
        // There is no assertion: the test passes when nothing thrown from the back press, the
        // teardown or the 3 s of pumping that follows reaches the test thread.
        ActivityController<InHouseVerifyActivity> controller = sendCodeFor("3125550177");
        controller.get().onBackPressed();
        // The activity is destroyed straight after sending, so any reply that arrives afterwards
        // lands on a finished screen.
        controller.pause().stop().destroy();
        runFor(3000);
    }

    @Test
    public void theCodeScreenOpenedWhileTheAppIsInTheBackgroundShowsOnReturn() throws Exception {
        ActivityController<InHouseVerifyActivity> controller = sendCodeFor("3125550188");
        InHouseVerifyActivity activity = controller.get();
        // home: the app goes to the background before the token comes
        controller.pause().stop();
        // The send-code reply gets 3 s to arrive while the activity is stopped.
        runFor(3000);
        // restart, start and resume is the order Android uses when a stopped activity comes back
        // to the front.
        controller.restart().start().resume();
        runFor(3000);
        // the code was sent, and the screen to type it shows
        assertNotNull(activity.findViewById(R.id.codeview));
    }
}
