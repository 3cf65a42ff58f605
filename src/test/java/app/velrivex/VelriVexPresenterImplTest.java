/*
 * Checks that the list tab's presenter, attached to a Robolectric activity and a recording view,
 * loads cards from the local backend on a refresh and shows more than one, starting with Sofia.
 * showCards completes the future with the loaded list and showLoadError fails it, so
 * MainLooperAwait either returns the list or rethrows the load error. The test creates, loads and
 * destroys the presenter in that order.
 */
package app.velrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.user.UserInfo;
import com.renmeto.videochat.app.data.velrivex.FetchVelriVexListResp;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.SessionManager;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class VelriVexPresenterImplTest {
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
    public void listTabShowsTheBackendsTalents() throws Exception {
        OldUser me = TestBackend.signInGuest("list-tab-test");
        // Called after signInGuest has saved the guest's session, so the session is set before the
        // presenter loads.
        SessionManager.getInstance().refreshUser();

        CompletableFuture<List<UserInfo>> shown = new CompletableFuture<>();
        VelriVexPresenterImpl presenter = new VelriVexPresenterImpl();
        presenter.attach(Robolectric.buildActivity(Activity.class).setup().get(), new VelriVexView() {
            @Override
            public void trackEvent(String event, String param) {
            }

            @Override
            public void showCards(FetchVelriVexListResp resp, boolean refresh) {
                shown.complete(resp.getList());
            }

            @Override
            public void showLoadError(boolean isRefresh) {
                shown.completeExceptionally(new AssertionError("load error"));
            }

            @Override
            public void onUserBlocked(long uid) {
            }

            @Override
            public void setListVisible(boolean visible) {
            }

            @Override
            public void showInsertedAt(int index) {
            }
        });
        presenter.onCreate();
        presenter.loadCards(true);
        List<UserInfo> cards = MainLooperAwait.await(shown);
        // Destroyed before the assertions, so a wrong list still leaves the presenter released.
        presenter.onDestroy();
        assertTrue(cards.size() > 1);
        // The expected first name depends on the order in which the backend returns its talents.
        assertEquals("Sofia", cards.get(0).getFirstName());
    }
}
