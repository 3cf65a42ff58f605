/*
 * Stubs the server config with group_new_user_send_gem set to 1, signs in a new guest, and waits
 * for the main screen to show FreeMatchTipsDialog2, using the fragment check from
 * MatchWarningTest. The backend is started once for the class and stopped after it.
 */
package com.renmeto.videochat.app.mvp.common;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.mvp.rvc.dialog.FreeMatchTipsDialog2;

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

/** The main screen tells a new user in the free-match group of his free matches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class NewUserPopupTest {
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
    public void aNewUserInTheFreeMatchGroupIsToldOfHisFreeMatches() throws Exception {
        // Stubbed before sign-in and before the main screen starts, so the flag is in place before
        // either step runs.
        TestBackend.stub(server, "config", "{\"group_new_user_send_gem\":1}");
        signIn("free-match-popup-test");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passes once the tips dialog is attached to the main screen's fragment manager.
        waitFor(() -> MatchWarningTest.shows(main, FreeMatchTipsDialog2.class));
    }
}
