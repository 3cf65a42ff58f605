/*
 * Opens the points exchange screen for a newly signed-in guest, against a local backend started
 * once for the class. The test waits for the first exchange button to appear, taps it, and checks
 * that a PointsNoEnoughDialog is shown, because the guest's points do not cover that product.
 */
package com.renmeto.videochat.app.modules.points;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.lite.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class PointsExchangeActivityTest {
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
    public void theExchangeListShowsAndTooFewPointsOpenTheNotEnoughDialog() throws Exception {
        signIn("points-exchange-test");
        PointsExchangeActivity points = Robolectric.buildActivity(PointsExchangeActivity.class).setup().get();
        // the first exchange button belongs to the first product (the history rows have none)
        waitFor(() -> points.findViewById(R.id.ll_exchange_btn) != null);
        points.findViewById(R.id.ll_exchange_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is searched for among the child fragments of each top-level fragment, which
        // is where the screen adds it.
        assertTrue(points.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().getFragments().stream().anyMatch(d -> d instanceof PointsNoEnoughDialog)));
    }
}
