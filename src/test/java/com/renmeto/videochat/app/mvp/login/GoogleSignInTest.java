/*
 * Drives the login screen under Robolectric against a backend started once for the whole class.
 * The test waits for the Google login row to appear, clicks it, and answers the sign-in activity
 * that the click started with an account built by StartSession. It then expects the sign-up screen
 * to open within twenty seconds.
 */
package com.renmeto.videochat.app.mvp.login;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.register.RegisterActivity;
import com.renmeto.videochat.lite.R;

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
public class GoogleSignInTest {
    /**
     * Shared by every test in the class; startBackend sets it before the first test and
     * stopBackend stops it once after the last.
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
    public void aGoogleAccountNewToTheServerGoesOnToTheSignUp() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the wait below looks them up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.findViewById(R.id.linearlayout_login_google).isShown()); // the login methods come from the server
        login.findViewById(R.id.linearlayout_login_google).performClick();
        // the account chooser Google's sign-in intent opens answers with the account picked
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                StartSession.googleAccountPicked("ana.test@example.com", "Ana"));
        // MainLooperAwait.opens gets a 20_000 ms limit, and the assertion fails if
        // RegisterActivity has not been started by then.
        assertTrue(MainLooperAwait.opens(RegisterActivity.class, 20_000));
    }
}
