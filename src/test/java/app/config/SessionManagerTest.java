package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;

import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.callback.UserCallback;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class SessionManagerTest {

    @Test
    public void savedSessionIsWhatTheNextStartReadsBack() {
        SessionManager.getInstance().saveSession("token-42", 42L);
        assertEquals("token-42", SessionManager.getInstance().getStoredToken());
        assertEquals(42L, SessionManager.getInstance().getStoredUid());

        // A session stored by an older version under the int key moves to the long key once.
        PreferenceManager.getDefaultSharedPreferences(CCApplication.getInstance())
                .edit().putInt("current_uid", 7).commit();
        assertEquals(7L, SessionManager.getInstance().getStoredUid());
        assertEquals(7L, SessionManager.getInstance().getStoredUid());

        // logout clears the stored session
        SessionManager.getInstance().saveSession("", 0);
        assertEquals("", SessionManager.getInstance().getStoredToken());
        assertEquals(0L, SessionManager.getInstance().getStoredUid());
    }

    /** After logout the signed-out account's user and balance are no longer served. */
    @Test
    public void logoutForgetsTheSignedOutUser() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            TestBackend.signInGuest("session-logout-test");
            CompletableFuture<OldUser> loaded = new CompletableFuture<>();
            SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                @Override
                public void onUserLoaded(OldUser user) {
                    loaded.complete(user);
                }
            });
            MainLooperAwait.await(loaded);
            assertNotNull(SessionManager.getInstance().getCurrentUser());

            SessionManager.getInstance().logout();
            for (int i = 0; i < 500 && !SessionManager.getInstance().getStoredToken().isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertNull(SessionManager.getInstance().getCurrentUser());
            assertEquals(0, SessionManager.getInstance().getMoney());
        } finally {
            server.stop();
        }
    }
}
