/*
 * Signs a guest in against a local test backend, then polls until AdsManager holds the ads
 * configuration that login loads. The test then asks AdsManager whether the points-novice gate is
 * ready, which must be true with the configuration this backend serves. The backend starts once
 * for the class and stops after it.
 */
package app.ads2;

import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.signIn;
import static com.renmeto.videochat.app.mvp.store.StoreActivityTest.waitFor;
import static org.junit.Assert.assertTrue;

import com.renmeto.videochat.app.CCApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import app.util.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class PointsEntryTest {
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
    public void loginLoadsTheRewardConfigThatOpensThePointsEntry() throws Exception {
        signIn("points-entry-test");
        // The configuration arrives asynchronously after sign-in, so the gate is read only once it
        // is not null.
        waitFor(() -> AdsManager.INSTANCE.getAdsConfig() != null);
        // the Me menu lists the points exchange on this gate
        assertTrue(AdsManager.INSTANCE.isPointsNoviceReady());
    }
}
