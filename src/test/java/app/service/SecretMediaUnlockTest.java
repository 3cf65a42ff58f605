/*
 * Checks, against a local backend, what unlocking a private photo of user 10001 does. The unlock
 * must return the same picture URL the locked entry already listed, leave that photo unlocked when
 * the profile is fetched again, and take 20 from the guest's balance. The unlock reports through a
 * ResultCallback that the test turns into a future, while the profile and balance reads run
 * synchronously through ApiClient2.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.data.Media;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.request.GetMyInformationRequest;
import com.renmeto.videochat.app.data.response.UserPictureCurt;
import com.renmeto.videochat.app.data.userprofile.GetUserBean;
import com.renmeto.videochat.app.data.userprofile.GetUserReq;

import java.util.Collections;
import java.util.concurrent.CompletableFuture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.ApiClient2;
import app.util.MainLooperAwait;
import app.util.TestBackend;
import backend.BackendServer;
import payment.googleplay.ResultCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = CCApplication.class)
public class SecretMediaUnlockTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** A locked private photo comes with the picture the preview shows once unlocked; the unlock costs its price. */
    @Test
    public void unlockedPhotoIsTheOneShownAndCostsItsPrice() throws Exception {
        OldUser me = TestBackend.signInGuest("secret-media-unlock-test");

        // The photo must start locked and already carry a non-empty URL, which the unlocked media
        // is compared with below.
        UserPictureCurt locked = privatePhoto(me.getToken());
        assertTrue(locked.isLocked());
        assertFalse(locked.getPicUrl().isEmpty());

        CompletableFuture<Media> unlocked = new CompletableFuture<>();
        // onError fails the future, so MainLooperAwait rethrows the failure instead of waiting out
        // its ten seconds.
        SecretMediaService.getInstance().unlockMedia(10001, locked.getMediaId(), me.getToken(), new ResultCallback<Media>() {
            public void onResult(Media media) {
                unlocked.complete(media);
            }

            public void onError(Throwable e) {
                unlocked.completeExceptionally(e);
            }
        });
        assertEquals(locked.getPicUrl(), MainLooperAwait.await(unlocked).getUrl());

        assertFalse(privatePhoto(me.getToken()).isLocked());
        GetMyInformationRequest mine = new GetMyInformationRequest();
        mine.setToken(me.getToken());
        // The expected balance is the money reported at guest login minus 20; for a starting
        // balance of 100, the backend must now report 80.
        assertEquals(me.getMoney() - 20, ApiClient2.getApiService().getMyInformation(mine).execute().body().getData().getUser().getMoney());
    }

    private static UserPictureCurt privatePhoto(String token) throws Exception {
        // Asks for exactly one uid, 10001, in the USER_PROFILE view, and the first entry of its
        // private list is taken as the photo under test.
        GetUserReq req = new GetUserReq(Collections.singletonList(10001L), GetUserReq.Companion.getUSER_PROFILE());
        req.setToken(token);
        GetUserBean sofia = ApiClient2.getApiService().getUsersV2(req).execute().body().getData().getList().get(0);
        return sofia.getPrivateList().get(0);
    }
}
