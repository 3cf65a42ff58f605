/*
 * Runs the settings logout flow end to end under Robolectric, against a local test backend that is
 * started once for the class. A guest signs in from the login screen. The settings screen's logout
 * is then confirmed through its tips dialog, and a fresh welcome launch must route back to the
 * login screen. nextScreen polls the activity's shadow for the next started intent while advancing
 * the main looper, so that replies posted back to the main thread get delivered.
 */
package com.renmeto.videochat.app.mvp.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.login.LoginActivity;
import com.renmeto.videochat.app.mvp.welcome.WelcomeActivity;
import com.renmeto.videochat.lite.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import start.StartSession;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class SettingActivityTest {
    /**
     * Shared by every test in the class; it is started in startBackend and stopped in stopBackend.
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

    /** The screen the activity opens next, while its main looper and the background threads run. */
    private static String nextScreen(Activity activity) throws InterruptedException {
        // Twenty seconds of wall-clock time is the default budget for a screen change that waits
        // on the backend.
        return nextScreen(activity, 20_000);
    }

    /**
     * Returns the started activity's class name, or null if the deadline passes with nothing
     * started; callers that ignore the result just use it as a timed pump.
     */
    private static String nextScreen(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            // Each round moves the paused main looper's clock 50 ms ahead and then sleeps 20 ms of
            // real time, so work on background threads can progress and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // getComponent is read only on a non-null intent, so a timeout yields null and the
        // assertEquals fails, rather than throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void logoutFromTheSettingsOpensTheLoginAndTheNextLaunchAsksForItAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.linearlayout_login_guest).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        nextScreen(settings, 1000); // a tap right after another one is taken as a double tap
        settings.onLogoutClickAction();
        // Idling runs the posted work that shows the confirmation dialog, so getLatestDialog finds
        // it instead of an older dialog or null.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen(settings));

        // A new welcome launch reads whatever login state the logout left behind, so reaching
        // login again shows the session did not survive.
        WelcomeActivity relaunch = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(relaunch));
    }
}
