/*
 * Stubs a warn action from uid 10001 to a signed-in guest on the test backend, then waits until
 * the main screen holds a MatchWarningDialog fragment. The static shows helper is also used by
 * NewUserPopupTest for its own dialog check. One backend serves the class, started once before and
 * stopped once after.
 */
package com.renmeto.videochat.app.mvp.common;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;

import androidx.fragment.app.Fragment;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.mvp.rvc.dialog.MatchWarningDialog;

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

/** The server's match warning (IM conversation message type 73) shows its dialog on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class, shadows = StartSession.DevicePlayServices.class)
public class MatchWarningTest {
    /**
     * Shared by every test in the class.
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

    /** Whether a dialog of that class is open on the main screen. */
    static boolean shows(MainActivity main, Class<?> dialog) {
        // Scans only the fragments attached directly to the activity's support fragment manager,
        // not their child fragments. isInstance lets subclasses of the given class count too.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f)) return true;
        }
        return false;
    }

    @Test
    public void theServersMatchWarningShows() throws Exception {
        OldUser me = signIn("match-warning-test");
        // The main screen is already running when the warning event is stubbed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.stub(server, "act", "{\"from\":\"10001\",\"to\":\"" + me.getUid() + "\",\"action\":\"warn\"}");
        // Passes once the dialog fragment is attached.
        waitFor(() -> shows(main, MatchWarningDialog.class));
    }
}
