/*
 * Checks that the presenter behind the me tab, asked to refresh, shows the signed-in guest as the
 * local backend returns it. The view only completes a future from showUserInfo and ignores its
 * other callbacks. MainLooperAwait idles the main looper until that future is done or ten seconds
 * pass.
 */
package app.userinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;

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
public class UserInfoPresenterTest {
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
    public void meTabShowsTheSignedInUserFromTheBackend() throws Exception {
        OldUser me = TestBackend.signInGuest("me-tab-test");
        // Runs after signInGuest has saved the guest's token and uid in SessionManager, and before
        // the presenter is built.
        SessionManager.getInstance().refreshUser();

        CompletableFuture<OldUser> shown = new CompletableFuture<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserInfoPresenter(activity, new UserInfoView() {
            @Override
            public void showUserInfo(OldUser user) {
                shown.complete(user);
            }

            @Override
            public void setVipEntranceVisible(boolean visible) {
            }

            @Override
            public void onFollowCountChanged(int followingCount, int followerCount) {
            }

            @Override
            public void showVipBought(boolean bought) {
            }
        }).refreshUserInfo();
        OldUser user = MainLooperAwait.await(shown);
        // Uid and first name must match what guest login returned, which ties the shown user to
        // this test's device.
        assertEquals(me.getUid(), user.getUid());
        assertEquals(me.getFirstName(), user.getFirstName());
    }
}
