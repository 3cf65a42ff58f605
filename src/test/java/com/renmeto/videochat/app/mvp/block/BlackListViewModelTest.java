/*
 * Blocks a seed user straight through the API, then checks that BlackListViewModel lists that
 * user. It also checks that unblockUser empties the model's list and, through a fresh load, the
 * backend's list. A local backend runs for the whole class, and settle drives the main looper
 * until the model's loading flag reads false before reading its list.
 */
package com.renmeto.videochat.app.mvp.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.BasicUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.TargetUidReq;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.config.SessionManager;
import app.util.ApiClient2;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class BlackListViewModelTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static List<BasicUser> settle(BlackListViewModel model) throws Exception {
        // The loop waits for an explicit false, so a null flag from a model that has not started
        // loading keeps it going. It runs at most 1000 rounds of 5 ms.
        for (int i = 0; i < 1000 && !Boolean.FALSE.equals(model.getLoading().getValue()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return model.getBlockedUsers().getValue();
    }

    @Test
    public void blockedUserIsListedAndUnblockingTakesThemOffTheBackendsList() throws Exception {
        OldUser me = TestBackend.signInGuest("block-list-test");
        // refreshUser runs before the model is made, so the model works with the guest who just
        // signed in.
        SessionManager.getInstance().refreshUser();
        TargetUidReq block = new TargetUidReq(10003L);
        block.setToken(me.getToken());
        assertTrue(ApiClient2.getApiService().blockUser(block).execute().body().isSuccess());

        BlackListViewModel model = new BlackListViewModel();
        model.load();
        List<BasicUser> blocked = settle(model);
        assertEquals(1, blocked.size());
        assertEquals(10003L, blocked.get(0).getUid());

        // The flag is set to true by hand so that settle waits for the unblock to finish, instead
        // of returning at once on the false left by the earlier load.
        model.getLoading().setValue(true);
        model.unblockUser(blocked.get(0));
        assertTrue(settle(model).isEmpty());
        model.load();
        assertTrue(settle(model).isEmpty());
    }
}
