/*
 * Checks that after the guest sends a gift to uid 10002, the intimacy list loaded by IntimacyModel
 * holds exactly that user, where before it was empty. load clears the model's refresh LiveData,
 * starts a refresh and polls the main looper until a value appears. The backend is started inside
 * the case, and finally stops it even when an assertion fails.
 */
package com.renmeto.videochat.app.mvp.intimacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.SendMatchRoomGiftRequest;
import com.renmeto.videochat.app.data.response.IntimacyUserResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.ApiClient2;
import app.util.TestBackend;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class IntimacyModelTest {

    @Test
    public void aGiftPutsItsReceiverOnTheIntimacyPage() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            OldUser me = TestBackend.signInGuest("intimacy-model-test");

            IntimacyModel model = new IntimacyModel();
            // Before any gift, the loaded page must be empty.
            assertTrue(load(model).isEmpty());

            SendMatchRoomGiftRequest gift = new SendMatchRoomGiftRequest();
            gift.setToken(me.getToken());
            gift.setTargetUid(10002L);
            gift.setGiftId(1);
            // execute runs the request synchronously, so the gift is on the server before the list
            // loads again; the response itself is not checked.
            ApiClient2.getApiService().sendConversationGift(gift).execute();
            List<IntimacyUserResp> page = load(model);
            assertEquals(1, page.size());
            assertEquals(10002L, page.get(0).getTargetUserId());
        } finally {
            server.stop();
        }
    }

    private static List<IntimacyUserResp> load(IntimacyModel model) throws Exception {
        // Clearing the value first makes the poll below wait for this load's result instead of
        // returning the previous page.
        model.getRefreshLiveData().setValue(null);
        model.loadIntimacyList(true);
        // Up to 500 rounds of idling plus 10 ms of real sleep (about 5 s), then returns whatever
        // is set, which is null if the load never posted.
        for (int i = 0; i < 500 && model.getRefreshLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return model.getRefreshLiveData().getValue();
    }
}
