/*
 * Drives the launch screen under Robolectric against a backend started once for the whole class,
 * and checks which screen each launch opens next. nextScreen polls the started intents while it
 * advances the main looper, so results posted from background threads get a chance to land. The
 * test must run in order: launch, then guest login, then relaunch. The relaunch assertion relies
 * on state left behind by the guest login.
 */
package com.renmeto.videochat.app.mvp.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.login.LoginActivity;
import com.renmeto.videochat.lite.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import start.StartSession;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class WelcomeActivityTest {
    /**
     * Shared by every test in the class: startBackend sets it before the first test and
     * stopBackend stops it after the last.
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
    public static String nextScreen(Activity activity) throws InterruptedException {
        // The 20-second deadline means nextScreen returns null instead of hanging when nothing
        // starts, and the assertEquals then fails on null.
        long end = System.currentTimeMillis() + 20_000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            // idleFor moves the fake clock 50 ms and runs the main-looper tasks that come due; the
            // real sleep gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aLaunchWithNoSessionShowsTheLoginAndAfterAGuestLoginTheNextLaunchSkipsIt() throws Exception {
        WelcomeActivity launch = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextScreen(launch));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.linearlayout_login_guest).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(login));

        // This is a fresh activity instance, so it reaches MainActivity only if what the guest
        // login left outlives the login activity.
        WelcomeActivity relaunch = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(relaunch));
    }
}
