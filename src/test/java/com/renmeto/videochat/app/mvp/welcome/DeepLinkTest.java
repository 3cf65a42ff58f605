/*
 * Checks that an https link with goto=backpack, opened through the welcome screen by a signed-in
 * guest, routes to the main screen and then opens the backpack. A second main-screen launch
 * without the link must not open the backpack within 8 s, so the link's target acts once.
 */
package com.renmeto.videochat.app.mvp.welcome;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.modules.backpack.BackpackActivity;
import com.renmeto.videochat.app.mvp.common.MainActivity;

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
public class DeepLinkTest {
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
    public void anHttpsGotoLinkOpensItsTargetOnce() throws Exception {
        signIn("deep-link-test");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.deeplink.example/?goto=backpack"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        // The welcome screen must hand off to the main screen first, not straight to the backpack.
        assertEquals(MainActivity.class.getName(), WelcomeActivityTest.nextScreen(welcome));
        // Robolectric does not launch the intent it recorded, so the main screen is built by hand
        // to let it act on the link.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The backpack is given up to 20 s to open.
        assertTrue(MainLooperAwait.opens(BackpackActivity.class, 20_000));

        // a plain relaunch opens the main screen alone
        Robolectric.buildActivity(MainActivity.class).setup();
        // A check for absence always waits its whole window, so a shorter 8 s is used here.
        assertFalse(MainLooperAwait.opens(BackpackActivity.class, 8_000));
    }
}
